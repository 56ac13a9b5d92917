/*
 * Opens the privacy policy screen from settings on click; any exception from starting the activity
 * is caught, so a failed launch leaves the user on the settings screen.
 */
package ads.settings;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.PrivacyPolicyActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.SettingsActivity;

public final class PrivacyPolicyClickListener implements View.OnClickListener {
    public final SettingsActivity activity;

    public PrivacyPolicyClickListener(final SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Activity activity = this.activity;

        try {
            Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
            activity.startActivity(intent);
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
