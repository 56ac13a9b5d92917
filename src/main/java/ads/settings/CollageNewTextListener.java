/*
 * Connects the text editor to the collage. A finished text becomes a new TextSticker on the
 * collage view, and dismissing the editor leaves the screen if the collage has no stickers.
 */
package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import app.ui.mirror.TextFragment;
import app.data.StickerData;
import sticker.view.TextSticker;

/**
 * Text editor callbacks for the collage screen.
 */
public class CollageNewTextListener implements TextFragment.StickerActionListener {
    public final CollageActivity activity;

    public CollageNewTextListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        // Any existing sticker, text or not, keeps the screen open.
        if (activity.collageView.getStickers().isEmpty()) {
            activity.onBackPressed();

        }
    }

    @Override
    public void onDone(StickerData asset) {
        activity.collageView.addSticker(new TextSticker(activity.getApplicationContext(), asset));
    }
}
