/*
 * Runnable that shows the home screen's rating dialog, made cancelable first so the user can
 * dismiss it.
 */
package ads.settings;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;

public class HomeRateDialogShower implements Runnable {
    public final HomeActivity activity;

    @Override
    public void run() {
        this.activity.rateDialog.setCancelable(true);
        this.activity.rateDialog.show();
        // A transparent window background removes the default dialog backdrop, so only the
        // dialog's own layout is drawn.
        this.activity.rateDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public HomeRateDialogShower(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }
}
