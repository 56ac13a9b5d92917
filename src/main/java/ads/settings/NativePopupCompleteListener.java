/*
 * After a task completes, chooses which native ad fills the editor's popup slot from the remote
 * config key native_popup. ADMOB_NATIVE and any unrecognized value hide the Facebook layout and
 * let AdManager load an ad into fbNativeContainer; FB_NATIVE hides that container and loads a
 * Facebook NativeAd into nativeAdLayout through FacebookNativeAdListener. The task's own result is
 * never read, so the branch depends only on the config value.
 */
package ads.settings;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import ads.manager.AdManager;

public class NativePopupCompleteListener implements OnCompleteListener<Boolean> {

    public final EditorActivity activity;

    public NativePopupCompleteListener(final EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Task<Boolean> task) {
        // Matching is exact and case-sensitive, so a value such as fb_native falls through to the
        // default branch.
        final String popupType = MyApp.remoteConfig.getString("native_popup");
        if (popupType.equals("ADMOB_NATIVE")) {
            activity.nativeAdLayout.setVisibility(View.GONE);
            AdManager.loadNativeAd(
                        activity,
                        activity.loadingText,
                        activity.fbNativeContainer,
                        MyApp.getPref("native_popup")
                );
        } else if (popupType.equals("FB_NATIVE")) {
            activity.fbNativeContainer.setVisibility(View.GONE);
            final TextView loadingView = activity.loadingText;
            final NativeAdLayout adContainer = activity.nativeAdLayout;
            // The placement id here comes from the fb_native_popup preference, not the
            // native_popup one used by the other branches.
            final NativeAd nativeAd = new NativeAd(activity, MyApp.getPref("fb_native_popup"));
            final Activity context = activity;
            final FacebookNativeAdListener nativeAdListener = new FacebookNativeAdListener(
                    adContainer,
                    loadingView,
                    nativeAd,
                    context
            );
            // The load config attaches the listener that binds the ad and asks for ALL of the ad's
            // media to be cached as part of the load.
            nativeAd.loadAd(
                    nativeAd.buildLoadAdConfig()
                            .withAdListener(nativeAdListener)
                            .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                            .build()
            );
        } else {
            // This default branch takes the same path as ADMOB_NATIVE.
            activity.nativeAdLayout.setVisibility(View.GONE);
            AdManager.loadNativeAd(
                    activity,
                    activity.loadingText,
                    activity.fbNativeContainer,
                    MyApp.getPref("native_popup")
            );
        }
    }
}
