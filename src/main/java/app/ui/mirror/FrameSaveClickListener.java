/*
 * Starts saving the framed image, first handing off to an interstitial when the fragment's adType
 * calls for one.
 */
package app.ui.mirror;

import android.view.View;

import ads.manager.FacebookAds;

// FrameSaveClickListener triggers save flow, with interstitial if applicable.

public class FrameSaveClickListener implements View.OnClickListener {

    public final FrameFragment fragment;

    public FrameSaveClickListener(FrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        String adType = fragment.adType;
        // A null adType means no ad and an immediate save.
        if(adType!=null){
            // Every value except "FB" is handed to showSaveAd.
            if (adType.equals("ADMOB") || !adType.equals("FB")) {
                fragment.showSaveAd(fragment.requireActivity());
            } else {
                if (FacebookAds.interstitialAd != null && FacebookAds.interstitialAd.isAdLoaded()) {
                    FacebookAds.interstitialAd.show();
                } else {
                    // Without a loaded Facebook ad, the frame wrapper is captured as a bitmap and
                    // a new FrameSaveTask runs on it at once; each tap builds its own task.
                    fragment.new FrameSaveTask().execute(fragment.createBitmapFromView(fragment.frameWrapper));
                }
            }
        }else {
            fragment.new FrameSaveTask().execute(fragment.createBitmapFromView(fragment.frameWrapper));
        }

    }
}
