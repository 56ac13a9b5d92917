/*
 * Welcome-screen rate button. It opens the store listing for this package through the market
 * scheme and falls back to the web listing when no app claims that scheme.
 */
package ads.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.WelcomeActivity;
import util.text.RecyclerViewUtils;

import java.util.Objects;

public class WelcomeRateAppClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public WelcomeRateAppClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Objects.requireNonNull(activity);
        Uri uri = Uri.parse("market://details?id=" + activity.getApplicationContext().getPackageName());
        Intent goToMarket = new Intent("android.intent.action.VIEW", uri);
        // These flags stop the store from staying in the back stack and make it open as a separate
        // document task.
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        try {
            activity.startActivity(goToMarket);
        } catch (ActivityNotFoundException exception) {
            // This fallback is reached only when the market intent throws
            // ActivityNotFoundException. The same package name forms the web page address.
            activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(RecyclerViewUtils.builder("http://play.google.com/store/apps/details?id=").append(activity.getApplicationContext().getPackageName()).toString())));
        }
    }
}
