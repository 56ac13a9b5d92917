/*
 * Builds the welcome screen: Start, Rate and Share each get their own listener, and when the
 * network is up the screen waits for the remote config fetch before WelcomeSquareAdLoader fills
 * the square ad slot. The four ad views are looked up into public fields before the activity is
 * passed to the listeners and the loader.
 */
package com.cyraria.photoeditorproapp.polishapp.activities;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.settings.WelcomeRateAppClickListener;
import ads.settings.WelcomeShareClickListener;
import ads.settings.WelcomeStartClickListener;
import ads.settings.WelcomeSquareAdLoader;

import com.facebook.ads.NativeAdLayout;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;

/**
 * Welcome screen shown after the splash: start (to Home), rate, share and a square ad slot.
 */
public class WelcomeActivity extends BaseActivity {
    public ViewGroup nativeAdContainer;
    public NativeAdLayout fbNativeAdContainer;
    public ViewGroup bannerAdContainer;
    public TextView adLoadingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        nativeAdContainer = findViewById(R.id.frameNativeAdmob);
        fbNativeAdContainer = findViewById(R.id.nativeAdLayoutFB);
        bannerAdContainer = findViewById(R.id.llSquareBanner);
        adLoadingText = findViewById(R.id.tvNativePlaceholder);
        findViewById(R.id.btnStart).setOnClickListener(new WelcomeStartClickListener(this));
        findViewById(R.id.btnRate).setOnClickListener(new WelcomeRateAppClickListener(this));
        findViewById(R.id.btnShare).setOnClickListener(new WelcomeShareClickListener(this));
        // Offline no ad is requested at all, so the loading text is hidden instead of being left
        // on screen with nothing to replace it.
        if (MyApp.isNetworkAvailable(this)) {
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new WelcomeSquareAdLoader(this));
        } else {
            adLoadingText.setVisibility(View.GONE);
        }
    }
}
