/*
 * Loads the splash dialog's interstitial once the remote config task completes. The "interstitial"
 * config string becomes the fragment's adType. Any value but "FB" loads through the fragment,
 * while "FB" builds a Facebook interstitial, stores it in FacebookAds and attaches an
 * FbEditorAdCallback.
 */
package app.ui.mirror;

import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;

import ads.manager.FacebookAds;

public class AdConfigListener implements OnCompleteListener<Boolean>
{

    public final SplashDialogFragment fragment;

    public AdConfigListener(SplashDialogFragment fragment)
    {
        this.fragment=fragment;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Closed before the config came: no ad is loaded for it.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.adType=MyApp.remoteConfig.getString("interstitial");
        // "ADMOB" and every unknown value alike take the fragment's loadInterstitial path.
        if (fragment.adType.equals("ADMOB") || !fragment.adType
                .equals("FB")) {
            fragment.loadInterstitial(fragment.requireActivity(), MyApp.getPref("interstitial"));
        } else {
            FragmentActivity activity = fragment.requireActivity();
            String placementId = MyApp
                    .getPref("fb_interstitial");
            if (placementId != null) {
                InterstitialAd ad = new InterstitialAd(activity, placementId);
                // Placed in the shared field first so save listeners can find it and check whether
                // it has loaded.
                FacebookAds.interstitialAd = ad;
                FbEditorAdCallback listener = new FbEditorAdCallback(fragment);
                ad.loadAd(ad.buildLoadAdConfig().withAdListener(listener).build());
            } else {
                // A missing placement id leads to a fresh ad config request rather than an ad
                // load.
                MyApp.loadAdConfig();
            }
        }
    }
}
