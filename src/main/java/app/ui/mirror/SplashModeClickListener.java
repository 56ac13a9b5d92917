/*
 * On click, switches the fragment's splash view to mode 0 and shows its recycler view.
 */
package app.ui.mirror;

import android.view.View;

public class SplashModeClickListener implements View.OnClickListener {
    public final SplashDialogFragment splash;

    public SplashModeClickListener(SplashDialogFragment splash) {
        this.splash = splash;
    }

    @Override
    public void onClick(View view) {
        splash.splashView.setSplashMode(0);
        splash.recyclerView.setVisibility(View.VISIBLE);
        splash.splashView.refreshDrawableState();
        // Forces a redraw so the new mode appears without waiting for another change.
        splash.splashView.invalidate();
    }
}
