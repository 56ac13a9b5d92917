/*
 * Runs the app's home screen. Five menu views share one click listener, and the chosen feature is
 * kept in pendingAction. showInterstitialThenProceed first tries a loaded AdMob or Facebook
 * interstitial, then hands over to openSelectedFeature or the exit dialog. openSelectedFeature
 * puts the collage, editor and camera features behind Dexter permission checks and starts the
 * creations and settings screens directly. The exitRequested flag, set by a double back press, is
 * what turns that same ad flow into the exit dialog instead of a feature. onResume counts launches
 * for a rate prompt, both lifecycle methods fetch Remote Config to drive ad loading, and a
 * Firebase value listener on the "user" node lives from onCreate to onDestroy.
 */
package com.cyraria.photoeditorproapp.polishapp.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import ads.manager.AppUtils;
import ads.manager.FacebookAds;
import ads.settings.HomePermissionErrorListener;
import ads.settings.HomePhotoScanRunnable;
import ads.settings.HomeMenuClickListener;
import ads.settings.HomeDexterErrorListener;
import ads.settings.HomeCameraErrorListener;
import ads.settings.HomeAdDismissCallback;
import ads.settings.HomeCameraPermissionListener;
import ads.settings.PhotoPickerPermissionListener;
import ads.settings.InAppReviewRunnable;
import ads.settings.GridPickerPermissionListener;
import ads.settings.RateAppClickListener;
import ads.settings.HomeRateCancelClickListener;
import ads.settings.HomeRateDialogShower;
import ads.settings.HomeFinishClickListener;
import ads.settings.HomeCancelClickListener;
import ads.settings.HomeSquareAdCompleteListener;
import ads.settings.HomeExitNativeListener;
import ads.settings.HomeNativePopupListener;
import ads.settings.HomeVersionCheckListener;
import ads.settings.HomeInterstitialLoader;
import com.photo.editor.app.selection.PhotoSelection;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import com.facebook.ads.NativeAdLayout;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.karumi.dexter.Dexter;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.adUtils.AppOpenManager;

public class HomeActivity extends BaseActivity {
    public static final int DEFAULT_VALUE;
    public FrameLayout admobContainer;
    public FrameLayout admobRateContainer;
    public FrameLayout admobExitContainer;
    /**
     * Parsed from the package versionName in onCreate; it stays 0.0 when the package lookup fails.
     */
    public double appVersion;
    public NativeAdLayout fbAdLayout;
    public NativeAdLayout fbExitAdLayout;
    public NativeAdLayout fbRateAdLayout;
    public InterstitialAd interstitialAd;
    /**
     * Launch count as read from preferences in onResume, before the stored value is incremented.
     */
    public int launchCounter;
    public LinearLayout bannerContainer;
    public TextView rateAdPlaceholder;
    public TextView rateMessage;
    public Dialog rateDialog;
    public Button submitButton;
    public Button cancelButton;
    public TextView adPlaceholder;
    public TextView exitAdPlaceholder;
    /**
     * True for two seconds after a first back press; a second press inside that window counts as
     * an exit request.
     */
    public boolean backPressedOnce = false;
    public Dialog updateDialog;
    public Dialog exitDialog;
    public String dialogTitle;
    public DatabaseReference userReference;
    public ValueEventListener versionListener;
    /**
     * Picks the interstitial path: "FB" uses FacebookAds, null skips ads, and any other value uses
     * the AdMob ad held in interstitialAd.
     */
    public String adNetwork;
    public  PhotoSelection photoSelection;
    /**
     * Feature chosen on the menu; openSelectedFeature acts on "collage", "editor", "camera",
     * "creation" and "setting", and does nothing for null, empty or any other value.
     */
    public String pendingAction;
    public ReviewManager reviewManager;
    /**
     * ResetFlagRunnable sets this back to false.
     */
    public boolean menuTapLocked = false;
    public double currentVersion;
    public double minVersion;
    public String softUpdateText;
    public String forceUpdateText;
    /**
     * One listener instance, shared by the editor, collage, camera, creations and settings views
     * wired in onCreate.
     */
    public View.OnClickListener clickListener = new HomeMenuClickListener(this);

