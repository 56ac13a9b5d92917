package app.ui.mirror;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

/**
 * Facebook interstitial listener for ImageDialog. The edited bitmap is handed back only when the
 * ad is dismissed.
 */
public class InterstitialDismissListener implements InterstitialAdListener {
    public final ImageDialog imageDialog;

    public InterstitialDismissListener(ImageDialog imageDialog) {
        this.imageDialog = imageDialog;
    }

    @Override
    public void onAdClicked(Ad ad) {
    }

    @Override
    public void onAdLoaded(Ad ad) {
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The message is read and dropped, and no result is delivered from here.
        adError.getErrorMessage();
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {
    }

    /**
     * Reads the result from imageView before dismiss(). listener must be an EditorActivity.
     */
    @Override
    public void onInterstitialDismissed(Ad ad) {
        ((EditorActivity) this.imageDialog.listener).onImageDialogResult(this.imageDialog.imageView.getResultBitmap(this.imageDialog.sourceBitmap));
        this.imageDialog.dismiss();
    }

    @Override
    public void onLoggingImpression(Ad ad) {
    }
}
