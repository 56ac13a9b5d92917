/*
 * Builds the settings screen: each button gets a listener object that is handed this activity, and
 * a square ad is requested through remote config only when the network is up. The ad containers
 * and placeholder are looked up before that listener is registered.
 */
package com.cyraria.photoeditorproapp.polishapp.activities;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ads.manager.AppUtils;
import ads.settings.SettingsSquareAdListener;
import ads.settings.PrivacyPolicyClickListener;
import ads.settings.SettingsFeedbackClickListener;
import ads.settings.SettingsRateAppClickListener;
import ads.settings.SettingsShareClickListener;

import com.facebook.ads.NativeAdLayout;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;

/**
 * Settings: privacy policy, feedback mail, rate, share and a square ad slot.
 */
public class SettingsActivity extends BaseActivity {
    public String versionName;
    public ViewGroup nativeAdContainer;
    public NativeAdLayout fbNativeAdContainer;
    public ViewGroup bannerAdContainer;
    public TextView tvAdPlaceholder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        // The menu gate that opens this screen leaves its loading dialog showing.
        AppUtils.hideProgress();
        // If the package lookup fails, the stack trace is printed and versionName stays null.
        try {
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        nativeAdContainer = findViewById(R.id.frameNativeAdmob);
        fbNativeAdContainer = findViewById(R.id.nativeAdLayoutFB);
        bannerAdContainer = findViewById(R.id.llSquareBanner);
        tvAdPlaceholder = findViewById(R.id.tvNativePlaceholder);
        findViewById(R.id.btnPrivacy).setOnClickListener(new PrivacyPolicyClickListener(this));
        findViewById(R.id.btnFeedback).setOnClickListener(new SettingsFeedbackClickListener(this));
        findViewById(R.id.btnRate).setOnClickListener(new SettingsRateAppClickListener(this));
        findViewById(R.id.btnShare).setOnClickListener(new SettingsShareClickListener(this));
        // Offline, no ad is requested and the placeholder is hidden rather than left in view.
        if (MyApp.isNetworkAvailable(this)) {
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new SettingsSquareAdListener(this));
        } else {
            tvAdPlaceholder.setVisibility(View.GONE);
        }
    }
}
