/*
 * Click handler that switches the collage screen to its color tab by calling showColorTab on the
 * activity it was built with.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

public final class CollageColorTabClickListener implements View.OnClickListener {
    public final CollageActivity activity;

    public CollageColorTabClickListener(final CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.showColorTab();
    }

}
