/*
 * Close button handler for SplashLayout that runs the activity's back handling and then calls
 * finish, so the activity is asked to finish whatever onBackPressed does.
 */
package app.events;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;

public class SplashCloseClickListener implements android.view.View.OnClickListener
{
    public final SplashLayout splashLayout;

    /**
     * Instantiates a new Close click listener.
     *
     * @param splashLayout the splash activity
     */
    public SplashCloseClickListener(SplashLayout splashLayout)
    {
        this.splashLayout = splashLayout;
    }

    @Override
    public void onClick(View v)
    {
        splashLayout.onBackPressed();
        splashLayout.finish();
    }
}
