/*
 * Picks and preloads the interstitial for SplashDialogFragment once the remote config fetch
 * completes; the task's success is not checked. Any value but "FB" uses the dialog's own AdMob
 * loader. "FB" builds a Facebook ad, stores it in the static FacebookAds slot and gives it an
 * InterstitialDismissListener bound to the dialog.
 */
package app.ui.mirror;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;

import org.jetbrains.annotations.NotNull;

import ads.manager.FacebookAds;

/**
 * Runs after the remote config fetch and chooses the interstitial network for SplashDialogFragment from the
 * "interstitial" key.
 */
public class InterstitialCompleteListener implements OnCompleteListener<Boolean> {

    public final SplashDialogFragment dialog;

    public InterstitialCompleteListener(SplashDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(@NonNull @NotNull Task<Boolean> task) {
        // Closed before the config came: no ad is loaded for it.
        if (!dialog.isAdded()) {
            return;
        }
        dialog.adType = MyApp.remoteConfig.getString("interstitial");
        // Only the exact string "FB" reaches the Facebook branch.
        if (dialog.adType.equals("ADMOB") || !dialog.adType.equals("FB")) {
            dialog.loadInterstitial(dialog.requireActivity(), MyApp.getPref("interstitial"));
        } else {
            FragmentActivity activity = dialog.requireActivity();
            String adId = MyApp.getPref("fb_interstitial");
            // With no stored Facebook unit id, nothing is loaded and MyApp.loadAdConfig is called
            // instead.
            if (adId != null) {
                InterstitialAd interstitialAd = new InterstitialAd(activity, adId);
                FacebookAds.interstitialAd = interstitialAd;
                InterstitialDismissListener adListener = new InterstitialDismissListener(dialog);
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(adListener).build());
            } else {
                MyApp.loadAdConfig();
            }
        }
    }
}
