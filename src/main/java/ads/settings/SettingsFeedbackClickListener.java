/*
 * Builds and launches a feedback email from the settings screen. The body carries device details
 * (package name, SDK level, app version, model and product), and the mail intent goes through a
 * chooser so the user picks the app.
 */
package ads.settings;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.SettingsActivity;
import util.text.RecyclerViewUtils;

import java.util.Objects;

public final class SettingsFeedbackClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public SettingsFeedbackClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Fails at once with a NullPointerException if the listener was built without an activity.
        Objects.requireNonNull(activity);
        String[] emails = new String[]{"support@mail.example"};
        String appName = RecyclerViewUtils.builder("\n PACKAGE NAME: ").append(activity.getPackageName()).toString();
        String apiLevel = RecyclerViewUtils.builder("\n API VERSION: ").append(Build.VERSION.SDK_INT).toString();
        String appVersion = RecyclerViewUtils.builder("\n VERSION: ").append(activity.versionName).toString();
        // Produces a line such as "Model : X (Y)" followed by two newlines, where X is Build.MODEL
        // and Y is Build.PRODUCT.
        String deviceName = RecyclerViewUtils.appendAndBuild(RecyclerViewUtils.builder("\n Model : ").append(Build.MODEL).append(" ("), Build.PRODUCT, ")\n\n");
        Intent emailIntent = new Intent("android.intent.action.SENDTO");
        // SENDTO with a bare mailto: URI limits the handlers to mail apps. The recipient comes
        // from the EMAIL extra rather than from the URI.
        emailIntent.setData(Uri.parse("mailto:"));
        emailIntent.putExtra("android.intent.extra.EMAIL", emails);
        emailIntent.putExtra("android.intent.extra.SUBJECT", "Feedback");
        StringBuilder sb = new StringBuilder();
        sb.append("Device Info:-\n");
        sb.append(appName);
        // Each detail string already starts with a newline, so the extra "\n" between entries
        // leaves a blank line between them.
        sb.append("\n");
        sb.append(apiLevel);
        sb.append("\n");
        sb.append(appVersion);
        sb.append("\n");
        sb.append(deviceName);
        emailIntent.putExtra("android.intent.extra.TEXT", sb.toString());

        try {
            activity.startActivity(Intent.createChooser(emailIntent, "Send feedback using..."));
        } catch (ActivityNotFoundException exception) {
            exception.printStackTrace();
        }
    }
}
