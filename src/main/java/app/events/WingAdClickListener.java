/*
 * Handles the tap that leads on from the wing screen, showing an interstitial first when one is
 * ready.
 */
package app.events;

import ads.manager.FacebookAds;
import android.view.View;

import com.facebook.ads.InterstitialAd;
import com.cyraria.photoeditorproapp.polishapp.layout.WingLayout;

public class WingAdClickListener implements View.OnClickListener {
    public final WingLayout layout;

    public WingAdClickListener(WingLayout layout) {
        this.layout = layout;
    }

    public void onClick(View view) {
        String str = layout.adNetwork;
        if (str != null) {
            // Any value other than FB takes the AdMob path. The FB path shows the shared ad only
            // if it has loaded, and its dismissal listener then runs NextScreenTask.
            if (str.equals("ADMOB") || !layout.adNetwork.equals("FB")) {

                layout.showAdmobInterstitial(layout);

            } else {
                InterstitialAd interstitialAd = FacebookAds.interstitialAd;
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    FacebookAds.interstitialAd.show();
                } else {
                    layout.new NextScreenTask().execute(new String[0]);
                }
            }
        } else {
            layout.new NextScreenTask().execute(new String[0]);
        }
    }
}
