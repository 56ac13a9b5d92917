/*
 * Closes the collage screen on click by dismissing the activity's exit dialog, resetting its mode
 * field to 0 and finishing the activity.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

public final class CollageCloseClickListener implements View.OnClickListener {

    public final CollageActivity activity;

    public CollageCloseClickListener(final CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CollageActivity activity = this.activity;
        activity.exitDialog.dismiss();
        // Mode 0 here differs from the 1 that CollagePhotoGridListener sets when a grid photo is
        // released.
        activity.mode = 0;
        activity.finish();
        activity.finish();
    }

}
