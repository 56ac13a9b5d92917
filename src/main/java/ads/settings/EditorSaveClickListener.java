/*
 * Decides what a save tap does, based on the interstitial type that EditorAdConfigListener stored.
 * A loaded ad is shown. Otherwise editor.proceed() runs at once. This listener does not call
 * proceed() itself when it shows an ad.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

import ads.manager.AdManager;
import ads.manager.FacebookAds;

public final class EditorSaveClickListener implements View.OnClickListener {

    public final EditorActivity editor;

    public EditorSaveClickListener(EditorActivity activity) {
        this.editor = activity;
    }

    @Override
    public final void onClick(View v) {
        // interstitialType is null until the config callback has run, so an early tap goes
        // straight to proceed().
        if (editor.interstitialType != null) {
            if (editor.interstitialType.equals("ADMOB")) {
                if (AdManager.interstitialAds != null) {
                    AdManager.interstitialAds.show(editor);
                } else {
                    editor.proceed();
                }
            } else if (editor.interstitialType.equals("FB")) {
                // A Facebook ad that exists but has not finished loading is skipped, and the save
                // proceeds.
                if (FacebookAds.interstitialAd != null && FacebookAds.interstitialAd.isAdLoaded()) {
                    FacebookAds.interstitialAd.show();
                } else {
                    editor.proceed();
                }
            } else if (AdManager.interstitialAds != null) {
                AdManager.interstitialAds.show(editor);
            } else {
                editor.proceed();
            }
        } else {
            editor.proceed();
        }
    }

}
