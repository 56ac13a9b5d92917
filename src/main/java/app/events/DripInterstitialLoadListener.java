/*
 * Completion listener for a Boolean task that reads the "interstitial" remote config value, stores
 * it on DripLayout, and starts loading an interstitial from the network it names. The task's own
 * result is not read, so the same path runs whether the task succeeded or not.
 */
package app.events;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.layout.DripLayout;
import ads.manager.FacebookAds;

public class DripInterstitialLoadListener implements OnCompleteListener<Boolean>
{
    public final DripLayout dripLayout;

    /**
     * Instantiates a new Drip interstitial load listener.
     *
     * @param dripLayout the drip activity
     */
    public DripInterstitialLoadListener(DripLayout dripLayout)
    {
        this.dripLayout = dripLayout;
    }

    @Override
    public void onComplete(Task<Boolean> task)
    {
        dripLayout.adNetwork = MyApp.remoteConfig.getString("interstitial");
        // Only the value "FB" enters this branch; "ADMOB" and every other value fall through to
        // the AdMob load.
        if(!dripLayout.adNetwork.equals("ADMOB") && dripLayout.adNetwork.equals("FB"))
        {
            String placementId = MyApp.getPref("fb_interstitial");
            // With no stored Facebook placement id, no ad is requested; loadAdConfig is called
            // instead.
            if (placementId != null)
            {
                InterstitialAd interstitialAd = new InterstitialAd(dripLayout, placementId);
                // The ad goes into the static FacebookAds.interstitialAd before loadAd, so the
                // shared field holds it while the load runs; DripAdListener receives the load
                // events.
                FacebookAds.interstitialAd = interstitialAd;
                DripAdListener listener = new DripAdListener(dripLayout);
                interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
            }
            else
            {
                MyApp.loadAdConfig();
            }
        }
        else
        {
            dripLayout.loadAdmobInterstitial(dripLayout,
                    MyApp.getPref("interstitial"));
        }
    }
}
