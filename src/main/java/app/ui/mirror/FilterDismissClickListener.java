/*
 * Dismisses the FilterDialogFragment it was built with when its view is clicked.
 */
package app.ui.mirror;

import android.view.View;

public class FilterDismissClickListener implements View.OnClickListener {
    public final FilterDialogFragment dialog;

    public FilterDismissClickListener(FilterDialogFragment filterDialogFragment) {
        dialog = filterDialogFragment;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
