/*
 * Receives the end of a remote-config fetch for a SplashDialogFragment and starts loading an
 * interstitial ad. The "interstitial" config value picks the network. Any value other than "FB"
 * goes to the owner's AdMob loader with the stored "interstitial" unit id. "FB" builds a Facebook
 * InterstitialAd in the static FacebookAds slot, with a listener that reports back to the owner.
 */
package app.ui.mirror;

import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;

import java.util.Objects;

import ads.manager.FacebookAds;

public class AdConfigListener2 implements OnCompleteListener<Boolean> {

    public final SplashDialogFragment owner;

    public AdConfigListener2(SplashDialogFragment baseDialog) {
        this.owner = baseDialog;

    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Closed before the config came: no ad is loaded for it.
        if (!owner.isAdded()) {
            return;
        }

        // The type is kept on the owner so that SaveClickListener can follow the same path when
        // the user saves.
        owner.adType = MyApp.remoteConfig.getString("interstitial");
        if(owner.adType.equals("ADMOB") || !owner.adType.equals("FB"))
            owner.loadInterstitial(owner.requireActivity(),MyApp.getPref("interstitial"));
        else{
            FragmentActivity activity = owner.requireActivity();
            String placementId = MyApp.getPref("fb_interstitial");
            Objects.requireNonNull(owner);
            if (placementId != null) {
                InterstitialAd interstitialAd = new InterstitialAd(activity, placementId);
                FacebookAds.interstitialAd = interstitialAd;
                InterstitialListener2 interstitialListener2 = new InterstitialListener2(owner);
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(interstitialListener2).build());
            } else {
                MyApp.loadAdConfig();
            }
        }
    }

}
