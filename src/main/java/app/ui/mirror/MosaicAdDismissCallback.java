package app.ui.mirror;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.manager.AdManager;

/**
 * Receives AdMob full-screen events for a MosaicFragment. Closing the ad, or failing to show it,
 * starts the mosaic save.
 */
public class MosaicAdDismissCallback extends FullScreenContentCallback {
    public final MosaicFragment owner;

    public MosaicAdDismissCallback( MosaicFragment mosaicFragment) {
        this.owner = mosaicFragment;
    }

    /**
     * A fresh inner task each time, since an AsyncTask instance can run only once.
     */
    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdDismissedFullScreenContent() {
        // The save runs after the user closes the ad (or the ad fails to show).
        this.owner.new MosaicSaveTask().execute(new Void[0]);
    }

    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Clearing the shared slot makes later checks treat the ad as absent; the save starts as
        // on dismissal.
        AdManager.interstitialAds = null;
        onAdDismissedFullScreenContent();
    }

    /**
     * Nothing starts when the ad appears; the save waits for dismissal or failure.
     */
    @Override // com.google.android.gms.ads.FullScreenContentCallback
    public void onAdShowedFullScreenContent() {

    }
}
