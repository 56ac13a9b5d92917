package app.ui.mirror;

import android.view.View;

/**
 * Close button handler that only dismisses the filter dialog.
 */
public class DismissClickListener7 implements View.OnClickListener {
    public final FilterDialogFragment dialog;

    public DismissClickListener7(FilterDialogFragment filterDialogFragment) {
        dialog = filterDialogFragment;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
