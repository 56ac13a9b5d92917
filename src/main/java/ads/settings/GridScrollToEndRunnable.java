/*
 * Runnable that scrolls the picker's horizontal strip of selected photos to its right edge with
 * fullScroll(FOCUS_RIGHT), wrapped so the scroll can be posted.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;

public class GridScrollToEndRunnable implements Runnable {
    public final GridPickerActivity activity;

    public GridScrollToEndRunnable(GridPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.HorizontalScrollSelected.fullScroll(View.FOCUS_RIGHT);
    }
}
