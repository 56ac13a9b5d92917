/*
 * Sets the wing overlay's opacity from a seek bar while the user drags it.
 */
package app.events;

import android.widget.SeekBar;

import com.cyraria.photoeditorproapp.polishapp.layout.WingLayout;

public class WingAlphaSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final WingLayout layout;

    public WingAlphaSeekListener(WingLayout layout) {
        this.layout = layout;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Before an overlay exists, moves are ignored.
        if (layout.overlayImage != null) {
            // Each step is worth 0.01 alpha. For example, progress 40 gives 0.4 and progress 100
            // gives fully opaque 1.0.
            layout.overlayImage.setAlpha(progress * 0.01f);
        }
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
