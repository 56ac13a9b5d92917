/*
 * Closes the rating dialog, then asks the activity's review manager to request an in-app review
 * flow.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;

public class HomeRateCancelClickListener implements View.OnClickListener {
    public final HomeActivity activity;

    @Override
    public void onClick(View view) {
        this.activity.rateDialog.dismiss();
        this.activity.reviewManager.requestReviewFlow();
    }

    public HomeRateCancelClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
