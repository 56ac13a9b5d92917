/*
 * Handles the rate button of the home screen's rating dialog: it closes the dialog, records in
 * preferences that the app was rated, and opens the app's store listing, falling back to the web
 * listing when nothing handles the market link.
 */
package ads.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;

public class RateAppClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    public RateAppClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View view) {
        activity.rateDialog.dismiss();
        final HomeActivity activity = this.activity;
        // Home asks no more once this is set.
        activity.getApplicationContext().getSharedPreferences("PreferencePhotoArt", 0).edit().putBoolean("is_rated_2", true).apply();
        // The listing link is built from the running package name, so it follows the app id
        // without a hard-coded value.
        final Uri uri = Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName());
        final Intent goToMarket = new Intent("android.intent.action.VIEW", uri);

        // NO_HISTORY keeps the store page off the back stack once the user leaves it, and
        // MULTIPLE_TASK with NEW_DOCUMENT opens it in a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            // The web fallback has no catch of its own, so a device with no browser would throw
            // from here.
            Intent webIntent = new Intent("android.intent.action.VIEW",
                                Uri.parse("http://play.google.com/store/apps/details?id=" +
                                activity.getApplicationContext().getPackageName()));
            activity.startActivity(webIntent);
        }
    }
}
