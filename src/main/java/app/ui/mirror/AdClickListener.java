package app.ui.mirror;

import android.graphics.Bitmap;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

import ads.manager.FacebookAds;

public class AdClickListener implements  View.OnClickListener
{

    public final InterstitialAdFragment fragment;

    public AdClickListener(InterstitialAdFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        String adType;
        if(fragment.adType!=null){
            adType=fragment.adType;
            // Every value except "FB" goes through showSaveAd.
            if (adType.equals("ADMOB") || !adType
                    .equals("FB")) {
                fragment.showSaveAd(fragment.requireActivity());
            } else {
                // The Facebook ad is shown only when it exists and is loaded; this path neither
                // returns the result nor dismisses.
                if (FacebookAds.interstitialAd != null && FacebookAds.interstitialAd.isAdLoaded()) {
                    FacebookAds.interstitialAd.show();
                } else {
                    InterstitialAdFragment.EditorHost host=fragment.host;
                    // Without an ad, the result goes straight to the host, which must be an
                    // EditorActivity.
                    Bitmap result = fragment.processorView.process(fragment.sourceBitmap);
                    ((EditorActivity)host).onInterstitialAdFragmentResult(result);
                    fragment.dismiss();
                }
            }
        }else {
            InterstitialAdFragment.EditorHost host=fragment.host;
            Bitmap result = fragment.processorView.process(fragment.sourceBitmap);
            ((EditorActivity)host).onInterstitialAdFragmentResult(result);
            fragment.dismiss();
        }
    }
}
