/*
 * Runs when a remote config task finishes and loads the native ad for the collage screen's exit
 * popup. The "native_popup" value picks the network. The other network's container is hidden, then
 * the ad loads into the chosen one. On the Facebook path, a NativeAdBinder is set as the load
 * listener and fills exitFbNativeAdLayout when the ad arrives.
 */
package ads.settings;

import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

public class CollageNativePopupListener implements OnCompleteListener<Boolean> {
    public final CollageActivity activity;

    @Override
    public void onComplete(Task<Boolean> task) {
        String string = MyApp.remoteConfig.getString("native_popup");
        if (string.equals("ADMOB_NATIVE")) {
            // Visibility 8 is GONE, so the unused Facebook layout takes no space.
            this.activity.exitFbNativeAdLayout.setVisibility(8);
            CollageActivity collageActivity = this.activity;
            CollageActivity.loadNativeAd(collageActivity, collageActivity.exitNativePlaceholder, this.activity.exitNativeAdFrame, MyApp.getPref("native_popup"));
        } else if (string.equals("FB_NATIVE")) {
            this.activity.exitNativeAdFrame.setVisibility(8);
            CollageActivity collageActivity2 = this.activity;
            // The binder gets the same NativeAd instance, because it ignores load callbacks for
            // any other ad object.
            NativeAd nativeAd = new NativeAd(collageActivity2, "fb_native_popup");
            NativeAdBinder nativeAdBinder = new NativeAdBinder(collageActivity2.exitFbNativeAdLayout, collageActivity2.exitNativePlaceholder, nativeAd, collageActivity2);
            nativeAd.loadAd(nativeAd.buildLoadAdConfig().withAdListener(nativeAdBinder).withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL).build());
        } else {
            this.activity.exitFbNativeAdLayout.setVisibility(8);
            CollageActivity collageActivity3 = this.activity;
            CollageActivity.loadNativeAd(collageActivity3, collageActivity3.exitNativePlaceholder, this.activity.exitNativeAdFrame, MyApp.getPref("native_popup"));
        }
    }

    public CollageNativePopupListener(CollageActivity collageActivity) {
        this.activity = collageActivity;
    }
}
