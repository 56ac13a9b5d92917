package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;

public final class HomeDelayedAction implements Runnable {

    public final HomeActivity home;

    public HomeDelayedAction(HomeActivity activity) {
        this.home = activity;
    }

    @Override
    public final void run() {
        this.home.photoSelection.scanPhotos();
    }


}
