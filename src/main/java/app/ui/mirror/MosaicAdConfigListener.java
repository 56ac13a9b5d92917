/*
 * When a task completes, stores the remote-config "interstitial" value in MosaicFragment.adType
 * and begins loading an interstitial from that network.
 */
package app.ui.mirror;

import androidx.fragment.app.FragmentActivity;

import ads.manager.FacebookAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;

public class MosaicAdConfigListener implements OnCompleteListener<Boolean> {

    public final MosaicFragment fragment;

    public MosaicAdConfigListener(MosaicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Closed before the config came: no ad is loaded for it.
        if (!fragment.isAdded()) {
            return;
        }
        fragment.adType = MyApp.remoteConfig.getString("interstitial");
        // Any value but "FB" falls through to the fragment's AdMob loader with the prefs
        // "interstitial" unit id.
        if (fragment.adType.equals("ADMOB")){
            fragment.loadInterstitialAd(fragment.requireActivity(), MyApp.getPref("interstitial"));
        }else if (fragment.adType.equals("FB")){
            FragmentActivity activity = fragment.requireActivity();
            String adUnitId = MyApp.getPref("fb_interstitial");
            if (adUnitId != null) {
                InterstitialAd ad = new InterstitialAd(activity, adUnitId);
                // The ad is kept in the shared FacebookAds field ahead of loading so other code
                // can find it, and MosaicAdListener receives its callbacks.
                FacebookAds.interstitialAd = ad;
                MosaicAdListener listener = new MosaicAdListener(fragment);
                ad.loadAd(ad.buildLoadAdConfig().withAdListener(listener).build());
            } else {
                // If no Facebook unit id is saved, nothing loads and MyApp.loadAdConfig runs
                // instead.
                MyApp.loadAdConfig();
            }
        }else{
            fragment.loadInterstitialAd(fragment.requireActivity(), MyApp.getPref("interstitial"));
        }
    }
}
