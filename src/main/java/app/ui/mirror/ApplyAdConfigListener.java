package app.ui.mirror;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;

/**
 * On config fetch completion, records the ad source in pendingText and preloads that network's
 * interstitial for EditorCropDialog.
 */
public class ApplyAdConfigListener implements OnCompleteListener<Boolean> {
    public final EditorCropDialog editorCropDialog;

    public ApplyAdConfigListener(EditorCropDialog editorCropDialog) {
        this.editorCropDialog = editorCropDialog;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        editorCropDialog.pendingText = MyApp.remoteConfig.getString("interstitial");
        if (editorCropDialog.pendingText.equals("ADMOB")) {
            editorCropDialog.loadInterstitialAd(editorCropDialog.requireActivity(), MyApp.getPref("interstitial"));
        } else if (editorCropDialog.pendingText.equals("FB")) {
            editorCropDialog.loadFacebookAd(editorCropDialog.requireActivity(), MyApp.getPref("fb_interstitial"));
        } else {
            editorCropDialog.loadInterstitialAd(editorCropDialog.requireActivity(), MyApp.getPref("interstitial"));
        }
    }
}
