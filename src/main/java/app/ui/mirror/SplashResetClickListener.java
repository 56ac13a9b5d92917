package app.ui.mirror;

import android.view.View;

/**
 * Reset button for the splash view in SplashDialogFragment. It also brings back the list.
 */
public class SplashResetClickListener implements View.OnClickListener {

    public final SplashDialogFragment controller;

    public SplashResetClickListener(SplashDialogFragment controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        controller.splashView.setSplashMode(0);
        controller.recyclerView.setVisibility(View.VISIBLE);
        controller.splashView.refreshDrawableState();
        // The mode change needs an explicit redraw to appear.
        controller.splashView.invalidate();
    }
}
