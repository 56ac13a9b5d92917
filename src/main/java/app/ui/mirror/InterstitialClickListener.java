package app.ui.mirror;

import android.graphics.Bitmap;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

import ads.manager.FacebookAds;

public class InterstitialClickListener implements  View.OnClickListener
{

    public final FbAdFragment fragment;

    public InterstitialClickListener(FbAdFragment fragment){
        this.fragment=fragment;
    }

    @Override
    public void onClick(View view) {
        String adType;
        if(fragment.adType!=null){
            adType=fragment.adType;
            // Every value except "FB" takes the AdMob save path.
            if (adType.equals("ADMOB") || !adType
                    .equals("FB")) {
                fragment.showSaveAd(fragment.requireActivity());
            } else {
                // The Facebook ad is used only when it exists and has finished loading; showing it
                // does not deliver the result here.
                if (FacebookAds.interstitialAd != null && FacebookAds.interstitialAd.isAdLoaded()) {
                    FacebookAds.interstitialAd.show();
                } else {
                    FbAdFragment.EditorHost host=fragment.host;
                    // Without a usable ad, the bitmap is processed and handed to the host at once.
                    // The host must be an EditorActivity or the cast throws.
                    Bitmap result = fragment.processorView.process(fragment.sourceBitmap);
                    ((EditorActivity)host).onFbAdFragmentResult(result);
                    fragment.dismiss();
                }
            }
        }else {
            FbAdFragment.EditorHost host=fragment.host;
            Bitmap result = fragment.processorView.process(fragment.sourceBitmap);
            ((EditorActivity)host).onFbAdFragmentResult(result);
            fragment.dismiss();
        }
    }
}
