/*
 * Treats the slider position as a percent, sets the paint brush opacity from it, and shows the
 * percent on the opacity label.
 */
package ads.settings;

import android.widget.SeekBar;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public class EditorOpacitySeekListener implements SeekBar.OnSeekBarChangeListener {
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
            // Percent to alpha: 30 becomes 0.3*255 = 76.5, cast to 76. When no brush view exists,
            // only the label is updated.
            this.activity.session.brushView.setPaintOpacity((int) ((((double) i) / 100.0d) * 255.0d));
        }
        this.activity.opacityLabel.setText(String.valueOf(i));
    }

    public EditorOpacitySeekListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }
}
