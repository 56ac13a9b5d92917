/*
 * Closes the home screen's exit dialog and keeps the activity open. The listener only reads the
 * dialog from the activity.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;

public class HomeCancelClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    @Override
    public void onClick(View view) {
        this.activity.exitDialog.dismiss();
    }

    public HomeCancelClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
