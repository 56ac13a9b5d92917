/*
 * Handles Dexter's report for a multi-permission request from the home screen. When every
 * permission is granted it opens the grid picker for a multi-image selection, and when any
 * permission is permanently denied it shows the settings dialog. Rationale prompts are skipped by
 * continuing the request right away.
 */
package ads.settings;

import android.content.Intent;

import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;
import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;

import java.util.List;
import util.bitmap.BitmapProcessor;

public class GridPickerPermissionListener implements MultiplePermissionsListener {
    
    public final HomeActivity activity;

    public GridPickerPermissionListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPermissionRationaleShouldBeShown(final List<PermissionRequest> permissions,
                                                   final PermissionToken token) {
        token.continuePermissionRequest();
    }

    @Override
    public void onPermissionsChecked(final MultiplePermissionsReport report) {
        if (report.areAllPermissionsGranted()) {
            final Intent intent = new Intent(activity, GridPickerActivity.class);
            // The picker is asked for between 2 and 9 images; the selection comes back to the home
            // activity's onActivityResult under request code 1001.
            intent.putExtra("keyMaxImageLimit", 9);
            intent.putExtra("keyMinImageLimit", 2);
            activity.startActivityForResult(intent, 1001);
        }
        if (report.isAnyPermissionPermanentlyDenied()) {
            BitmapProcessor.showSettingsDialog(activity);
        }
    }
}
