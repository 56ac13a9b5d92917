/*
 * Confirms leaving from the exit dialog. It finishes the home activity, then dismisses the dialog
 * shown over it.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;

public class HomeFinishClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    @Override
    public void onClick(View view) {
        this.activity.finish();
        this.activity.exitDialog.dismiss();
    }

    public HomeFinishClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
