/*
 * Runs when the remote config fetch completes and loads an interstitial for the splash dialog. It
 * copies the "interstitial" config string into the fragment's adType, which the save click
 * listeners read to pick their ad path. It then loads either the fragment's own interstitial or a
 * Facebook interstitial kept in the shared FacebookAds field.
 */
package app.ui.mirror;

import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;

import ads.manager.FacebookAds;

public class AdConfigCompleteListener implements OnCompleteListener<Boolean>
{

    public final SplashDialogFragment fragment;

    public AdConfigCompleteListener(SplashDialogFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Closed before the config came: no ad is loaded for it.
        if (!fragment.isAdded()) {
            return;
        }
        // Set before loading, so a later save tap follows the same network as the ad being loaded.
        fragment.adType=MyApp.remoteConfig.getString("interstitial");
        if (fragment.adType.equals("ADMOB") || !fragment.adType
                .equals("FB")) {
            fragment.loadInterstitial(fragment.requireActivity(), MyApp.getPref("interstitial"));
        } else {
            FragmentActivity activity = fragment.requireActivity();
            String placementId = MyApp
                    .getPref("fb_interstitial");
            if (placementId != null) {
                InterstitialAd ad = new InterstitialAd(activity, placementId);
                // Stored in the shared field before loading so click listeners can check
                // isAdLoaded on it.
                FacebookAds.interstitialAd = ad;
                FbEditorAdListener listener = new FbEditorAdListener(fragment);
                ad.loadAd(ad.buildLoadAdConfig().withAdListener(listener).build());
            } else {
                // Without a stored placement id, the ad config is requested again instead of
                // loading an ad.
                MyApp.loadAdConfig();
            }
        }
    }
}
