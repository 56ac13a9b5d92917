package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import app.ui.mirror.EditorSessionFactory;
import app.ui.widget.AssetSticker;
import app.ui.widget.StickerAsset;

/**
 * Sticker picker callbacks for the collage screen.
 */
public class CollageStickerListener implements EditorSessionFactory.StickerActionListener {
    public final CollageActivity activity;

    public CollageStickerListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClose() {
        // Closing goes back only when no sticker exists. Otherwise the screen stays as it is.
        if (activity.collageView.getStickers().isEmpty()) {
            activity.onBackPressed();

        }
    }

    @Override
    public void onStickerSelected(StickerAsset asset) {
        // Every selection adds a new sticker, so picking the same asset twice adds two.
        activity.collageView.addSticker(new AssetSticker(activity.getApplicationContext(), asset));
    }
}
