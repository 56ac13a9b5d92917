/*
 * Maps a seek bar to the editor's brush size and shows the raw progress in a value label; the
 * start and stop tracking hooks do nothing.
 */
package ads.settings;

import android.widget.SeekBar;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public class EditorRainbowSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditorActivity activity;

    public EditorRainbowSizeSeekListener(final EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(final SeekBar seekBar, final int progress, final boolean fromUser) {
        // The brush size runs 5 above the shown value: progress 0 gives size 5 with the label
        // reading 0, and progress 20 gives 25.
        activity.photoEditor.setBrushSize(progress + 5);
        final String prString = String.valueOf(progress);
        activity.valueText.setText(prString);
    }

    @Override
    public void onStartTrackingTouch(final SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(final SeekBar seekBar) {

    }
}
