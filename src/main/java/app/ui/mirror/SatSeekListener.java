package app.ui.mirror;

import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

/**
 * The HSL dialog's sat bar: each move redraws the preview for the chosen colour range.
 */
public class SatSeekListener implements OnSeekChangeListener {
    public final HslDialog dialog;

    public SatSeekListener(HslDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onSeeking(SeekParams seekParams) {
        // Called on every seek step, so applyHsl reruns for each movement, not only on release.
        dialog.applyHsl();
    }

    @Override
    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
    }
}
