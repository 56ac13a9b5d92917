/*
 * Full-screen ad callback used by GridPickerActivity's ad handler: once the ad closes, it opens
 * the collage with the activity's selectedPaths.
 */
package ads.settings;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;

import ads.manager.AdManager;

public class GridPickerAdCallback extends FullScreenContentCallback {
    /**
     * The handler is kept only to reach its activity when the ad closes or fails.
     */
    public final GridPickerActivity.GridPickerAdHandler owner;

    public GridPickerAdCallback(GridPickerActivity.GridPickerAdHandler gridPickerAdHandler) {
        this.owner=gridPickerAdHandler;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        GridPickerActivity activity = this.owner.activity;
        activity.openCollage(activity.selectedPaths);
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Drops the shared AdManager ad after a failed show and opens the collage as a dismissal
        // does.
        AdManager.interstitialAds = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent(){
    }
}
