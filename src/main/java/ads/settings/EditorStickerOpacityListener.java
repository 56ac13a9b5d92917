/*
 * Sets the alpha of the photo view's current sticker from a seek bar, then invalidates the view so
 * it redraws.
 */
package ads.settings;

import android.widget.SeekBar;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

import sticker.model.Sticker;

public class EditorStickerOpacityListener implements SeekBar.OnSeekBarChangeListener {
    public final EditorActivity editor;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public EditorStickerOpacityListener(EditorActivity editorActivity) {
        this.editor = editorActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        Sticker currentSticker = this.editor.photoView.getCurrentSticker();
        // With no sticker selected, the change is ignored and nothing redraws.
        if (currentSticker != null) {
            // The progress is passed as the alpha unchanged, so the bar's range is the alpha
            // range.
            currentSticker.setAlpha(i);
            this.editor.photoView.invalidate();
        }
    }
}
