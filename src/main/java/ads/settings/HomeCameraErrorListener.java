/*
 * Dexter error listener for a permission request on the home screen. Any request error shows a
 * short "Error occurred!" toast using the application context, with no retry or further handling.
 */
package ads.settings;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;

public final class HomeCameraErrorListener implements PermissionRequestErrorListener {
    public final HomeActivity activity;

    public HomeCameraErrorListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(DexterError dexterError) {
        Toast.makeText(activity.getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
