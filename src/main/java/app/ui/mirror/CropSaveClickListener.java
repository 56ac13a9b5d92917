/*
 * Handles a save click on the crop dialog according to its adSource string. "FB" checks the static
 * FacebookAds slot and also needs isAdLoaded(). "ADMOB" and any other value only need AdMob's
 * AdManager.interstitialAds to be non-null. If no ad is ready, the dialog's CropTask starts at
 * once; showing an ad does not start the task here.
 */
package app.ui.mirror;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import ads.manager.AdManager;
import ads.manager.FacebookAds;

/**
 * Save button of the crop dialog. It shows a loaded interstitial from the configured network, and
 * otherwise saves at once.
 */
public class CropSaveClickListener implements View.OnClickListener {

    public final CropDialogFragment dialog;

    public CropSaveClickListener(CropDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With no adSource set, no ad is considered and saving starts directly.
        if (dialog.adSource != null) {
            if (dialog.adSource.equals("ADMOB")) {
                FragmentActivity activity = dialog.requireActivity();
                if (AdManager.interstitialAds != null) {
                    AdManager.interstitialAds.show(activity);
                } else {
                    dialog.new CropTask().execute();
                }
            } else if (dialog.adSource.equals("FB")) {
                if (FacebookAds.interstitialAd != null
                        && FacebookAds.interstitialAd.isAdLoaded()) {
                    FacebookAds.interstitialAd.show();
                } else {
                    dialog.new CropTask().execute();
                }
            } else {
                // Unrecognised values take the same path as "ADMOB".
                FragmentActivity activity = dialog.requireActivity();
                if (AdManager.interstitialAds != null) {
                    AdManager.interstitialAds.show(activity);
                } else {
                    dialog.new CropTask().execute();
                }
            }
        } else {
            dialog.new CropTask().execute();
        }
    }
}
