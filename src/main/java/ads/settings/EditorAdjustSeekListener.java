/*
 * Turns a DegreeSeekBar movement into a new intensity for the adjustment selected in
 * AdjustAdapter, then pushes the adapter's whole filter config to the GL surface view.
 */
package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import com.cyraria.photoeditorproapp.polishapp.utils.DegreeSeekBar;

import app.ui.adapter.AdjustAdapter;

public class EditorAdjustSeekListener implements DegreeSeekBar.DegreeSeekBarListener {
    public final EditorActivity activity;

    @Override
    public void onStartTrackingTouch() {
    }

    @Override
    public void onStopTrackingTouch() {
    }

    public EditorAdjustSeekListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDegreeChanged(int i) {
        AdjustAdapter adjustAdapter = this.activity.adjustAdapter;
        AdjustAdapter.AdjustModel adjustModel = adjustAdapter.adjustModels.get(adjustAdapter.selectedIndex);
        // For example, with minValue -1, maxValue 1 and a degree of 25, abs is 75 and the
        // intensity is (1 - 0) / 50 * 75 - 1 = 0.5; a degree of 0 gives the midpoint 0.
        int abs = Math.abs(50 + i);
        // Maps the -50..50 degree range linearly onto minValue..maxValue
        adjustModel.intensity = (((adjustModel.maxValue - ((adjustModel.minValue + adjustModel.maxValue) / 2.0f)) / 50.0f) * ((float) abs)) + adjustModel.minValue;
        this.activity.photoEditor.imageGLSurfaceView.setFilterWithConfig(this.activity.adjustAdapter.getFilterConfig());
    }
}
