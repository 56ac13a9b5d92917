/*
 * Decides how a save proceeds. With no ad type yet, the splash view is captured over the source
 * bitmap, handed to the listener, and the dialog closes. For "FB", a loaded Facebook interstitial
 * is shown instead, with the same direct save as fallback. Any other type goes through the
 * dialog's showInterstitialOrSave.
 */
package app.ui.mirror;

import android.graphics.Bitmap;
import android.view.View;

import java.util.Objects;

import ads.manager.FacebookAds;

/**
 * Save button for SplashDialogFragment. The save path depends on the adType taken from remote config.
 */
public class SaveClickListener implements View.OnClickListener {
    public final SplashDialogFragment dialog;

    public SaveClickListener(SplashDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Bitmap resultBitmap;
        SplashDialogFragment baseDialog = dialog;
        if (baseDialog.adType != null) {
            if (!baseDialog.adType.equals("ADMOB") && dialog.adType.equals("FB")) {
                SplashDialogFragment baseDialog2 = dialog;
               
                Objects.requireNonNull(baseDialog2);
                // An ad that exists but has not finished loading counts as absent, so the save
                // goes ahead without it.
                if (FacebookAds.interstitialAd != null && FacebookAds.interstitialAd.isAdLoaded()) {
                    FacebookAds.interstitialAd.show();
                    return;
                } else {
                    baseDialog2.listener.applyResult(baseDialog2.splashView.captureBitmap(baseDialog2.sourceBitmap));
                    baseDialog2.dismiss();
                    return;
                }
            }
            dialog.showInterstitialOrSave(dialog.requireActivity());
            return;
        }

        resultBitmap = baseDialog.splashView.captureBitmap(baseDialog.sourceBitmap);
       baseDialog.listener.applyResult(resultBitmap);
        dialog.dismiss();
    }
}
