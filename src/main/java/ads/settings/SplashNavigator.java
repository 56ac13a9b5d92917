/*
 * Runnable that leaves the splash screen for WelcomeActivity. This is the navigation
 * SplashAdConfigListener passes to the ad helpers, done directly without an ad.
 */
package ads.settings;

import android.content.Intent;

import com.cyraria.photoeditorproapp.polishapp.activities.SplashActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.WelcomeActivity;

public class SplashNavigator implements Runnable {


    public final SplashActivity splash;

    public SplashNavigator(SplashActivity splashActivity) {
        splash = splashActivity;
    }


    @Override
    public void run() {
        Intent intent = new Intent(splash, WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        splash.startActivity(intent);
        // Finishing removes the splash screen from the back stack, so Back cannot return to it.
        splash.finish();
    }
}
