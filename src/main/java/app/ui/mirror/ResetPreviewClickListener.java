/*
 * Click handler that returns the host's splash view to mode 0, shows its recycler list again and
 * forces a redraw so the change appears at once.
 */
package app.ui.mirror;

import android.view.View;

public class ResetPreviewClickListener implements View.OnClickListener {

    public final SplashDialogFragment host;

    public ResetPreviewClickListener(SplashDialogFragment fragment) {
        this.host = fragment;
    }

    @Override
    public void onClick(View view) {
        this.host.splashView.setSplashMode(0);
        this.host.recyclerView.setVisibility(View.VISIBLE);
        this.host.splashView.refreshDrawableState();
        this.host.splashView.invalidate();
    }
}
