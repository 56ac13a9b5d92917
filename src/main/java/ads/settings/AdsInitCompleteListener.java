/*
 * Shared callback for the ad SDK's initialization-finished event. Callers can pass the single
 * instance field rather than creating a new object for each call, and the status argument is never
 * inspected.
 */
package ads.settings;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.cyraria.photoeditorproapp.polishapp.activities.PhotoPagerActivity;

public final class AdsInitCompleteListener implements OnInitializationCompleteListener {
    public static final AdsInitCompleteListener instance = new AdsInitCompleteListener();

    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
        int value = PhotoPagerActivity.DEFAULT_VALUE;
    }
}
