/*
 * Checks the start path and the small screens around it under Robolectric. It covers Splash moving
 * on to Welcome, the ad config read from a local firebase-database.json into AdKeys and
 * preferences, and the rate, share, start, privacy and feedback buttons on Welcome and Settings.
 * Each button test clicks a view and reads the next started intent from the activity's shadow, so
 * a click that starts nothing gives null and fails on the following assert.
 */
package com.cyraria.photoeditorproapp.polishapp;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.PrivacyPolicyActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.SettingsActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.SplashActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

import ads.manager.AdKeys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartPathTest {

    /**
     * getNextStartedActivity takes intents off a queue, so each call consumes one and repeated
     * clicks read their own intents in order.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void splashMovesOnToWelcomeWhenNoAdFills() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Nothing has started at one second, and Welcome has started after two more. So Splash
        // moves on after 1 s and within 3 s of setup.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void adConfigSyncCopiesTheAdsNodeIntoKeysAndPreferences() throws Exception {
        File db = new File(RuntimeEnvironment.getApplication().getFilesDir(), "firebase-database.json");
        try (FileWriter w = new FileWriter(db)) {
            // The keys sit directly under ads here, and the pref stays empty. The second write
            // nests them in ads.ads, and only then are they copied, so the keys are read from one
            // level deeper.
            w.write("{\"ads\": {\"banner\": \"ignored\"}}");
        }
        MyApp.loadAdConfig();
        // Idling lets callbacks the load posted to the main looper run before the values are read
        // back.
        ShadowLooper.idleMainLooper();
        assertEquals("", MyApp.getPref("banner"));

        try (FileWriter w = new FileWriter(db)) {
            w.write("{\"ads\": {\"ads\": {\"interstitial\": \"admob-int\", \"fb_banner\": \"fb-banner\","
                    + " \"reward_remove_tag\": \"tag\"}}}");
        }
        MyApp.loadAdConfig();
        ShadowLooper.idleMainLooper();
        // The interstitial key lands both in the static AdKeys field and in preferences; fb_banner
        // and reward_remove_tag are checked in preferences only.
        assertEquals("admob-int", AdKeys.admob_interstitial);
        assertEquals("admob-int", MyApp.getPref("interstitial"));
        assertEquals("fb-banner", MyApp.getPref("fb_banner"));
        assertEquals("tag", MyApp.getPref("reward_remove_tag"));
    }

    @Test
    public void welcomeRateOpensTheStoreAndShareSendsTheLink() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        Intent rate = click(welcome, R.id.btnRate);
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=" + welcome.getPackageName(), rate.getDataString());
        Intent share = click(welcome, R.id.btnShare);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("details?id=" + welcome.getPackageName()));
    }

    @Test
    public void welcomeStartOpensHome() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        assertEquals(HomeActivity.class.getName(), click(welcome, R.id.btnStart).getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void settingsRowsOpenPolicyFeedbackStoreAndShare() {
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        assertEquals(PrivacyPolicyActivity.class.getName(),
                click(settings, R.id.btnPrivacy).getComponent().getClassName());

        // Feedback starts a chooser, and the mail intent is its EXTRA_INTENT: a SENDTO to a bare
        // mailto: whose body carries the version and the device model.
        Intent mail = click(settings, R.id.btnFeedback).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:", mail.getDataString());
        String body = mail.getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body.contains("VERSION: 1.0"));
        assertTrue(body.contains("Model : " + Build.MODEL + " (" + Build.PRODUCT + ")"));

        // Settings uses the same store link and share action as Welcome.
        assertEquals("market://details?id=" + settings.getPackageName(), click(settings, R.id.btnRate).getDataString());
        assertEquals(Intent.ACTION_SEND, click(settings, R.id.btnShare).getAction());
    }
}
