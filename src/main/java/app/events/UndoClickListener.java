package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;

/**
 * Takes the last stroke in history off the picture and keeps it on the redo stack.
 */
public class UndoClickListener implements android.view.View.OnClickListener
{
    public final SplashLayout splashLayout;

    /**
     * Instantiates a new Undo click listener.
     *
     * @param splashActivity the splash activity
     */
    public UndoClickListener(SplashLayout splashActivity)
    {
        this.splashLayout = splashActivity;
    }

    @Override
    public void onClick(View v)
    {
        // With no stroke drawn yet there is nothing to go back to.
        if (SplashLayout.history.isEmpty()) {
            return;
        }
        SplashLayout.redoStack.add(SplashLayout.history.remove(SplashLayout.history.size() - 1));
        SplashLayout.splashView.redrawHistory(splashLayout);
    }
}
