package app.ui.mirror;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import ads.manager.AdManager;

/**
 * Saves the mirror frame after the interstitial is closed or fails to show, so the capture never
 * happens while the ad covers the screen.
 */
public class MirrorAdDismissCallback extends FullScreenContentCallback {
    public final MirrorDialogFragment owner;

    public MirrorAdDismissCallback(MirrorDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // A new inner task per save, since an AsyncTask instance can run only once.
        MirrorDialogFragment.SaveMirrorTask task = owner.new SaveMirrorTask();
        MirrorDialogFragment collage = owner;
        // The save runs on an AsyncTask, off the main thread.
        task.execute(new Bitmap[]{collage.captureView(collage.frameWrapper)});
    }

    /**
     * Clearing the shared ad makes the next save skip it. The save starts as on dismissal.
     */
    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Cleared before the save starts, so a click during the save finds no cached ad.
        AdManager.interstitialAds = null;
        onAdDismissedFullScreenContent();
    }

    /**
     * Nothing starts when the ad appears; the save waits for dismissal or failure.
     */
    @Override
    public void onAdShowedFullScreenContent() {
    }
}
