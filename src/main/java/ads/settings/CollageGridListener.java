package ads.settings;

import android.view.View;

import app.res.editor.grid.PhotoEditState;
import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoGridView;

/**
 * Told when a photo of the collage is selected.
 */
public final class CollageGridListener implements PhotoGridView.GridListener {

    public final CollageActivity collage;

    public CollageGridListener(CollageActivity collage) {
        this.collage = collage;
    }

    /**
     * A photo was tapped: its tool row slides up over the main tools, and Back lets it go.
     */
    @Override
    public void onGridChanged(PhotoEditState grid, int position) {
        collage.mode = 38;
        collage.toolsCollageRecycler.setVisibility(View.VISIBLE);
        collage.toolsCollageRecycler.setAlpha(1.0f);
        collage.slideUp(collage.toolsCollageRecycler);
    }
}
