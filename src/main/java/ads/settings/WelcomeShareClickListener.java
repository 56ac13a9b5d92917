/*
 * Welcome-screen share button. It sends one plain-text message through ACTION_SEND with a
 * promotional line and a store link ending in this app's package name.
 */
package ads.settings;

import android.content.Intent;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.WelcomeActivity;
import util.text.RecyclerViewUtils;

public class WelcomeShareClickListener implements View.OnClickListener {
    public final WelcomeActivity activity;

    public WelcomeShareClickListener(WelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent share = new Intent("android.intent.action.SEND");
        share.setType("text/plain");
        // A trailing space and newline follow the package name, so pasted text does not run into
        // the link.
        share.putExtra("android.intent.extra.TEXT", RecyclerViewUtils.builder("Now you can edit your images or create photo collage with this amazing Pixel Studio app, download app from link.\n\n https://play.google.com/store/apps/details?id=").append(activity.getPackageName()).append(" \n").toString());
        activity.startActivity(share);
    }
}
