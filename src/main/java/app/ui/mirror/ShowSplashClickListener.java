/*
 * Returns the splash view to mode 0, shows the recycler view and redraws the splash view.
 */
package app.ui.mirror;

import android.view.View;

// ShowSplashClickListener resets the splash mode and shows the overlay.

public class ShowSplashClickListener implements View.OnClickListener {

    public final SplashDialogFragment fragment;

    public ShowSplashClickListener(SplashDialogFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View view) {
        fragment.splashView.setSplashMode(0);
        fragment.recyclerView.setVisibility(View.VISIBLE);
        // Refreshing and invalidating after the mode change makes the next draw use the new mode.
        fragment.splashView.refreshDrawableState();
        fragment.splashView.invalidate();
    }
}
