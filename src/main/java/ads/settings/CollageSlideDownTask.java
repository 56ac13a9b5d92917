/*
 * Runnable that asks the collage activity to slide its tools list down, using the activity it was
 * built with.
 */
package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

public final class CollageSlideDownTask implements Runnable {

    public final CollageActivity activity;

    public CollageSlideDownTask(CollageActivity collageActivity) {
        this.activity = collageActivity;
    }

    @Override
    public final void run() {
        CollageActivity collageActivity = this.activity;
        collageActivity.slideDown(collageActivity.toolsCollageRecycler);
    }
}
