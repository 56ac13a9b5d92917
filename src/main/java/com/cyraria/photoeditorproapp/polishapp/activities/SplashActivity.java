package com.cyraria.photoeditorproapp.polishapp.activities;

import android.os.Bundle;
import android.os.Handler;

import ads.settings.SplashAdConfigListener;
import ads.settings.SplashNavigator;

import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;

/**
 * Launch screen: online it fetches the remote config and shows the splash interstitial before
 * moving on to the welcome screen; offline it moves on after a short delay.
 */
public class SplashActivity extends BaseActivity {
    public String adType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Online, this method schedules no move on; SplashAdConfigListener gets the activity.
        if (MyApp.isNetworkAvailable(this)) {
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new SplashAdConfigListener(this));
        } else {
            // Runs on this thread's looper, the main one here, 2000 ms after creation.
            new Handler().postDelayed(new SplashNavigator(this), 2000);
        }
    }
}
