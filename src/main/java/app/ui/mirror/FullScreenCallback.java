package app.ui.mirror;

import android.graphics.Bitmap;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

/** Full-screen (AdMob) callback for the interstitial. */
public class FullScreenCallback extends FullScreenContentCallback {
    public final FbAdFragment.FbAdHost host;

    public FullScreenCallback(FbAdFragment.FbAdHost host) { this.host = host; }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Once the ad closes, the processed bitmap goes to the host, which must be an
        // EditorActivity, and the dialog is closed.
        FbAdFragment.EditorHost editorHost = host.fragment.host;
        Bitmap result = host.fragment.processorView.process(host.fragment.sourceBitmap);
        ((EditorActivity) editorHost).onFbAdFragmentResult(result);
        host.fragment.dismiss();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // Clearing the shared ad makes later null checks treat it as unavailable; nothing is
        // delivered or dismissed here.
        ads.manager.AdManager.interstitialAds = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
        // No-op
    }
}
