/*
 * Saves RatioDialog's framed image on click, first offering the interstitial that adType selects.
 */
package app.ui.mirror;

import android.view.View;

import ads.manager.FacebookAds;

public class RatioSaveClickListener implements View.OnClickListener{
    public final RatioDialog owner;

    public RatioSaveClickListener(RatioDialog owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        // A null adType skips ads and saves the captured frame straight away.
        if (owner.adType != null){
            // Non-FB values hand off to showInterstitialOrSave.
            if (owner.adType.equals("ADMOB") || !owner.adType.equals("FB")) {
                owner.showInterstitialOrSave(owner.requireActivity());
            } else {
                // A loaded Facebook ad is shown instead of saving here; otherwise the frame is
                // captured from frameWrapper and saved at once.
                if (FacebookAds.interstitialAd != null && FacebookAds.interstitialAd.isAdLoaded()) {
                    FacebookAds.interstitialAd.show();
                } else {
                    owner.new SaveBitmapTask().execute(owner.captureView(owner.frameWrapper));
                }
            }
        } else {
            owner.new SaveBitmapTask().execute(owner.captureView(owner.frameWrapper));
        }
    }
}
