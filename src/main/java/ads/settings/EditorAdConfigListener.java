/*
 * Picks and loads the editor's interstitial ad once remote config has been fetched. The
 * "interstitial" config string is stored in editor.interstitialType, which EditorSaveClickListener
 * reads later. "FB" takes the Facebook path. Any other value goes to the AdMob loader with the
 * "interstitial" pref.
 */
package ads.settings;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

import java.util.Objects;

import ads.manager.FacebookAds;

public class EditorAdConfigListener implements OnCompleteListener<Boolean> {

    public final EditorActivity editor;

    public EditorAdConfigListener(EditorActivity editor) {
        this.editor = editor;
    }


    @Override
    public void onComplete(Task<Boolean> task) {
        editor.interstitialType = MyApp.remoteConfig.getString("interstitial");
        if (editor.interstitialType.equals("ADMOB")) {
            editor.loadInterstitialAd(editor, MyApp.getPref("interstitial"));
        } else if (!editor.interstitialType.equals("FB")) {
            editor.loadInterstitialAd(editor, MyApp.getPref("interstitial"));
        } else {
            String adUnitId = MyApp.getPref("fb_interstitial");
            Objects.requireNonNull(editor);
            if (adUnitId != null) {
                // Stored in FacebookAds.interstitialAd so EditorSaveClickListener can check
                // isAdLoaded before showing. A null unit id loads nothing.
                InterstitialAd ad = new InterstitialAd(editor, adUnitId);
                FacebookAds.interstitialAd = ad;
                EditorInterstitialAdListener listener = new EditorInterstitialAdListener(editor);
                // The load result is reported to EditorInterstitialAdListener.
                ad.loadAd(ad.buildLoadAdConfig().withAdListener(listener).build());
            } else {
                // With no Facebook unit id stored, the ad config is reloaded instead.
                MyApp.loadAdConfig();
            }
        }
    }

}
