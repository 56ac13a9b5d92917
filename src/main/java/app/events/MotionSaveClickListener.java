package app.events;

import android.view.View;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.cyraria.photoeditorproapp.polishapp.layout.MotionLayout;

import java.util.Objects;

import ads.manager.AdManager;
import ads.manager.FacebookAds;

/**
 * On save, shows a ready interstitial for the network named in pendingMessage. With none ready, it
 * finishes with the result.
 */
public class MotionSaveClickListener implements View.OnClickListener {

    public final MotionLayout layout;

    @Override
    public void onClick(View view) {
        String str = this.layout.pendingMessage;
        // A null pendingMessage skips ads and finishes at once.
        if (str != null) {
            if (str.equals("ADMOB")) {
                MotionLayout motionLayout = this.layout;
                Objects.requireNonNull(motionLayout);
                InterstitialAd interstitialAds2 = AdManager.interstitialAds;
                // If no AdMob ad is held, the screen finishes immediately.
                if (interstitialAds2 != null) {
                    interstitialAds2.show(motionLayout);
                    return;
                } else {
                    motionLayout.finishWithResult();
                    return;
                }
            } else if (this.layout.pendingMessage.equals("FB")) {
                MotionLayout motionLayout2 = this.layout;
                Objects.requireNonNull(motionLayout2);
                com.facebook.ads.InterstitialAd interstitialAd = FacebookAds.interstitialAd;
                // A missing or still-loading Facebook ad finishes at once. A shown one finishes
                // through MotionAdListener on dismissal.
                if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                    motionLayout2.finishWithResult();
                    return;
                } else {
                    FacebookAds.interstitialAd.show();
                    return;
                }
            } else {
                // Any name other than "ADMOB" or "FB" takes the AdMob path.
                MotionLayout motionLayout3 = this.layout;
                Objects.requireNonNull(motionLayout3);
                InterstitialAd interstitialAds3 = AdManager.interstitialAds;
                if (interstitialAds3 != null) {
                    interstitialAds3.show(motionLayout3);
                    return;
                } else {
                    motionLayout3.finishWithResult();
                    return;
                }
            }
        } else {
            this.layout.finishWithResult();
        }
    }

    public MotionSaveClickListener(MotionLayout motionLayout) {
        this.layout = motionLayout;
    }
}
