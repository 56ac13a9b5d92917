package app.ui.mirror;

import android.view.View;

// ShowSplashClickListener resets the splash mode and shows the overlay.

public class ShowSplashClickListener implements View.OnClickListener {

    public final InterstitialAdFragment fragment;

    public ShowSplashClickListener(InterstitialAdFragment fragment) {
        this.fragment = fragment;

    }

    @Override
    public void onClick(View view) {
        // Resets to mode 0 and shows the overlay, then invalidates so the view redraws with the
        // new mode.
        fragment.processorView.setcSplashMode(0);
        fragment.overlay.setVisibility(View.VISIBLE);
        fragment.processorView.refreshDrawableState();
        fragment.processorView.invalidate();
    }
}
