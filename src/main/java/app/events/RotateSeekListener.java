/*
 * Turns the rotation seek bar into the motion screen's start angle. Progress is shown as text,
 * converted from degrees to radians into startAngle, and applied at once with applyMotion(0, 0).
 */
package app.events;

import android.widget.SeekBar;

import com.cyraria.photoeditorproapp.polishapp.layout.MotionLayout;

public class RotateSeekListener implements SeekBar.OnSeekBarChangeListener {

    public final MotionLayout layout;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        this.layout.rotateValueText.setText("" + progress);
        // Progress is taken as degrees. For example, 90 gives π/2, about 1.5708 radians, and 180
        // gives about 3.1416.
        this.layout.startAngle = Math.toRadians(progress);
        this.layout.applyMotion(0.0f, 0.0f);
    }

    public RotateSeekListener(MotionLayout motionLayout) {
        this.layout = motionLayout;
    }
}
