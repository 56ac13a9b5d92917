/*
 * Handles taps on the home menu items. The tapped view's id is mapped to a pendingAction string,
 * taps are locked for two seconds, and showInterstitialThenProceed is called. ResetFlagRunnable
 * clears menuTapLocked when the delay ends.
 */
package ads.settings;

import android.os.Handler;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.HomeActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.ResetFlagRunnable;

public final class HomeMenuClickListener implements View.OnClickListener {
    public final HomeActivity home;

    public HomeMenuClickListener(HomeActivity home) {
        this.home = home;
    }


    @Override
    public final void onClick(View v) {
        // Taps are ignored while menuTapLocked is set. It is set below, and a ResetFlagRunnable is
        // scheduled 2000 ms later.
        if (home.menuTapLocked) {
            return;
        }
        // Camera, collage, editor, creations and settings map to "camera", "collage", "editor",
        // "creation" and "setting".
        switch (v.getId()) {
            case R.id.ivCamera:
                home.pendingAction = "camera";
                break;
            case R.id.ivCollage:
                home.pendingAction = "collage";
                break;
            case R.id.ivEditor:
                home.pendingAction = "editor";
                break;
            case R.id.llCreations:
                home.pendingAction = "creation";
                break;
            case R.id.ivSettings:
                home.pendingAction = "setting";
                break;
            // Unknown ids leave pendingAction unchanged but still show the interstitial.
            default:
                break;
        }
        home.menuTapLocked = true;
        // new Handler() binds to the thread that calls it, which for a click is the main thread.
        // The reset therefore runs there.
        new Handler().postDelayed(new ResetFlagRunnable(home), 2000);
        // pendingAction is set before this call.
        home.showInterstitialThenProceed();
    }
}
