package app.ui.mirror;

import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

import ads.manager.AdManager;

/**
 * Delivers the HSL result only after the AdMob ad is dismissed.
 */
public class SaveAdCallback extends FullScreenContentCallback {
    public final HslDialog.DismissHost owner;

    public SaveAdCallback(HslDialog.DismissHost owner) {
        this.owner = owner;
    }
    @Override
    public void onAdDismissedFullScreenContent() {
        ((EditorActivity) owner.dialog.listener).onHslBitmapSaved((
                (BitmapDrawable) owner.dialog.previewView.getDrawable()).getBitmap());
        // The preview drawable must be a BitmapDrawable and listener an EditorActivity, or the
        // casts above throw.
        owner.dialog.dismiss();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        // Drops the shared ad so it isn't shown again. Nothing is saved in this callback.
        AdManager.interstitialAds = null;
    }

    @Override
    public void onAdShowedFullScreenContent() {
    }
}
