/*
 * Shows a short "Error occurred!" toast on the home screen when a Dexter permission request
 * reports an error. The error's details are not used.
 */
package ads.settings;

import android.widget.Toast;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;

import java.util.Objects;

public final class HomeDexterErrorListener implements PermissionRequestErrorListener {

    public final HomeActivity home;

    public HomeDexterErrorListener(HomeActivity homeActivity) {
        home = homeActivity;
    }

    @Override
    public final void onError(DexterError error) {
        HomeActivity home = this.home;
        // If the activity given to the constructor was null, this throws NullPointerException
        // before any toast is made.
        Objects.requireNonNull(home);
        Toast.makeText(home, "Error occurred! ", Toast.LENGTH_SHORT).show();
    }
}
