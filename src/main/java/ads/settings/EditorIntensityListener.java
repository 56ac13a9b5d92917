/*
 * Maps DegreeSeekBar degrees onto the photo view's filter intensity by dividing by 100; touch
 * start and stop are ignored.
 */
package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import com.cyraria.photoeditorproapp.polishapp.utils.DegreeSeekBar;

public class EditorIntensityListener implements DegreeSeekBar.DegreeSeekBarListener {
    public final EditorActivity activity;

    @Override
    public void onStartTrackingTouch() {
    }

    public EditorIntensityListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDegreeChanged(int i) {
        // For example, a degree of 75 gives 0.75 and a degree of -30 gives -0.3.
        this.activity.photoView.setFilterIntensity(((float) i) / 100.0f);
    }

    @Override
    public void onStopTrackingTouch() {
    }
}
