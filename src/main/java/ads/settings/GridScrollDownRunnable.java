package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;

/**
 * Runnable that calls fullScroll on the selected-photos scroll view when run.
 */
public class GridScrollDownRunnable implements Runnable {
    public final GridPickerActivity activity;

    public GridScrollDownRunnable(GridPickerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.HorizontalScrollSelected.fullScroll(66);
    }
}
