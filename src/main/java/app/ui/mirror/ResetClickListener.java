/*
 * Puts the splash view back in mode 0, shows the recycler view again and forces a redraw.
 */
package app.ui.mirror;

import android.view.View;

public class ResetClickListener implements View.OnClickListener {
    public final SplashDialogFragment owner;

    public ResetClickListener(SplashDialogFragment owner) {
        this.owner = owner;
    }
    @Override
    public void onClick(View view) {
        owner.splashView.setSplashMode(0);
        owner.recyclerView.setVisibility(View.VISIBLE);
        owner.splashView.refreshDrawableState();
        // invalidate schedules a redraw so the mode change appears at once.
        owner.splashView.invalidate();
    }
}
