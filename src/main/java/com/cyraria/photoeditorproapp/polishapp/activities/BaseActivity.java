/*
 * Shared base for the app's activities, offering a fullscreen helper and an empty
 * onPermissionResult hook that subclasses override to receive the first result of request code 52.
 */
package com.cyraria.photoeditorproapp.polishapp.activities;

import android.content.pm.PackageManager;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

public class BaseActivity extends AppCompatActivity {

    public static boolean exitRequested = false;


    public void onPermissionResult(boolean permissionGranted, String permission) {

    }

    /**
     * Must run before setContentView, because window features cannot be requested once content has
     * been set.
     */
    public void requestFullscreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 52 && grantResults.length > 0) {
            onPermissionResult((grantResults[0] == PackageManager.PERMISSION_GRANTED), permissions[0]);
        }
    }
}
