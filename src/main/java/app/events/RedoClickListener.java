package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;

/**
 * Clicks have no effect, and the screen passed to the constructor is not stored.
 */
public class RedoClickListener implements android.view.View.OnClickListener {

    /**
     * Instantiates a new Redo click listener.
     *
     * @param splashActivity the splash activity
     */
    public RedoClickListener(SplashLayout splashActivity) {

    }

    @Override
    public void onClick(View v) {

    }
}
