/*
 * Exercises HomeActivity reached through the real start path. home() runs Splash until it starts
 * Welcome, clicks Start, and builds Home from the intent Welcome started. Tests cover the menu and
 * camera capture, the permission dialog through Dexter, the rate dialog counted over resumes,
 * app-open ad failure, the exit dialog, update dialogs driven by the JSON that database() writes,
 * and push notifications. Intents are read back from shadows after idling the main looper, and
 * dialogs are found through fields on Home or Robolectric's dialog shadows.
 */
package com.cyraria.photoeditorproapp.polishapp.activities;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.widget.Button;
import android.widget.TextView;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.adUtils.AppOpenManager;
import com.cyraria.photoeditorproapp.polishapp.firebase.MyFirebaseMessagingService;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.appopen.AppOpenAd;
import com.google.firebase.messaging.RemoteMessage;
import com.karumi.dexter.DexterActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileWriter;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /** The program's start: Splash goes on to Welcome by itself, Welcome's Start opens Home. */
    static ActivityController<HomeActivity> home() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Three seconds covers Splash's delay, which StartPathTest places between one and three
        // seconds.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        welcome.findViewById(R.id.btnStart).performClick();
        // Returns the controller rather than the activity, so a test can drive further lifecycle
        // steps.
        return Robolectric.buildActivity(HomeActivity.class, shadowOf(welcome).getNextStartedActivity()).setup();
    }

    static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Two seconds of looper time let delayed work posted by the click run before the started
        // intent is read.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Tests call this before building Home, so the data read during start-up is this JSON.
     */
    static void database(String json) throws Exception {
        try (FileWriter w = new FileWriter(new File(RuntimeEnvironment.getApplication().getFilesDir(), "firebase-database.json"))) {
            w.write(json);
        }
    }

    @Before
    public void setUp() {
        // As on a device, the public Pictures folder lies in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
    }

    @Test
    public void eachMenuItemOpensItsScreenAndTheCameraPhotoGoesToTheEditor() {
        HomeActivity home = home().get();
        // Granting all three permissions up front lets each menu click open its screen directly
        // instead of a permission request.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(PhotoPickerActivity.class.getName(), click(home, R.id.ivEditor).getComponent().getClassName());
        assertEquals(GridPickerActivity.class.getName(), click(home, R.id.ivCollage).getComponent().getClassName());
        assertEquals(MyCreationsActivity.class.getName(), click(home, R.id.llCreations).getComponent().getClassName());
        assertEquals(SettingsActivity.class.getName(), click(home, R.id.ivSettings).getComponent().getClassName());

        Intent capture = click(home, R.id.ivCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // An OK result for the capture makes Home start the editor with the photo. The last assert
        // ties that file to the EXTRA_OUTPUT URI by name.
        shadowOf(home).receiveResult(capture, Activity.RESULT_OK, null);
        Intent editor = shadowOf(home).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        File photo = new File(editor.getStringArrayListExtra("SELECTED_PHOTOS").get(0));
        assertTrue(photo.exists());
        assertEquals(photo.getName(), ((Uri) capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getLastPathSegment());
    }

    @Test
    public void permanentlyDeniedPermissionShowsTheDialogToTheAppSettings() {
        HomeActivity home = home().get();
        shadowOf(home.getApplication()).denyPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity dexter = Robolectric.buildActivity(DexterActivity.class, click(home, R.id.ivEditor)).setup().get();
        ShadowActivity.PermissionsRequest request = shadowOf(dexter).getLastRequestedPermission();
        // Answers Dexter's request with -1, PackageManager.PERMISSION_DENIED, as a user who
        // refused would.
        dexter.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{-1});
        // Drops the intents started so far, so the intent read after the dialog click is the one
        // the dialog started.
        shadowOf(home.getApplication()).clearNextStartedActivities();

        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent settings = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        // The settings screen is aimed at this app through the package URI's scheme-specific part.
        assertEquals(home.getPackageName(), settings.getData().getSchemeSpecificPart());
    }

    @Test
    public void rateDialogShowsOnTheSeventhResumeUntilSubmitOpensTheStore() {
        // As on a device, lifecycle-process's provider gives AppOpenManager the foreground events.
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class, RuntimeEnvironment.getApplication().getPackageName() + ".lifecycle-process");
        ActivityController<HomeActivity> controller = home();
        HomeActivity home = controller.get();
        // Counting starts at 2 because setup in home() was the first resume. The dialog must show
        // on exactly the seventh, and after Submit has opened the store, on none up to 14.
        for (int resume = 2; resume <= 14; resume++) {
            controller.pause().stop().restart().start().resume();
            assertEquals(resume == 7, home.rateDialog.isShowing());
            if (resume == 7) {
                home.rateDialog.findViewById(R.id.btnSubmit).performClick();
                assertEquals("market://details?id=" + home.getPackageName(), shadowOf(home).getNextStartedActivity().getDataString());
            }
        }
    }

    @Test
    public void anAppOpenAdThatFailsToShowIsDroppedSoAFreshOneLoads() {
        AppOpenManager manager = new AppOpenManager(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(HomeActivity.class).setup();
        // A stub ad is put into the manager's private appOpenAd field; its show reports a failure
        // at once, and the manager must then drop it so isAdAvailable is false.
        ReflectionHelpers.setField(manager, "appOpenAd", new AppOpenAd() {
            private FullScreenContentCallback callback;

            @Override
            public void setFullScreenContentCallback(FullScreenContentCallback callback) {
                this.callback = callback;
            }

            @Override
            public void show(Activity activity) {
                callback.onAdFailedToShowFullScreenContent(new AdError(3, "The ad has expired."));
            }
        });
        manager.showAdIfAvailable();
        assertFalse(manager.isAdAvailable());
    }

    @Test
    public void backTwiceShowsTheExitDialogAndYesCloses() {
        HomeActivity home = home().get();
        // The first back press leaves the exit dialog hidden and only the second shows it; Yes
        // then finishes Home.
        home.onBackPressed();
        assertFalse(home.exitDialog.isShowing());
        home.onBackPressed();
        assertTrue(home.exitDialog.isShowing());
        home.exitDialog.findViewById(R.id.txtYes).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void updateDialogIsForcedAboveTheMinimumVersionAndSoftBelowTheCurrent() throws Exception {
        // min_version 2.0 lies above the app's 1.0, so the update is forced. The message is
        // force_title, and Cancel reads exit and finishes Home.
        database("{\"user\": {\"app\": {\"app_type\": \"New version\", \"min_version\": 2.0, \"current_version\": 3.0,"
                + " \"force_title\": \"Update to go on\", \"soft_title\": \"A new version is out\"}}}");
        HomeActivity home = home().get();
        Button cancel = home.updateDialog.findViewById(R.id.btnCancel);
        assertEquals("Update to go on", ((TextView) home.updateDialog.findViewById(R.id.tvMsg)).getText().toString());
        assertEquals(home.getString(R.string.exit), cancel.getText().toString());
        cancel.performClick();
        assertTrue(home.isFinishing());

        // With min_version 1.0 but current_version 3.0 the update is soft. Cancel reads notNow and
        // only closes the dialog.
        database("{\"user\": {\"app\": {\"app_type\": \"New version\", \"min_version\": 1.0, \"current_version\": 3.0,"
                + " \"force_title\": \"Update to go on\", \"soft_title\": \"A new version is out\"}}}");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        cancel = home.updateDialog.findViewById(R.id.btnCancel);
        assertEquals(home.getString(R.string.notNow), cancel.getText().toString());
        cancel.performClick();
        assertFalse(home.updateDialog.isShowing());
        assertFalse(home.isFinishing());

        // closed before the data comes, as on a rotation: no dialog on the closed screen
        ActivityController<HomeActivity> closed = Robolectric.buildActivity(HomeActivity.class).create().destroy();
        ShadowLooper.idleMainLooper();
        // A Home destroyed before the data arrives keeps updateDialog null.
        assertNull(closed.get().updateDialog);
    }

    @Test
    public void eachOfTwoUpdateDialogsClosesWithItsOwnButton() throws Exception {
        // Two entries under user each ask for a soft update, so Home shows two dialogs.
        database("{\"user\": {\"a\": {\"app_type\": \"New version\", \"min_version\": 1.0, \"current_version\": 3.0, \"soft_title\": \"First\"},"
                + " \"b\": {\"app_type\": \"New version\", \"min_version\": 1.0, \"current_version\": 3.0, \"soft_title\": \"Second\"}}}");
        HomeActivity home = home().get();
        Dialog first = null;
        // Searches every shown dialog for the one reading First, since home.updateDialog holds
        // only one of them. Closing First must leave the other, the one in the field, still
        // showing.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            TextView message = dialog.findViewById(R.id.tvMsg);
            if (message != null && message.getText().toString().equals("First")) {
                first = dialog;
            }
        }
        first.findViewById(R.id.btnCancel).performClick();
        assertFalse(first.isShowing());
        assertTrue(home.updateDialog.isShowing());
    }

    @Test
    public void pushMessagePostsANotificationOnTheAppChannelThatOpensHome() {
        // Hands a message straight to the service. The posted notification must carry its title
        // and body, sit on a channel that exists, and open Home when tapped.
        Robolectric.setupService(MyFirebaseMessagingService.class).onMessageReceived(new RemoteMessage("Sale", "New stickers"));
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Sale", shadowOf(notification).getContentTitle());
        assertEquals("New stickers", shadowOf(notification).getContentText());
        assertNotNull(manager.getNotificationChannel(notification.getChannelId()));
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(HomeActivity.class.getName(), tap.getComponent().getClassName());
    }
}
