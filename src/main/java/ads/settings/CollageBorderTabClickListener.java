/*
 * Forwards a tap to the collage activity so it shows its border tab. The listener keeps no state
 * beyond the activity reference.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

public final class CollageBorderTabClickListener implements View.OnClickListener {

    public final CollageActivity activity;

    public CollageBorderTabClickListener(CollageActivity collageActivity) {
        this.activity = collageActivity;
    }

    @Override
    public final void onClick(View view) {
        this.activity.showBorderTab();
    }
}
