package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

/**
 * Click handler that switches the collage screen to its Layout tab.
 */
public final class CollageLayoutTabClickListener implements View.OnClickListener {
    public final CollageActivity activity;

    public CollageLayoutTabClickListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // All tab switching lives in showCollageTab.
        activity.showCollageTab();
    }
}
