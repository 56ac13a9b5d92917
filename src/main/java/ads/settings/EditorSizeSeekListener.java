/*
 * Passes brush size seek bar changes to photoEditor and shows the progress in brushSizeText.
 */
package ads.settings;

import android.widget.SeekBar;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public class EditorSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditorActivity editor;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public EditorSizeSeekListener(EditorActivity editorActivity) {
        this.editor = editorActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // The size is offset by 5 while the label shows the raw progress, so progress 0 gives size
        // 5 and progress 20 gives 25.
        this.editor.photoEditor.setBrushSize(i + 5);
        this.editor.brushSizeText.setText(String.valueOf(i));
    }
}
