/*
 * Forwards a click on the collage ratio tab to the activity's showRatioTab, which does the panel
 * switching itself; the clicked view is not used.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

public final class CollageRatioTabClickListener implements View.OnClickListener {
    public final CollageActivity activity;

    public CollageRatioTabClickListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showRatioTab();
    }
}
