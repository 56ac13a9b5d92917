/*
 * Runs when the remote config fetch started by CropDialogFragment finishes. It stores the
 * interstitial source in adSource and preloads an ad from the matching network: Facebook for "FB",
 * and AdMob for "ADMOB" or any other value.
 */
package app.ui.mirror;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;

public class CropAdConfigListener implements OnCompleteListener<Boolean> {
    public final CropDialogFragment cropDialog;

    public CropAdConfigListener(CropDialogFragment cropDialog) {
        this.cropDialog = cropDialog;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Closed before the config came: no ad is loaded for it.
        if (!cropDialog.isAdded()) {
            return;
        }
        cropDialog.adSource = MyApp.remoteConfig.getString("interstitial");
        if (cropDialog.adSource.equals("ADMOB")) {
            // The unit id comes from prefs; a null id makes loadInterstitial reload the ad config
            // instead of loading an ad.
            cropDialog.loadInterstitial(cropDialog.requireActivity(), MyApp.getPref("interstitial"));
        } else if (cropDialog.adSource.equals("FB")) {
            cropDialog.loadFacebookInterstitial(cropDialog.requireActivity(), MyApp.getPref("fb_interstitial"));
        } else {
            cropDialog.loadInterstitial(cropDialog.requireActivity(), MyApp.getPref("interstitial"));
        }
    }
}
