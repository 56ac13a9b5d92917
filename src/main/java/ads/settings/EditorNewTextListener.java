/*
 * Connects the text fragment to the editor's sticker view. A finished text becomes a new
 * TextSticker, and a dismissal with no stickers leaves the editor.
 */
package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import app.ui.mirror.TextFragment;
import app.data.StickerData;
import sticker.view.TextSticker;

public class EditorNewTextListener implements TextFragment.StickerActionListener {
    public final EditorActivity activity;

    public EditorNewTextListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDone(StickerData stickerData) {
        activity.stickerView.addSticker(new TextSticker(activity.getApplicationContext(), stickerData));
    }

    @Override
    public void onDismiss() {
        // Leaving only when the list is empty keeps existing work on screen. For example, with one
        // sticker present the dismissal is ignored.
        if (activity.stickerView.getStickers().isEmpty()) {
            activity.onBackPressed();
        }
    }
}
