package app.ui.mirror;

import android.view.View;

// DismissListener dismisses the SplashDialogFragment when the user taps close.

public class DismissListener implements View.OnClickListener {

    public final SplashDialogFragment fragment;

    public DismissListener(SplashDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // This closes the dialog without saving or returning a result.
        fragment.dismiss();
    }
}
