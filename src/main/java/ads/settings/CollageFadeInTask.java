/*
 * Runnable that sets the collage tools list's alpha back to 1, making it fully opaque when it
 * runs.
 */
package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

public final class CollageFadeInTask implements Runnable {

    public final CollageActivity activity;

    public CollageFadeInTask(CollageActivity collageActivity) {
        this.activity = collageActivity;
    }

    @Override
    public final void run() {
        this.activity.toolsCollageRecycler.setAlpha(1.0f);
    }
}