    static {
        DEFAULT_VALUE = 0;
    }

    /**
     * Permission requests go through Dexter with onSameThread, so the granted or denied callbacks
     * arrive on the calling thread. For three of the features, the progress shown by
     * showInterstitialThenProceed is hidden just before the permission request starts.
     */
    public void openSelectedFeature() {
        if (pendingAction != null) {
            if (!pendingAction.equals("")) {
                if (pendingAction.equals("collage")) {
                    String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                    // On API 29 and up the storage features ask only for READ_EXTERNAL_STORAGE: on
                    // API 30 the list shrinks to that one entry, while on API 28 both read and
                    // write are requested.
                    if (Build.VERSION.SDK_INT >= 29) {
                        permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                    }
                    AppUtils.hideProgress();
                    Dexter.withContext(this).withPermissions(permissions).withListener(new GridPickerPermissionListener(this)).withErrorListener(new HomePermissionErrorListener(this)).onSameThread().check();
                } else if (pendingAction.equals("editor")) {
                    String[] permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
                    if (Build.VERSION.SDK_INT >= 29) {
                        permissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE"};
                    }
                    AppUtils.hideProgress();
                    Dexter.withContext(this).withPermissions(permissions).withListener(new PhotoPickerPermissionListener(this)).withErrorListener(new HomeDexterErrorListener(this)).onSameThread().check();
                } else if (pendingAction.equals("camera")) {
                    AppUtils.hideProgress();
                    // The camera request always asks for camera, read and write together, whatever
                    // the API level.
                    Dexter.withContext(this).withPermissions(new String[]{"android.permission.CAMERA", "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"}).withListener(new HomeCameraPermissionListener(this)).withErrorListener(new HomeCameraErrorListener(this)).onSameThread().check();
                } else if (pendingAction.equals("creation")) {
                    // Creations and settings need no permission and open straight away.
                    startActivity(new Intent(this, MyCreationsActivity.class));
                } else if (pendingAction.equals("setting")) {
                    startActivity(new Intent(this, SettingsActivity.class));
                }
            }
        }
    }

