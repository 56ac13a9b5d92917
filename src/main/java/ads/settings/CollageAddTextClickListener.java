/*
 * Starts adding a new text item to the collage when tapped. It clears the selected sticker, opens
 * a text fragment and attaches a listener to it.
 */
package ads.settings;

import android.view.View;

import app.ui.mirror.TextFragment;
import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

public final class CollageAddTextClickListener implements View.OnClickListener {

    public final CollageActivity activity;

    public CollageAddTextClickListener(CollageActivity collageActivity) {
        this.activity = collageActivity;
    }

    @Override
    public final void onClick(View view) {
        CollageActivity collageActivity = this.activity;
        // Clearing the handled sticker first leaves none selected while the fragment is open. The
        // fragment and its listener are then both stored on the activity, which reads them later.
        collageActivity.collageView.setHandlingSticker(null);
        (collageActivity.textFragment = TextFragment.create(collageActivity)).listener = collageActivity.textFragmentListener = new CollageNewTextListener(collageActivity);
    }
}
