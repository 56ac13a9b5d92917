package app.ui.mirror;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

import ads.manager.FacebookAds;

/**
 * Saves the ImageDialog splash result, showing an interstitial first when one applies.
 */
public class SaveWithAdClickListener implements View.OnClickListener{
    public final ImageDialog owner;

    public SaveWithAdClickListener(ImageDialog owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
        // A null adType skips ads and saves directly.
        if (owner.adType != null) {
            // Any value other than "FB" takes the AdMob path.
            if (owner.adType.equals("ADMOB") || !owner.adType.equals("FB")) {
                owner.showInterstitialOrSave(owner.requireActivity());
            } else {
                if (FacebookAds.interstitialAd != null && FacebookAds.interstitialAd.isAdLoaded()) {
                    FacebookAds.interstitialAd.show();
                } else {
                    ((EditorActivity) owner.host).onSplashBitmapSaved(owner.splashView.getSplashBitmap(owner.sourceBitmap));
                    owner.dismiss();
                }
            }
        } else {
            ((EditorActivity) owner.host).onSplashBitmapSaved(owner.splashView.getSplashBitmap(owner.sourceBitmap));
            // host must be an EditorActivity; the cast throws otherwise.
            owner.dismiss();
        }
    }
}
