/*
 * Facebook interstitial listener for HslDialog. Closing the ad delivers the preview's current
 * bitmap and dismisses the dialog, as finishEditing does when no ad waits.
 */
package app.ui.mirror;

import android.graphics.drawable.BitmapDrawable;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;

public class HslFbAdListener implements InterstitialAdListener {

    public final HslDialog hslDialog;

    public HslFbAdListener(HslDialog hslDialog) {
        this.hslDialog = hslDialog;
    }

    @Override
    public void onInterstitialDisplayed(Ad ad) {

    }

    @Override
    public void onInterstitialDismissed(Ad ad) {
        hslDialog.listener.applyResult(
                ((BitmapDrawable) hslDialog.previewView.getDrawable()).getBitmap());
        hslDialog.dismiss();
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        // The error text is read and dropped; no save follows an error here.
        adError.getErrorMessage();
    }

    @Override
    public void onAdLoaded(Ad ad) {

    }

    @Override
    public void onAdClicked(Ad ad) {

    }

    @Override
    public void onLoggingImpression(Ad ad) {

    }
}
