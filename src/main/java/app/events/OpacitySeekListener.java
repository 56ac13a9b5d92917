/*
 * Feeds the opacity seek bar into the motion editor: each change turns the percent into an alpha,
 * shows the percent, and redraws through applyMotion(0, 0).
 */
package app.events;

import android.widget.SeekBar;

import com.cyraria.photoeditorproapp.polishapp.layout.MotionLayout;

public class OpacitySeekListener implements SeekBar.OnSeekBarChangeListener {

    private final MotionLayout layout;

    public OpacitySeekListener(MotionLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Integer division maps percent to an 8-bit alpha: 50 gives 12750 / 100 = 127, and 100
        // gives 255.
        this.layout.alpha = (progress * 255 / 100);
        // Only a negative alpha is clamped; the label keeps the raw percent.
        if (this.layout.alpha < 0) this.layout.alpha = 0;
        this.layout.opacityValueText.setText("" + progress);
        this.layout.applyMotion(0, 0);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
