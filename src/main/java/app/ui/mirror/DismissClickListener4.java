package app.ui.mirror;

import android.view.View;

/**
 * Closes the RatioDialog without saving anything.
 */
public class DismissClickListener4 implements View.OnClickListener{
    public final RatioDialog dialog;

    public DismissClickListener4(RatioDialog dialog) {
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
