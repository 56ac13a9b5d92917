/*
 * Saves the mosaic edit, first showing an interstitial from the network named by the fragment's
 * adType when one is available. When no ad can be shown, a new MosaicSaveTask runs straight away.
 */
package app.ui.mirror;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.ads.interstitial.InterstitialAd;

import ads.manager.AdManager;
import ads.manager.FacebookAds;

public class MosaicSaveClickListener implements  View.OnClickListener
{

    public final MosaicFragment fragment;

    public MosaicSaveClickListener(MosaicFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        // A null adType skips ads and saves at once.
        if(fragment.adType!=null){
            // Both "ADMOB" and any unknown value use the AdMob interstitial when one is cached.
            if (fragment.adType.equals("ADMOB")) {
                FragmentActivity activity = fragment.requireActivity();
                InterstitialAd interstitialAds = AdManager.interstitialAds;
                // The AdMob ad is shown whenever the shared field is non-null; no separate loaded
                // check is made on this path.
                if (interstitialAds != null) {
                    interstitialAds.show(activity);
                } else {
                    // MosaicSaveTask is started with no arguments, so it works from the fragment's
                    // own state.
                    fragment.new MosaicSaveTask().execute();
                }
            }
            else if (fragment.adType
                    .equals("FB")) {
                // The Facebook path needs both a stored ad and isAdLoaded() true before showing
                // it.
                if (FacebookAds.interstitialAd != null && FacebookAds.interstitialAd.isAdLoaded()) {
                    FacebookAds.interstitialAd.show();
                } else {
                    fragment.new MosaicSaveTask().execute();
                }
            } else {
                // Behaves like the "ADMOB" branch; for example a value of "NONE" still shows a
                // cached AdMob ad.
                FragmentActivity activity = fragment.requireActivity();
                InterstitialAd interstitialAds = AdManager.interstitialAds;
                if (interstitialAds != null) {
                    interstitialAds.show(activity);
                } else {
                    fragment.new MosaicSaveTask().execute();
                }
            }
        }else {
            fragment.new MosaicSaveTask().execute();
        }

    }
}
