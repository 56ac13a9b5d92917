/*
 * Handles PixLabLayout's next button. Any network name except "FB" goes straight to
 * openNextScreen. "FB" shows FacebookAds.interstitialAd once it has loaded, and PixLabAdListener
 * then starts NextScreenTask on dismissal. An unloaded FB ad or a null name starts NextScreenTask
 * directly.
 */
package app.events;

import android.view.View;

import com.facebook.ads.InterstitialAd;
import com.cyraria.photoeditorproapp.polishapp.layout.PixLabLayout;

import ads.manager.FacebookAds;

public class InterstitialClickListener implements View.OnClickListener {
    public final PixLabLayout layout;

    @Override
    public void onClick(View view) {
        String str = this.layout.adNetwork;
        if (str != null) {
            if (str.equals("ADMOB") || !this.layout.adNetwork.equals("FB")) {
                this.layout.openNextScreen(this.layout);
                return;
            }
            InterstitialAd interstitialAd = FacebookAds.interstitialAd;
            if (interstitialAd == null || !interstitialAd.isAdLoaded()) {
                // The task takes String arguments, but none are needed here, hence the empty
                // array.
                this.layout.new NextScreenTask().execute(new String[0]);
            } else {
                FacebookAds.interstitialAd.show();
            }
        } else {
            this.layout.new NextScreenTask().execute(new String[0]);
        }
    }

    public InterstitialClickListener(PixLabLayout pixLabLayout) {
        this.layout = pixLabLayout;
    }
}
