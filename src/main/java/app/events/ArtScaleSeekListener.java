package app.events;

import android.widget.SeekBar;

import com.cyraria.photoeditorproapp.polishapp.layout.ArtLayout;

/**
 * Scales both layers together so they stay aligned.
 */
public class ArtScaleSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final ArtLayout layout;

    public ArtScaleSeekListener(ArtLayout layout) {
        this.layout = layout;
    }

    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress 0 gives 1.0, 50 gives 2.0 and 100 gives 3.0.
        float scale = progress / 50f + 1;
        // The X and Y scales are the same size, which keeps the aspect ratio; X keeps a flip's sign.
        layout.foregroundView.setScaleX(Math.signum(layout.foregroundView.getScaleX()) * scale);
        layout.backgroundView.setScaleX(Math.signum(layout.backgroundView.getScaleX()) * scale);
        layout.foregroundView.setScaleY(scale);
        layout.backgroundView.setScaleY(scale);
    }

    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
