/*
 * Reacts to sticker events on editor.photoView and keeps editor.stickerProgress in step. Touching
 * or adding a sticker shows the bar and sets it to the sticker's alpha. Clearing or deleting hides
 * it. Double-tapping a text sticker hides it and opens a TextFragment to edit its text. Finishing
 * the edit comes back through onStickerAdded, which swaps the new TextSticker into the old one's
 * place in view.stickers. Dismissing the fragment makes the hidden sticker visible again.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoView;

import java.util.List;

import app.data.StickerData;
import app.photo.editor.core.sticker.listener.OnStickerOperationListener;
import app.ui.mirror.TextFragment;
import sticker.model.Sticker;
import sticker.view.TextSticker;

public class EditorStickerListener implements OnStickerOperationListener {

    public final EditorActivity editor;

    public EditorStickerListener(EditorActivity editor) {
        this.editor = editor;
    }


    @Override
    public void onStickerClicked(Sticker sticker) {

    }

    /**
     * Text stickers are swapped into the handled sticker's slot. The opacity bar is shown for
     * every sticker type.
     */
    @Override
    public void onStickerAdded(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sticker;
            PhotoView view = editor.photoView;
            // Right after a double tap there may be no current sticker, so the last handled
            // sticker is taken as the one to replace.
            if (view.currentSticker == null) {
                view.currentSticker = view.lastHandlingSticker;
            }
            // replace the handled sticker in place, keeping its position and flip state
            if (view.currentSticker != null && sticker != null) {
                view.getWidth();
                view.getHeight();
                // The matrix values are copied, so the new sticker takes the old one's
                // translation, rotation and scale.
                sticker.matrix.set(view.currentSticker.matrix);
                Sticker stickerNow = view.currentSticker;
                sticker.center = stickerNow.center;
                sticker.flipped = stickerNow.flipped;
                sticker.setAlpha(stickerNow.getAlpha());

                List<Sticker> stickers = view.stickers;
                // stickerNow must be in view.stickers. Otherwise indexOf returns -1 and set throws
                // IndexOutOfBoundsException.
                stickers.set(stickers.indexOf(stickerNow), sticker);
                view.setHandlingSticker(sticker);
                view.invalidate();
            }

            editor.photoView.invalidate();
        }
        // Runs for every sticker type, not only text stickers.
        editor.stickerProgress.setVisibility(View.VISIBLE);
        editor.stickerProgress.setProgress(sticker.getAlpha());
    }

    @Override
    public void onStickerFlipped(Sticker sticker) {

    }

    @Override
    public void onStickerZoomFinished(Sticker sticker) {

    }

    @Override
    public void onStickerDragFinished(Sticker sticker) {

    }

    @Override
    public void onStickerDoubleTapped(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sticker;
            // The sticker is hidden rather than removed, so onDismiss can show it again if the
            // edit is abandoned.
            sticker.visible = false;
            editor.photoView.setHandlingSticker(null);
            // The fragment starts from the sticker's current textData.
            TextFragment textFragment = new TextFragment();
            textFragment.textData = textSticker.textData;
            textFragment.show(editor.getSupportFragmentManager(), "TextFragment");
            editor.textFragment = textFragment;
            // The same listener is kept in editor.textFragmentListener and, at the end, set on the
            // fragment. The fragment is shown before its listener is attached.
            TextFragment.StickerActionListener listener = editor.textFragmentListener = new TextFragment.StickerActionListener() {
                @Override
                public void onDismiss() {
                    PhotoView v = editor.photoView;
                    // Only a sticker that is still hidden is restored and redrawn.
                    if (v.lastHandlingSticker != null && !v.lastHandlingSticker.visible) {
                        v.lastHandlingSticker.visible = true;
                        v.invalidate();
                    }
                }

                @Override
                public void onDone(StickerData data) {
                    // The edited text takes the old one's slot in onStickerAdded.
                    onStickerAdded(new TextSticker(editor, data));
                }
            };
            editor.textFragment.listener = listener;
        }
    }

    @Override
    public void onStickersCleared() {
        editor.stickerProgress.setVisibility(View.GONE);
    }

    @Override
    public void onTouchDown(float x, float y) {

    }

    @Override
    public void onTouchUp(float x, float y) {

    }

    @Override
    public void onTouchMove(float x, float y) {
    }

    @Override
    public void onStickerTouchedDown(Sticker sticker) {
        // Shows the alpha bar for whichever sticker is touched, and syncs it to that sticker's
        // opacity.
        editor.stickerProgress.setVisibility(View.VISIBLE);
        editor.stickerProgress.setProgress(sticker.getAlpha());
    }

    @Override
    public void onStickerDeleted(Sticker sticker) {
        editor.stickerProgress.setVisibility(View.GONE);
    }
}
