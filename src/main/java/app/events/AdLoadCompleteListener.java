/*
 * Chooses the interstitial network for the art screen once a task completes, then starts loading
 * that network's ad. The choice is stored in the layout's adNetwork field, which
 * ArtAdClickListener reads later. A Facebook ad goes into the shared static
 * FacebookAds.interstitialAd, where that click handler finds it.
 */
package app.events;

import ads.manager.FacebookAds;
import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.layout.ArtLayout;

public class AdLoadCompleteListener implements OnCompleteListener<Boolean> {

    public final ArtLayout layout;

    public void onComplete(Task<Boolean> task) {
        layout.adNetwork = MyApp.remoteConfig.getString("interstitial");
        // Any value other than FB, ADMOB included, takes the AdMob path.
        if (layout.adNetwork.equals("ADMOB") || !layout.adNetwork.equals("FB")) {

          layout.loadAdmobInterstitial( layout,MyApp.getPref("interstitial"));

        } else {

                String fbKey = MyApp.getPref("fb_interstitial");
                if (fbKey != null) {
                    InterstitialAd interstitialAd = new InterstitialAd(layout, fbKey);
                    FacebookAds.interstitialAd = interstitialAd;
                    ArtInterstitialAdListener listener = new ArtInterstitialAdListener(layout);
                    interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
                } else {
                    MyApp.loadAdConfig();
                }

        }
    }

    public AdLoadCompleteListener(ArtLayout layout) {
        this.layout = layout;
    }

}
