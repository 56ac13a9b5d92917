package app.ui.mirror;

import android.view.View;

// DismissListener dismisses the InterstitialAdFragment when the user taps close.

public class DismissListener implements View.OnClickListener {

    public final InterstitialAdFragment fragment;

    public DismissListener(InterstitialAdFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // This closes the dialog without saving or returning a result.
        fragment.dismiss();
    }
}
