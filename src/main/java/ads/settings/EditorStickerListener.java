package ads.settings;

import android.graphics.Color;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoView;

import java.util.List;

import app.photo.editor.core.base.Sticker;
import app.photo.editor.core.fragments.TextFragment;
import app.photo.editor.core.sticker.StickerData;
import app.photo.editor.core.sticker.TextSticker;
import app.photo.editor.core.sticker.listener.OnStickerOperationListener;

public class EditorStickerListener implements OnStickerOperationListener {

    public final EditorActivity editor;

    public EditorStickerListener(EditorActivity editor) {
        this.editor = editor;
    }


    @Override
    public void onStickerSelected(Sticker sticker) {

    }

    /**
     * Text stickers are recoloured red and swapped into the handled sticker's slot. The opacity
     * bar is shown for every sticker type.
     */
    @Override
    public void onStickerUpdate(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sticker;
            textSticker.textColor = Color.RED;
            PhotoView view = editor.photoView;
            // Falls back to the last handled sticker so a replacement still has a target after
            // deselection.
            if (view.handlingSticker == null) {
                view.handlingSticker = view.lastHandlingSticker;
            }
            // replace the handled sticker in place, keeping its position and flip state
            if (view.handlingSticker != null && sticker != null) {
                view.getWidth();
                view.getHeight();
                sticker.matrix.set(view.handlingSticker.matrix);
                Sticker stickerNow = view.handlingSticker;
                sticker.center = stickerNow.center;
                sticker.flipped = stickerNow.flipped;

                // The handled sticker must be in the list: indexOf returns -1 otherwise, and set
                // then throws.
                List<Sticker> stickers = view.stickers;
                stickers.set(stickers.indexOf(stickerNow), sticker);
                view.handlingSticker = sticker;
                view.invalidate();
            }

            editor.photoView.invalidate();
        }
        // Throws if sticker is null, since opacity is read unconditionally.
        editor.stickerProgress.setVisibility(View.VISIBLE);
        editor.stickerProgress.setProgress(sticker.getOpacity());
    }

    @Override
    public void onStickerFlip(Sticker sticker) {

    }

    @Override
    public void onStickerDelete(Sticker sticker) {

    }

    @Override
    public void onStickerDeselected(Sticker sticker) {

    }

    @Override
    public void onStickerEdit(Sticker sticker) {
        if (sticker instanceof TextSticker) {
            TextSticker textSticker = (TextSticker) sticker;
            sticker.showBorder = false;
            editor.photoView.setHandlingSticker(null);
            TextFragment textFragment = new TextFragment();
            textFragment.textData = textSticker.data;
            textFragment.show(editor.getSupportFragmentManager(), "TextFragment");
            editor.textFragment = textFragment;
            TextFragment.StickerActionListener listener = editor.textFragmentListener = new TextFragment.StickerActionListener() {
                @Override
                public void onDismiss() {
                    PhotoView v = editor.photoView;
                    // Restores the border only when it was hidden, which avoids a needless redraw.
                    if (v.lastHandlingSticker != null && !v.lastHandlingSticker.showBorder) {
                        v.lastHandlingSticker.showBorder = true;
                        v.invalidate();
                    }
                }

                @Override
                public void onSave(StickerData data) {
                    editor.photoView.getStickers().remove(editor.photoView.getLastHandlingSticker());
                    editor.photoView.addSticker(new TextSticker(editor, data));
                }
            };
            // The same listener is kept on both the editor and the fragment.
            editor.textFragment.stickerListener = listener;
        }
    }

    @Override
    public void onCancel() {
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
    public void onStickerStart(Sticker sticker) {
        editor.stickerProgress.setVisibility(View.VISIBLE);
        editor.stickerProgress.setProgress(sticker.getOpacity());
    }

    @Override
    public void onStickerRemoved(Sticker sticker) {
        editor.stickerProgress.setVisibility(View.GONE);
    }
}
