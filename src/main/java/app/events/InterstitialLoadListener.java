/*
 * Completion listener for a Boolean task that reads the "interstitial" remote config value, stores
 * it on NeonLayout, and starts loading an interstitial from the network it names. The task result
 * itself is not read, so success and failure take the same path.
 */
package app.events;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.layout.NeonLayout;
import ads.manager.FacebookAds;

public class InterstitialLoadListener implements OnCompleteListener<Boolean>
{
    public final NeonLayout neonLayout;

    /**
     * Instantiates a new Interstitial load listener.
     *
     * @param neonActivity the neon activity
     */
    public InterstitialLoadListener(NeonLayout neonActivity) {
        this.neonLayout = neonActivity;
    }

    @Override
    public void onComplete(Task<Boolean> task)
    {
        neonLayout.adNetwork = MyApp.remoteConfig.getString("interstitial");
        // Only the exact value "FB" takes this branch; "ADMOB" and any other value go to the AdMob
        // load below.
        if(!neonLayout.adNetwork.equals("ADMOB") && neonLayout.adNetwork.equals("FB"))
        {
            String placementId = MyApp.getPref("fb_interstitial");
            // If no Facebook placement id is stored, no ad is requested; loadAdConfig is called
            // instead.
            if (placementId != null)
            {
                InterstitialAd interstitialAd = new InterstitialAd(neonLayout, placementId);
                // The ad is put in the static FacebookAds.interstitialAd before loadAd;
                // NeonInterstitialListener then starts NextScreenTask when the user dismisses it.
                FacebookAds.interstitialAd = interstitialAd;
                NeonInterstitialListener listener = new NeonInterstitialListener(neonLayout);
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
            }
            else
            {
                MyApp.loadAdConfig();
            }
        }
        else
        {
            neonLayout.loadAdmobInterstitial(neonLayout,
                    MyApp.getPref("interstitial"));
        }
    }
}
