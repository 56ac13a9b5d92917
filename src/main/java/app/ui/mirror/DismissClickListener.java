/*
 * Closes the splash dialog when the bound view is tapped; no result is passed to the host.
 */
package app.ui.mirror;

import android.view.View;

// DismissClickListener dismisses the SplashDialogFragment.

public class DismissClickListener implements  View.OnClickListener {

    public final SplashDialogFragment fragment;

    public DismissClickListener(SplashDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
