/*
 * Feeds seek bar movement into the photo view's filter intensity as a fraction of 100. Touch start
 * and stop are ignored.
 */
package ads.settings;

import android.widget.SeekBar;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public class EditorOverlayIntensityListener implements SeekBar.OnSeekBarChangeListener {

    public final EditorActivity editor;

    public EditorOverlayIntensityListener(EditorActivity activity) {
        this.editor = activity;
    }


    @Override
    public void onProgressChanged(SeekBar s, int prog, boolean from) {
        // The cast happens before the division, so 75 becomes 0.75 rather than the 0 that integer
        // division would give.
        editor.photoView.setFilterIntensity((float) prog / 100);
    }


    @Override
    public void onStartTrackingTouch(SeekBar s) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar s) {
    }

}
