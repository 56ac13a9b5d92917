package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;

/**
 * Puts the last stroke undone back into history and onto the picture.
 */
public class RedoClickListener implements android.view.View.OnClickListener {
    public final SplashLayout splashLayout;

    /**
     * Instantiates a new Redo click listener.
     *
     * @param splashActivity the splash activity
     */
    public RedoClickListener(SplashLayout splashActivity) {
        this.splashLayout = splashActivity;
    }

    @Override
    public void onClick(View v) {
        if (SplashLayout.redoStack.isEmpty()) {
            return;
        }
        SplashLayout.history.add(SplashLayout.redoStack.remove(SplashLayout.redoStack.size() - 1));
        SplashLayout.splashView.redrawHistory(splashLayout);
    }
}
