/*
 * Shares a plain-text promotion of the app from the settings screen through ACTION_SEND. The
 * message ends with a store link built from the package name.
 */
package ads.settings;

import android.content.Intent;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.SettingsActivity;
import util.text.RecyclerViewUtils;

import java.util.Objects;

public final class SettingsShareClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsShareClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Objects.requireNonNull(activity);
        Intent share = new Intent("android.intent.action.SEND");
        // The text/plain type lets any app that accepts text receive the message. The intent is
        // started directly rather than through a chooser.
        share.setType("text/plain");
        share.putExtra("android.intent.extra.TEXT", RecyclerViewUtils.builder("Now you can edit your images or create photo collage with this amazing Pixel Studio app, download app from link.\n\n https://play.google.com/store/apps/details?id=").append(activity.getPackageName()).append(" \n").toString());
        activity.startActivity(share);

    }
}
