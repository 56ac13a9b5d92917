/*
 * Click handler that only dismisses the given SplashDialogFragment, with no save.
 */
package app.ui.mirror;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final SplashDialogFragment dialog;
    public CloseClickListener(SplashDialogFragment baseDialog) {
        this.dialog = baseDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
