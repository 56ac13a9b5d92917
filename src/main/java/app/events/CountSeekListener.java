/*
 * Feeds the count seek bar into the motion editor: each progress change stores the count, shows
 * it, and redraws through applyMotion(0, 0).
 */
package app.events;

import android.widget.SeekBar;

import com.cyraria.photoeditorproapp.polishapp.layout.MotionLayout;

public class CountSeekListener implements SeekBar.OnSeekBarChangeListener {

    private final MotionLayout layout;

    public CountSeekListener(MotionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.layout.countSticker = (progress);
        // Only the stored count is clamped. For progress -3, countSticker becomes 0 while the
        // label still shows "-3".
        if (progress < 0) this.layout.countSticker = 0;
        this.layout.countValueText.setText("" + progress);
        this.layout.applyMotion(0, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
