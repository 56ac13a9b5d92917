/*
 * Opens the app's store listing from the settings screen. It tries the market scheme first for the
 * store app and, if nothing handles that, falls back to the web listing URL.
 */
package ads.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.SettingsActivity;
import util.text.RecyclerViewUtils;

import java.util.Objects;

public final class SettingsRateAppClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsRateAppClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        // The listing is looked up by the running package name.
        Uri uri = Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName());
        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
        // NO_HISTORY keeps the store out of the back stack once the user leaves it, and
        // NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException exception) {
            // The http listing page can be opened by a browser when no store app handles the
            // market scheme.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(RecyclerViewUtils.builder("http://play.google.com/store/apps/details?id=").append(activity.getApplicationContext().getPackageName()).toString())));
        }

    }
}
