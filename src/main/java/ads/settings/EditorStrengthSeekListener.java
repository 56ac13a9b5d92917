package ads.settings;

import android.widget.SeekBar;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

/**
 * Feeds the strength slider value straight into the editing session.
 */
public class EditorStrengthSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditorActivity activity;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        this.activity.session.setEraserSize(i);
        // The refresh follows setValue so the shown result uses the new value.
        this.activity.session.enableEraser();
        // The label shows the raw slider value.
        this.activity.strengthLabel.setText(String.valueOf(i));
    }

    public EditorStrengthSeekListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }
}
