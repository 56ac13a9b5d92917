/*
 * Sets up process-wide services when the app starts and keeps ad unit identifiers in step with a
 * Firebase Realtime Database node. onCreate creates the notification channel and initialises the
 * Audience Network and Firebase. It then opens the shared preferences that the static helpers here
 * read and write, and attaches the database listener only when a network is up. The ad managers
 * are built three seconds later on the main thread, and remote config settings, defaults and the
 * topic subscription are set in the meantime. The static fields are filled in onCreate, so
 * loadAdConfig, getPref and saveAdValue depend on it having run first.
 */
package com.cyraria.photoeditorproapp.polishapp;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;

import ads.manager.AdConfig;
import ads.manager.AdKeys;
import ads.manager.AdManager;

import com.facebook.ads.AudienceNetworkAds;
import com.google.firebase.FirebaseApp;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.cyraria.photoeditorproapp.polishapp.adUtils.AppOpenManager;

import java.lang.reflect.Method;
import java.util.Objects;

public class MyApp extends Application {
    /**
     * Set at the very start of onCreate and kept for the life of the process.
     */
    public static MyApp instance;

    /**
     * Opened in onCreate from the AdKeys.PREF_NAME file; getPref and saveAdValue depend on both
     * being set.
     */
    public static SharedPreferences prefs;
    public static SharedPreferences.Editor prefsEditor;

