/*
 * Reacts to Dexter's report for the home screen's camera request. On full grant it hides the
 * progress indicator and starts the intent that the activity's photoSelection builds, with request
 * code 1; on a permanent denial it shows the settings dialog. The two checks are independent ifs,
 * not an if-else.
 */
package ads.settings;

import android.content.ActivityNotFoundException;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;

import java.io.IOException;
import java.util.List;

import ads.manager.AppUtils;
import util.bitmap.BitmapProcessor;

/**
 * Opens the camera once the camera and storage permissions are granted.
 */
public class HomeCameraPermissionListener implements MultiplePermissionsListener {
    public final HomeActivity activity;

    public HomeCameraPermissionListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(final List<PermissionRequest> permissions,
                                                   final PermissionToken token) {
        // Continuing the token skips any rationale UI and lets the system permission dialog
        // appear.
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(final MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            final HomeActivity activity = this.activity;

            // Building the intent can throw IOException and launching it
            // ActivityNotFoundException; both are caught and printed, and the progress indicator
            // has already been hidden by then.
            try {
                AppUtils.hideProgress();
                activity.startActivityForResult(
                        activity.photoSelection.createIntent(),
                        1
                );
            } catch (IOException | ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }

        if (report.isAnyPermissionPermanentlyDenied()) {
            BitmapProcessor.showSettingsDialog(activity);
        }
    }
}
