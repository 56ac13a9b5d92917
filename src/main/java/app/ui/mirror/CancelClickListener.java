/*
 * Dismisses the owning SplashDialogFragment when the bound view is clicked; nothing else runs
 * here.
 */
package app.ui.mirror;

import android.view.View;

public class CancelClickListener implements View.OnClickListener {
    public final SplashDialogFragment owner;

    public CancelClickListener(SplashDialogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
