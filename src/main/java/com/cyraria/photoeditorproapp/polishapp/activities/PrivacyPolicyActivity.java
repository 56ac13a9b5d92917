/*
 * Shows a fixed layout holding the privacy policy; the screen has no logic beyond inflating it.
 */
package com.cyraria.photoeditorproapp.polishapp.activities;

import android.os.Bundle;

import com.cyraria.photoeditorproapp.polishapp.R;

/**
 * Shows the privacy policy text.
 */
public class PrivacyPolicyActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
    }
}
