/*
 * Facebook interstitial listener for a FrameFragment. When the user closes the ad, frameWrapper is
 * captured as a bitmap and a new FrameSaveTask saves it. The remaining callbacks take no action.
 */
package app.ui.mirror;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class FrameAdListener implements InterstitialAdListener {

    public final FrameFragment owner;

    public FrameAdListener(FrameFragment frameFragment) {
        this.owner = frameFragment;
    }


    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {

        FrameFragment.FrameSaveTask task  = owner.new FrameSaveTask();
        task.execute(owner.createBitmapFromView(owner.frameWrapper));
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