    /**
     * Points at the "ads" node; loadAdConfig listens here and only acts when this node itself has
     * an "ads" child.
     */
    public static DatabaseReference adsReference;
    /**
     * Shared instance configured in onCreate; GridPickerActivity calls fetchAndActivate on it.
     */
    public static FirebaseRemoteConfig remoteConfig;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        // Notification channels exist only from API 26, so older devices skip this block.
        if (Build.VERSION.SDK_INT >= 26) {
            String CHANNEL_ID = "SampleStudioNotificationID";
            String CHANNEL_NAME = "SampleStudioNotificationChannel";
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_HIGH);

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(channel);
        }

        AudienceNetworkAds.initialize(this);

        FirebaseApp.initializeApp(this);

        prefs = getSharedPreferences(AdKeys.PREF_NAME, Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        prefsEditor.apply();

        adsReference = FirebaseDatabase.getInstance().getReference("ads");

        // Offline starts attach no listener here; GridPickerActivity.loadInterstitialAd calls
        // loadAdConfig later when it has no unit id.
        if (isNetworkAvailable(MyApp.this)) {
            loadAdConfig();
        }

        // new Handler() binds to the main looper because onCreate runs on the main thread. The
        // managers are created 3000 ms later, so any AdKeys values the database delivered within
        // that time are already in place.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                new AdManager(MyApp.this);
                new AppOpenManager(MyApp.this);
                Objects.requireNonNull(instance);
            }
        }, 3000);

        remoteConfig = FirebaseRemoteConfig.getInstance();
        // Fetches are throttled to at most one per 3600 seconds (one hour); until a fetch
        // activates, values come from the XML defaults.
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .setMinimumFetchIntervalInSeconds(3600)
                .build();
        remoteConfig.setConfigSettingsAsync(configSettings);
        remoteConfig.setDefaultsAsync(R.xml.remote_config_defaults);
        // Every install joins the "all" topic, so messages sent to that topic reach it.
        FirebaseMessaging.getInstance().subscribeToTopic("all");

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Turns off the file:// URI exposure check through reflection.
            try {
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Attaches a persistent listener: onDataChange fires once with the current data and again on
     * each change, and every call to this method adds one more listener. Each child of the node is
     * mapped to AdConfig and copied into the AdKeys statics, so with several children the last
     * one's values remain. Those AdKeys values are then written to preferences.
     */
    public static void loadAdConfig() {
        adsReference.addValueEventListener(new ValueEventListener() {
            @Override
            public void onDataChange(DataSnapshot snapshot) {
                if (snapshot.exists()) {
                    if (snapshot.hasChildren()) {
                        if (snapshot.hasChild("ads")) {
                            for (DataSnapshot dataSnapshot : snapshot.getChildren()) {
                                AdConfig config = dataSnapshot.getValue(AdConfig.class);

                                AdKeys.admob_interstitial = config.getInterstitial();
                                AdKeys.admob_interstitial_splash = config.getInterstitial_splash();
                                AdKeys.admob_native = config.getNative_ads();
                                AdKeys.admob_native_home = config.getNative_home();
                                AdKeys.admob_native_welcome = config.getNative_welcome();
                                AdKeys.admob_native_exit = config.getNative_exit();
                                AdKeys.admob_native_popup = config.getNative_popup();
                                AdKeys.admob_banner = config.getBanner();
                                AdKeys.admob_banner_300x250 = config.getBanner_300x250();
                                AdKeys.admob_banner_300x250_home = config.getBanner_300x250_home();
                                AdKeys.admob_banner_300x250_welcome = config.getBanner_300x250_welcome();
                                AdKeys.admob_banner_home = config.getBanner_home();
                                AdKeys.admob_app_open = config.getApp_open();
                                AdKeys.admob_banner_inline_adaptive = config.getBanner_inline_adaptive();

                                AdKeys.fb_interstitial = config.getFb_interstitial();
                                AdKeys.fb_interstitial_splash = config.getFb_interstitial_splash();
                                AdKeys.fb_native = config.getFb_native();
                                AdKeys.fb_native_home = config.getFb_native_home();
                                AdKeys.fb_native_welcome = config.getFb_native_welcome();
                                AdKeys.fb_native_exit = config.getFb_native_exit();
                                AdKeys.fb_native_popup = config.getFb_native_popup();
                                AdKeys.fb_banner = config.getFb_banner();
                                AdKeys.fb_banner_300x250 = config.getFb_banner_300x250();
                                AdKeys.fb_banner_300x250_home = config.getFb_banner_300x250_home();
                                AdKeys.fb_banner_300x250_welcome = config.getFb_banner_300x250_welcome();
                                AdKeys.fb_banner_home = config.getFb_banner_home();

                                AdKeys.reward = config.getReward_templates();
                                AdKeys.reward_interstitial = config.getReward_interstitial_templates();

                                AdKeys.reward_tag = config.getReward_remove_tag();
                                AdKeys.reward_interstitial_tag = config.getReward_interstitial_remove_tag();
                            }

                            // Each saveAdValue commits synchronously, and Firebase delivers this
                            // callback on the main thread, so this block performs 32 separate
                            // commits there.
                            saveAdValue("interstitial", AdKeys.admob_interstitial);
                            saveAdValue("interstitial_splash", AdKeys.admob_interstitial_splash);
                            saveAdValue("native_ads", AdKeys.admob_native);
                            saveAdValue("native_home", AdKeys.admob_native_home);
                            saveAdValue("native_welcome", AdKeys.admob_native_welcome);
                            saveAdValue("native_exit", AdKeys.admob_native_exit);
                            saveAdValue("native_popup", AdKeys.admob_native_popup);
                            saveAdValue("native_scroll", AdKeys.admob_native_scroll);
                            saveAdValue("banner", AdKeys.admob_banner);
                            saveAdValue("banner_300x250", AdKeys.admob_banner_300x250);
                            saveAdValue("banner_300x250_home", AdKeys.admob_banner_300x250_home);
                            saveAdValue("banner_300x250_welcome", AdKeys.admob_banner_300x250_welcome);
                            saveAdValue("banner_home", AdKeys.admob_banner_home);
                            saveAdValue("banner_inline_adaptive", AdKeys.admob_banner_inline_adaptive);
                            saveAdValue("app_open", AdKeys.admob_app_open);

                            saveAdValue("fb_interstitial", AdKeys.fb_interstitial);
                            saveAdValue("fb_interstitial_splash", AdKeys.fb_interstitial_splash);
                            saveAdValue("fb_native_ads", AdKeys.fb_native);
                            saveAdValue("fb_native_home", AdKeys.fb_native_home);
                            saveAdValue("fb_native_welcome", AdKeys.fb_native_welcome);
                            saveAdValue("fb_native_exit", AdKeys.fb_native_exit);
                            saveAdValue("fb_native_popup", AdKeys.fb_native_popup);
                            saveAdValue("fb_native_scroll", AdKeys.fb_native_scroll);
                            saveAdValue("fb_banner", AdKeys.fb_banner);
                            saveAdValue("fb_banner_300x250", AdKeys.fb_banner_300x250);
                            saveAdValue("fb_banner_300x250_home", AdKeys.fb_banner_300x250_home);
                            saveAdValue("fb_banner_300x250_welcome", AdKeys.fb_banner_300x250_welcome);
                            saveAdValue("fb_banner_home", AdKeys.fb_banner_home);

                            saveAdValue("reward_templates", AdKeys.reward);
                            saveAdValue("reward_interstitial_templates", AdKeys.reward_interstitial);
                            saveAdValue("reward_remove_tag", AdKeys.reward_tag);
                            saveAdValue("reward_interstitial_remove_tag", AdKeys.reward_interstitial_tag);

                        }
                    }
                }
            }

            @Override
            public void onCancelled(DatabaseError error) {
                // A cancelled listener leaves AdKeys and the stored preferences as they were.
                error.getDetails();
            }
        });
    }

    /**
     * Returns the stored string for key, or an empty string when the key has never been saved.
     */
    public static String getPref(String key) {
        return prefs.getString(key, "");
    }


    /**
     * True only when an active network exists and is connected or still connecting; a null network
     * gives false.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnectedOrConnecting();
    }


    /**
     * Writes one key and commits it at once; commit writes synchronously before returning.
     */
    public static void saveAdValue(String name, String s) {
        prefsEditor.putString(name, s);
        prefsEditor.commit();
    }
}
