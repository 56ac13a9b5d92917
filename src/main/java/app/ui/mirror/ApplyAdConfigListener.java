package app.ui.mirror;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;

/**
 * On config fetch completion, records the ad source in adType and preloads that network's
 * interstitial for SplashDialogFragment.
 */
public class ApplyAdConfigListener implements OnCompleteListener<Boolean> {
    public final SplashDialogFragment editorCropDialog;

    public ApplyAdConfigListener(SplashDialogFragment editorCropDialog) {
        this.editorCropDialog = editorCropDialog;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Closed before the config came: no ad is loaded for it.
        if (!editorCropDialog.isAdded()) {
            return;
        }
        editorCropDialog.adType = MyApp.remoteConfig.getString("interstitial");
        if (editorCropDialog.adType.equals("ADMOB")) {
            editorCropDialog.loadInterstitial(editorCropDialog.requireActivity(), MyApp.getPref("interstitial"));
        } else if (editorCropDialog.adType.equals("FB")) {
            editorCropDialog.loadFacebookAd(editorCropDialog.requireActivity(), MyApp.getPref("fb_interstitial"));
        } else {
            editorCropDialog.loadInterstitial(editorCropDialog.requireActivity(), MyApp.getPref("interstitial"));
        }
    }
}
