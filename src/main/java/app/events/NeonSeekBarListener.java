/*
 * SeekBar listener that turns the bar's progress into one alpha value applied to both NeonLayout's
 * neon image and its static neon overlay; the touch start and stop callbacks do nothing.
 */
package app.events;

import android.widget.SeekBar;

import com.cyraria.photoeditorproapp.polishapp.layout.NeonLayout;

public class NeonSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    public final NeonLayout neonLayout;

    /**
     * Instantiates a new Neon seek bar listener.
     *
     * @param neonActivity the neon activity
     */
    public NeonSeekBarListener(NeonLayout neonActivity) {

        this.neonLayout = neonActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

        // Until both views exist, moves are ignored and the value is not kept for later.
        if (neonLayout.neonImage != null && NeonLayout.neonOverlay != null) {
            // Progress is read as hundredths: 50 gives alpha 0.5, 100 gives 1.0; fromUser is not
            // checked, so changes made in code apply too.
            float fAlpha = (0.01f * progress);
            neonLayout.neonImage.setAlpha(fAlpha);
            NeonLayout.neonOverlay.setAlpha(fAlpha);
        }

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }
}
