package app.ui.mirror;

import android.graphics.Bitmap;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

import java.util.Objects;

import ads.manager.FacebookAds;

/**
 * Save button for BaseEditDialog. The save path depends on the adType taken from remote config.
 */
public class SaveClickListener implements View.OnClickListener {
    public final BaseEditDialog dialog;

    public SaveClickListener(BaseEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        Bitmap resultBitmap;
        BaseEditDialog baseDialog = dialog;
        // A null adType means the config has not arrived yet, so the filter is applied directly
        // with no ad.
        if (baseDialog.adType != null) {
            // True only when adType is "FB". A loaded Facebook ad is shown; otherwise the filtered
            // bitmap is applied and the dialog closes.
            if (!baseDialog.adType.equals("ADMOB") && dialog.adType.equals("FB")) {
                BaseEditDialog baseDialog2 = dialog;
               
                Objects.requireNonNull(baseDialog2);
                if (FacebookAds.interstitialAd != null && FacebookAds.interstitialAd.isAdLoaded()) {
                    FacebookAds.interstitialAd.show();
                    return;
                } else {
                    ((EditorActivity) baseDialog2.host).applyEditedBitmap(baseDialog2.hslDialog.applyFilter(baseDialog2.sourceBitmap));
                    baseDialog2.dismiss();
                    return;
                }
            }
            // Every other non-null value goes through showSaveAd.
            dialog.showSaveAd(dialog.requireActivity());
            return;
        }

        resultBitmap = baseDialog.hslDialog.applyFilter(baseDialog.sourceBitmap);
       ((EditorActivity) baseDialog.host).applyEditedBitmap(resultBitmap);
        dialog.dismiss();
    }
}
