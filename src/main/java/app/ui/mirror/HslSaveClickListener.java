package app.ui.mirror;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import ads.manager.FacebookAds;

/**
 * Save button of the HSL dialog: on the Facebook network a loaded ad is shown first (its listener
 * saves on dismissal); otherwise finishEditing shows an AdMob ad or saves at once.
 */
public class HslSaveClickListener implements View.OnClickListener {
    public final HslDialog dialog;

    public HslSaveClickListener(HslDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Constant-first equals sends a null adType, before the config arrives, down the
        // finishEditing path.
        if ("FB".equals(dialog.adType)) {
            if (FacebookAds.interstitialAd != null && FacebookAds.interstitialAd.isAdLoaded()) {
                FacebookAds.interstitialAd.show();
            } else {
                // The preview's drawable is cast to BitmapDrawable, and its bitmap is handed over
                // before the dialog closes.
                dialog.listener.applyResult(((BitmapDrawable) dialog.previewView.getDrawable()).getBitmap());
                dialog.dismiss();
            }
        } else {
            dialog.finishEditing(dialog.requireActivity());
        }
    }
}
