package app.ui.mirror;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;

/**
 * Mirror counterpart of ApplyAdConfigListener. Until this runs adType is null, which
 * LoadAdClickListener treats as no ad.
 */
public class MirrorAdConfigListener implements OnCompleteListener<Boolean> {
    public final MirrorDialogFragment collageDialog;

    public MirrorAdConfigListener(MirrorDialogFragment collageDialog) {
        this.collageDialog = collageDialog;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Closed before the config came: no ad is loaded for it.
        if (!this.collageDialog.isAdded()) {
            return;
        }
        // Assigned only after the isAdded check, so a closed dialog keeps adType null.
        this.collageDialog.adType = MyApp.remoteConfig.getString("interstitial");
        if (this.collageDialog.adType.equals("ADMOB")) {
            this.collageDialog.loadInterstitialAd(this.collageDialog.requireActivity(), MyApp.getPref("interstitial"));
        } else if (this.collageDialog.adType.equals("FB")) {
            // Here the "fb_interstitial" id goes to loadFacebookAd without a null check.
            this.collageDialog.loadFacebookAd(this.collageDialog.requireActivity(), MyApp.getPref("fb_interstitial"));
        } else {
            // Any unrecognised value falls back to AdMob, the same as "ADMOB".
            this.collageDialog.loadInterstitialAd(this.collageDialog.requireActivity(), MyApp.getPref("interstitial"));
        }
    }
}
