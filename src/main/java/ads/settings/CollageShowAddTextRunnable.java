/*
 * Runnable that makes the collage activity's add-text panel visible when run; because it touches a
 * view, it has to run on the UI thread.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

public class CollageShowAddTextRunnable implements Runnable {
    public final CollageActivity activity;

    public CollageShowAddTextRunnable(final CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.addTextPanel.setVisibility(View.VISIBLE);
    }

}
