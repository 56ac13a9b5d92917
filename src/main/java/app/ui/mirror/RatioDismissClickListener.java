/*
 * Closes the owning RatioDialog when the bound view is clicked; nothing is saved here.
 */
package app.ui.mirror;

import android.view.View;

public class RatioDismissClickListener implements View.OnClickListener{
    public final RatioDialog dialog;

    public RatioDismissClickListener(RatioDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
