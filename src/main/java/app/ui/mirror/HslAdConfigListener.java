/*
 * Handles the remote config fetch result for HslDialog: it stores the interstitial setting in
 * adType and starts loading either an AdMob or an Audience Network interstitial.
 */
package app.ui.mirror;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;

import ads.manager.FacebookAds;

public class HslAdConfigListener implements OnCompleteListener<Boolean> {
    public final HslDialog owner;

    public HslAdConfigListener(HslDialog owner) {
        this.owner = owner;
    }
    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        // Closed before the config came: no ad is loaded for it.
        if (!owner.isAdded()) {
            return;
        }
        // Read whatever the task outcome is, using the current remote value.
        owner.adType =  MyApp.remoteConfig.getString("interstitial");
        // Any value other than "FB" takes the AdMob path, "ADMOB" included.
        if (owner.adType.equals("ADMOB") || !owner.adType.equals("FB")) {
            owner.loadInterstitial(owner.requireActivity(), MyApp.getPref("interstitial"));
        } else {
            FragmentActivity activity = owner.requireActivity();
            String adUnitId = MyApp.getPref("fb_interstitial");
            if (adUnitId != null) {
                InterstitialAd ad = new InterstitialAd(activity, adUnitId);
                // Kept in the shared FacebookAds.interstitialAd, which save click listeners check
                // before showing.
                FacebookAds.interstitialAd = ad;
                HslFbAdListener listener = new HslFbAdListener(owner);
                ad.loadAd(ad.buildLoadAdConfig().withAdListener(listener).build());
            } else {
                // With no stored unit id, only loadAdConfig runs and no ad loads in this call.
                MyApp.loadAdConfig();
            }
        }
    }
}
