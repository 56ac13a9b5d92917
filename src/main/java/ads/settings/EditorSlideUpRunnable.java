/*
 * Runnable that slides the editor's bottom tools view up through the activity's viewSlideUp, so
 * the animation can be posted or delayed.
 */
package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public class EditorSlideUpRunnable implements Runnable {
    public final EditorActivity activity;

    public EditorSlideUpRunnable(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.viewSlideUp(activity.bottomToolsView);
    }
}
