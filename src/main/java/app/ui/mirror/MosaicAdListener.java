/*
 * Facebook interstitial listener for a MosaicFragment. Once the user closes the ad, a new
 * MosaicSaveTask composes the result and hands it to the host. The other callbacks take no action.
 */
package app.ui.mirror;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class MosaicAdListener implements InterstitialAdListener {

    public final MosaicFragment owner;

    public MosaicAdListener(MosaicFragment mosaicFragment) {
        this.owner = mosaicFragment;
    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        // Saving starts only after the ad is closed.
        MosaicFragment.MosaicSaveTask mosaicSaveTask =  owner.new MosaicSaveTask();
        mosaicSaveTask.execute();
    }

    @Override
    public void onError(Ad ad, AdError adError) {

        adError.getErrorMessage();
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }


}
