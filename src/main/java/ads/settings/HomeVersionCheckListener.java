/*
 * Reads build records from a Firebase Realtime Database snapshot and compares them with the
 * activity's appVersion. For each child that maps to a build record, it copies the current and
 * minimum versions and the dialog texts into the activity. It shows a forced update dialog when
 * the minimum exceeds appVersion, or a soft one when only the current version does.
 */
package ads.settings;

import android.view.WindowManager;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.ValueEventListener;
import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;
import com.cyraria.photoeditorproapp.polishapp.appupdate.Build_management;

public class HomeVersionCheckListener implements ValueEventListener {
    public final HomeActivity activity;

    public HomeVersionCheckListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        // Children are handled in order. With several children, the last one's values remain in
        // the activity fields, and each child may open a dialog.
        for (DataSnapshot data : snapshot.getChildren()) {
            Build_management build = data.getValue(Build_management.class);
            // Children whose value maps to null are skipped.
            if (build != null) {
                activity.currentVersion = build.getCurrent_version();
                activity.minVersion = build.getMin_version();
                activity.dialogTitle = build.getApp_type();
                activity.forceUpdateText = build.getForce_title();
                activity.softUpdateText = build.getSoft_title();
                // Example with appVersion 5: a minVersion of 6 gives the force dialog. A
                // minVersion of 4 with a currentVersion of 7 gives the soft dialog. If both are at
                // or below 5, nothing is shown.
                if (activity.minVersion > activity.appVersion) {
                    // A finishing activity gets no dialog. A BadTokenException from a window that
                    // is no longer valid is caught so the listener keeps running.
                    if (!activity.isFinishing()) {
                        try {
                            activity.showUpdateDialog(activity.forceUpdateText, "force");
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                            String message = "showAlert2: " + e;
                        }
                    }
                } else if (activity.currentVersion > activity.appVersion) {
                    if (!activity.isFinishing()) {
                        try {
                            activity.showUpdateDialog(activity.softUpdateText, "soft");
                        } catch (WindowManager.BadTokenException e) {
                            e.printStackTrace();
                            String message = "showAlert1: " + e;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onCancelled(DatabaseError error) {
        String errorCode = error.getMessage();
    }
}
