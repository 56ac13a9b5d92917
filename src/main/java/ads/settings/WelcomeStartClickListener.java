/*
 * Start-button handler that moves from the welcome screen to HomeActivity.
 */
package ads.settings;

import android.content.Intent;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.WelcomeActivity;

public class WelcomeStartClickListener implements View.OnClickListener {


    public final WelcomeActivity welcome;

    public WelcomeStartClickListener(WelcomeActivity welcomeActivity) {
        welcome = welcomeActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(welcome, HomeActivity.class);
        // With FLAG_ACTIVITY_NO_USER_ACTION, onUserLeaveHint is not called on the welcome screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
        welcome.startActivity(intent);
        // The welcome screen is finished, so Back from home does not reopen it.
        welcome.finish();
    }
}
