/*
 * Runnable that triggers the home screen's photo scan through home.photoSelection.scanPhotos()
 * when it runs.
 */
package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;

public final class HomePhotoScanRunnable implements Runnable {

    public final HomeActivity home;

    public HomePhotoScanRunnable(HomeActivity activity) {
        this.home = activity;
    }

    @Override
    public final void run() {
        // photoSelection must be set by the time this runs, or a NullPointerException follows.
        this.home.photoSelection.scanPhotos();
    }


}
