/*
 * Applies the slider position to the editor session's brush size and shows the position on a
 * label.
 */
package ads.settings;

import android.widget.SeekBar;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public class EditorBrushSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditorActivity activity;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // The size is offset by 5: progress 0 gives size 5 and progress 20 gives 25, while the
        // label shows the raw progress.
        this.activity.session.setBrushSize(i + 5);
        this.activity.brushSizeLabel.setText(String.valueOf(i));
    }

    public EditorBrushSizeSeekListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }
}