    /**
     * All of this is skipped offline. While AppOpenManager.isAdOpened is true the launch counter
     * is neither checked nor advanced, so a resume after an app-open ad does not count as a
     * launch.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (MyApp.isNetworkAvailable(this)) {
            if (!AppOpenManager.isAdOpened) {
                // The counter starts at 1, so the first check sees 1 and stores 2.
                launchCounter = getApplicationContext().getSharedPreferences("PreferencePhotoArt", Context.MODE_PRIVATE).getInt("counter", 1);
                boolean rated2 = getApplicationContext().getSharedPreferences("PreferencePhotoArt", Context.MODE_PRIVATE).getBoolean("is_rated_2", false);
                // ask for a rating on every seventh launch until the user has rated
                if (!rated2) {
                    // Example: a stored counter of 7 shows the dialog here and stores 8; the next
                    // prompt comes when the stored value reaches 14.
                    if (launchCounter % 7 == 0) {
                        // onResume already runs on the main thread, so runOnUiThread runs the
                        // shower at once rather than queueing it.
                        runOnUiThread(new HomeRateDialogShower(this));
                    }
                }
                SharedPreferences.Editor editor = getApplicationContext().getSharedPreferences("PreferencePhotoArt", Context.MODE_PRIVATE).edit();
                // Re-reads the stored value rather than using launchCounter; both hold the same
                // number, so the stored counter grows by exactly one per counted resume.
                editor.putInt("counter", getApplicationContext().getSharedPreferences("PreferencePhotoArt", Context.MODE_PRIVATE).getInt("counter", 1) + 1);
                // apply updates the in-memory preferences at once and writes them to disk
                // asynchronously.
                editor.apply();
            }
            // Fetches Remote Config on every online resume. Because the listener is registered
            // with this activity, it is dropped if the activity stops before the fetch completes.
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new HomeInterstitialLoader(this));
        }
    }

    /**
     * Sets the theme before super.onCreate so it applies to the inflated layout. It then builds
     * the rate and exit dialogs once for reuse, binds the ad containers, starts the Remote Config
     * ad loads when online, and reads the app version.
     */
    @Override
    public void onCreate(Bundle bundle) {
        setTheme(R.style.AppTheme_NoActionBar);
        super.onCreate(bundle);
        userReference = FirebaseDatabase.getInstance().getReference("user");
        requestFullscreen();
        setContentView(R.layout.activity_home);
        Context applicationContext = getApplicationContext();
        // Falls back to the activity itself when no application context is returned.
        if (applicationContext == null) {
            applicationContext = this;
        }
        reviewManager = ReviewManagerFactory.create(applicationContext);
        // reviewCount is 0 before the first create, so only that first create posts the review
        // runnable, delayed 90000 ms (90 seconds). Every later create stores a larger count and
        // posts nothing.
        int reviewCount = MyApp.prefs.getInt("reviewCount", 0) + 1;
        if (reviewCount == 1) {
            // new Handler() binds to the current thread's looper, which here is the main one.
            new Handler().postDelayed(new InAppReviewRunnable(this), 90000);
        }
        MyApp.prefsEditor.putInt("reviewCount", reviewCount);
        MyApp.prefsEditor.commit();
        this.rateDialog = new Dialog(this);
        // The no-title feature has to be requested before setContentView or the call throws.
        this.rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.rateDialog.setContentView(R.layout.layout_rate_us);

        this.rateAdPlaceholder = this.rateDialog.findViewById(R.id.tvNativePlaceholderRate);
        this.admobRateContainer = this.rateDialog.findViewById(R.id.frameNativeAdmobRate);
        this.fbRateAdLayout = this.rateDialog.findViewById(R.id.nativeAdLayoutFBRate);
        this.rateMessage = this.rateDialog.findViewById(R.id.tvRateMsg);
        this.submitButton = this.rateDialog.findViewById(R.id.btnSubmit);
        this.cancelButton = this.rateDialog.findViewById(R.id.btnCancel);
        this.rateMessage.setText("Like " + getString(R.string.app_name));
        this.submitButton.setOnClickListener(new RateAppClickListener(this));
        this.cancelButton.setOnClickListener(new HomeRateCancelClickListener(this));
        // The exit dialog uses the UploadDialog style and a transparent window background, so only
        // the layout's own shape shows.
        this.exitDialog = new Dialog(this, R.style.UploadDialog);
        this.exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.exitDialog.setContentView(R.layout.exit_dialog);
        this.exitAdPlaceholder = this.exitDialog.findViewById(R.id.tvNativePlaceholderExit);
        this.admobExitContainer = this.exitDialog.findViewById(R.id.frameNativeAdmobExit);
        this.fbExitAdLayout = this.exitDialog.findViewById(R.id.nativeAdLayoutFBExit);
        TextView yesView = this.exitDialog.findViewById(R.id.txtYes);
        TextView noView = this.exitDialog.findViewById(R.id.txtNo);
        yesView.setOnClickListener(new HomeFinishClickListener(this));
        noView.setOnClickListener(new HomeCancelClickListener(this));
        this.exitDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.admobContainer = findViewById(R.id.frameNativeAdmob);
        this.fbAdLayout = findViewById(R.id.nativeAdLayoutFB);
        this.bannerContainer = findViewById(R.id.llSquareBanner);
        this.adPlaceholder = findViewById(R.id.tvNativePlaceholder);
        // Offline, the three ad placeholders are hidden and no Remote Config fetch or ad load
        // starts. Online, four separate fetchAndActivate calls are made, and each registered
        // listener runs when its own fetch completes.
        if (MyApp.isNetworkAvailable(this)) {
            this.rateAdPlaceholder.setVisibility(View.VISIBLE);
            this.exitAdPlaceholder.setVisibility(View.VISIBLE);
            this.adPlaceholder.setVisibility(View.VISIBLE);
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new HomeSquareAdCompleteListener(this));
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new HomeInterstitialLoader(this));
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new HomeExitNativeListener(this));
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new HomeNativePopupListener(this));
        } else {
            this.rateAdPlaceholder.setVisibility(View.GONE);
            this.exitAdPlaceholder.setVisibility(View.GONE);
            this.adPlaceholder.setVisibility(View.GONE);
        }
        findViewById(R.id.ivEditor).setOnClickListener(clickListener);
        findViewById(R.id.ivCollage).setOnClickListener(clickListener);
        findViewById(R.id.ivCamera).setOnClickListener(clickListener);
        findViewById(R.id.llCreations).setOnClickListener(clickListener);
        findViewById(R.id.ivSettings).setOnClickListener(clickListener);
        // Created here; onActivityResult recreates it if it is null.
        photoSelection = new PhotoSelection(this);
        MyApp.prefs.getString("FCM_Token", "");
        PackageInfo packageInfo = null;
        try {
            packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo != null) {
            // versionName must be a plain decimal such as "2.5", which parses to 2.5; a name like
            // "2.5.1" makes parseDouble throw NumberFormatException.
            appVersion = Double.parseDouble(packageInfo.versionName);
        }
        // Attached only when online at create time. Offline, versionListener stays null and
        // onDestroy skips the removal.
        if (MyApp.isNetworkAvailable(this)) {
            // A value listener stays attached, so the version check runs again every time the
            // "user" node changes, not just once, until onDestroy removes it.
            versionListener = userReference.addValueEventListener(new HomeVersionCheckListener(this));
        }
    }

    /**
     * An updateType of "force", in any letter case, labels the buttons update-now and exit, and
     * exit closes every activity of the task through finishAffinity. Any other type gives update
     * and not-now, where not-now only dismisses. The dialog is not cancelable, so back or outside
     * taps never close it, and its title comes from dialogTitle.
     */
    public void showUpdateDialog(String message, final String updateType) {
        // Also kept in a final local so the anonymous listeners dismiss this instance even if
        // updateDialog is later replaced.
        final Dialog dialog = this.updateDialog = new Dialog(this);
        this.updateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.updateDialog.setCancelable(false);
        this.updateDialog.setContentView(R.layout.layout_delete_hide);
        ((TextView) this.updateDialog.findViewById(R.id.tvTitle)).setText(this.dialogTitle);
        ((TextView) this.updateDialog.findViewById(R.id.tvMsg)).setText(message);
        Button laterButton = this.updateDialog.findViewById(R.id.btnCancel);
        Button updateButton = this.updateDialog.findViewById(R.id.btnOk);
        int cancelText;
        if (updateType.equalsIgnoreCase("force")) {
            updateButton.setText(R.string.updateNow);
            cancelText = R.string.exit;
        } else {
            updateButton.setText(R.string.update);
            cancelText = R.string.notNow;
        }
        laterButton.setText(cancelText);
        laterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                if (updateType.equalsIgnoreCase("force")) {
                    finishAffinity();
                }
            }


        });
        updateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
                String packageName = getPackageName();
                try {

                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + packageName)));

                } catch (ActivityNotFoundException unused) {

                    startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
                }
                // Both paths close the whole task after opening the store, for soft updates too.
                finishAffinity();
            }


        });
        this.updateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.updateDialog.show();
    }

    /**
     * With a null ad unit id nothing is loaded and MyApp.loadAdConfig runs instead. Otherwise the
     * request carries an empty AdMob extras bundle. A successful load stores the ad in
     * interstitialAd, where showLoadedInterstitial picks it up, and a failed load leaves that
     * field as it was.
     */
    public void loadInterstitial(Activity activity, String adUnitId) {
        Bundle bundle = new Bundle();
        if (adUnitId != null) {
             AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, bundle).build();
            InterstitialAd.load(activity, adUnitId, adRequest, new HomeAdsHost(this) {
                @Override
                public void onAdLoaded(InterstitialAd ad) {
                    HomeActivity.this.interstitialAd = ad;
                    // Inside the anonymous callback, this is the HomeAdsHost, not the activity.
                    ad.setFullScreenContentCallback(new HomeAdDismissCallback(this));
                }

                @Override
                public void onAdFailedToLoad(LoadAdError loadAdError) {
                    loadAdError.getMessage();
                }
            });
            return;
        }
        MyApp.loadAdConfig();
    }

    /**
     * Load callback of the home interstitial; its dismiss callback reaches the screen through it.
     */
    public static class HomeAdsHost extends InterstitialAdLoadCallback {
        public final HomeActivity activity;

        public HomeAdsHost(HomeActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Hides the progress shown by showInterstitialThenProceed, then shows the prebuilt exit dialog
     * as cancelable, so back or an outside tap dismisses it.
     */
    public final void showExitDialog() {
        AppUtils.hideProgress();
        this.exitDialog.setCancelable(true);
        this.exitDialog.show();
    }

    /**
     * exitRequested is set by a double back press and cleared after the exit dialog shows, so the
     * next call opens the chosen feature instead.
     */
    public void showLoadedInterstitial(Activity activity) {
        // A loaded AdMob ad is shown and the method ends there; in that case neither the exit
        // dialog nor a feature is opened by this method.
        InterstitialAd ad = this.interstitialAd;
        if (ad != null) {
            ad.show(activity);
            return;
        }
        // no ad to show: go on with the exit dialog or the chosen feature
        if (exitRequested) {
            showExitDialog();
            exitRequested = false;
            return;
        }
        openSelectedFeature();
    }

    /**
     * Shows progress first, then picks the ad path from adNetwork. Example: "FB" with a loaded
     * Facebook ad shows that ad. "FB" with none loaded, or a null adNetwork, goes straight to the
     * exit dialog or the feature. "ADMOB" or any other value defers to showLoadedInterstitial.
     */
    public void showInterstitialThenProceed() {
        AppUtils.showProgress(this);
        if (this.adNetwork != null) {
            if (this.adNetwork.equals("ADMOB") || !this.adNetwork.equals("FB")) {
                showLoadedInterstitial(this);
            } else {
                if (FacebookAds.interstitialAd == null || !FacebookAds.interstitialAd.isAdLoaded()) {
                    if (exitRequested) {
                        showExitDialog();
                        exitRequested = false;
                    } else {
                        openSelectedFeature();
                    }
                } else {
                    FacebookAds.interstitialAd.show();
                }
            }
        } else if (exitRequested) {
            showExitDialog();
            exitRequested = false;
        } else {
            openSelectedFeature();
        }
    }

    @Override
    public void onPostCreate( Bundle bundle) {
        super.onPostCreate(bundle);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Non-OK results go to super; an OK result is only acted on for request code 1.
        if (resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else if (requestCode == 1) {
            if (photoSelection == null) {
                photoSelection = new PhotoSelection(this);
            }
            // The scan runnable is posted to the main looper, so it runs only after this method
            // returns, which is after the editor intent below has been built and started.
            new Handler(Looper.getMainLooper()).post(new HomePhotoScanRunnable(this));
            Intent editorIntent = new Intent(getApplicationContext(), EditorActivity.class);
            // Passes photoSelection.selectedPhotos as it stands now, before the posted runnable
            // has run.
            editorIntent.putExtra("SELECTED_PHOTOS", photoSelection.selectedPhotos);
            startActivity(editorIntent);
        }
    }

    @Override
    public void onBackPressed() {
        if (this.backPressedOnce) {
            exitRequested = true;
            showInterstitialThenProceed();
            return;
        }
        this.backPressedOnce = true;
        Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();
        // The reset runs on the main looper two seconds later, whether or not a second press came.
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

            @Override
            public void run() {
                backPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (versionListener != null) {
            userReference.removeEventListener(versionListener);
        }
    }
}
