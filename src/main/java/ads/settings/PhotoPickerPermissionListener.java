/*
 * Handles Dexter's report for the single-photo picker. When all requested permissions are granted
 * it checks read-storage access again and then either launches PhotoPickerActivity for one image
 * or asks the platform for PermissionStrings.PERMISSIONS. A permanent denial of any permission
 * shows the settings dialog.
 */
package ads.settings;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.activity.ComponentActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.PhotoPickerActivity;

import java.util.List;

import app.util.PermissionStrings;
import util.bitmap.BitmapProcessor;

public class PhotoPickerPermissionListener implements MultiplePermissionsListener {

    public final HomeActivity activity;

    public PhotoPickerPermissionListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(final List<PermissionRequest> permissions,
                                                   final PermissionToken token) {
        token.continuePermissionRequest();
    }

    @Override
    @SuppressWarnings("deprecation")
    public void onPermissionsChecked(final MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            final Intent mPhoto = new Intent();
            final Bundle mPhotoBundle = new Bundle();
            {
                // The bundle asks the picker for at most one photo, with no preview and no camera
                // entry.
                mPhotoBundle.putInt("MAX_COUNT", 1);
                mPhotoBundle.putBoolean("PREVIEW_ENABLED", false);
                mPhotoBundle.putBoolean("SHOW_CAMERA", false);
                ComponentActivity mContext = activity;
                // Read access is checked again directly against the platform, independent of which
                // permissions the Dexter report covered.
                boolean hasReadStorage = (ContextCompat.checkSelfPermission(mContext, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED);
                if (!hasReadStorage) {
                    // Without read access the platform dialog is shown under request code 2 and
                    // the picker is not started; the answer goes to the home activity's
                    // onRequestPermissionsResult.
                    ActivityCompat.requestPermissions(
                            mContext,
                            PermissionStrings.PERMISSIONS,
                            2
                    );
                }
                if (hasReadStorage) {
                    mPhoto.setClass(mContext, PhotoPickerActivity.class);
                    mPhoto.putExtras(mPhotoBundle);
                    // The chosen photo comes back to the home activity's onActivityResult with
                    // request code 233.
                    mContext.startActivityForResult(mPhoto, 233);
                }
            }
        }

        if (report.isAnyPermissionPermanentlyDenied()) {
            final HomeActivity context1 = activity;
            BitmapProcessor.showSettingsDialog(context1);
        }
    }
}
