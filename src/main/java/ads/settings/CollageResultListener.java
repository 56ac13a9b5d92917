/*
 * Reacts to the result of an activity launched from CollageActivity by showing that activity's
 * tools list when the launched screen returned RESULT_OK.
 */
package ads.settings;

import android.app.Activity;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

public final class CollageResultListener implements ActivityResultCallback<ActivityResult> {
    public final CollageActivity activity;

    @Override
    public final void onActivityResult(ActivityResult result) {
        CollageActivity collageActivity = this.activity;
        // Any other result code, such as a cancel, leaves the tools list as it was.
        if (result.getResultCode() == Activity.RESULT_OK) {
            collageActivity.toolsRecycler.setVisibility(View.VISIBLE);
        }
    }

    public CollageResultListener(CollageActivity collageActivity) {
        this.activity = collageActivity;
    }
}
