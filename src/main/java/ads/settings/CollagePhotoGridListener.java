package ads.settings;

import android.view.View;

import app.res.editor.grid.PhotoEditState;
import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoGridView;

/**
 * Told when the selected photo of the collage is let go.
 */
public final class CollagePhotoGridListener implements PhotoGridView.GridListener {
    public final CollageActivity activity;

    public CollagePhotoGridListener(final CollageActivity activity) {
        this.activity = activity;
    }

    /**
     * The photo was let go: its tool row slides down and the main tools are back.
     */
    @Override
    public void onGridChanged(PhotoEditState grid, int position) {
        activity.slideDown(activity.toolsCollageRecycler);
        activity.mode = 1;
    }
}
