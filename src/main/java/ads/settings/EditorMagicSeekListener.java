package ads.settings;

import android.widget.SeekBar;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

/**
 * Treats the slider position as a percent and sets the magic brush opacity from it, shown on its
 * label.
 */
public class EditorMagicSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditorActivity activity;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        if (this.activity.session.brushView != null) {
            // Percent to alpha: 50 becomes 50/100*255 = 127.5, cast down to 127, and 100 gives
            // 255. With no brush view, only the label changes.
            this.activity.session.brushView.setMagicOpacity((int) ((((double) i) / 100.0d) * 255.0d));
        }
        this.activity.magicLabel.setText(String.valueOf(i));
    }

    public EditorMagicSeekListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }
}
