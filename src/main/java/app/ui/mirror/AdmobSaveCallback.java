package app.ui.mirror;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import ads.manager.AdManager;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

public class AdmobSaveCallback extends FullScreenContentCallback {


    public final FrameFragment holder;

    public AdmobSaveCallback(FrameFragment holder) {
        this.holder = holder;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Saving starts once the ad closes or fails to show. The frame is captured to a bitmap at
        // that point and written by FrameSaveTask in the background.
        AsyncTask saveTask = holder.new FrameSaveTask();
        Bitmap bitmapFromView = holder.createBitmapFromView(holder.frameWrapper);
        saveTask.execute(new Bitmap[]{bitmapFromView});
    }

    @Override
    public void onAdFailedToShowFullScreenContent(AdError adError) {
        // When the ad fails to show, the shared ad is cleared and the save starts as on dismissal.
        AdManager.interstitialAds = null;
        onAdDismissedFullScreenContent();
    }

    @Override
    public void onAdShowedFullScreenContent() {}
}
