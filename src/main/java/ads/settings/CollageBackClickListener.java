/*
 * Click handler that sends a back button tap to the collage activity's own onBackPressed, so the
 * tap acts as the system Back key does.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

public final class CollageBackClickListener implements View.OnClickListener {
    public final CollageActivity activity;

    public CollageBackClickListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
