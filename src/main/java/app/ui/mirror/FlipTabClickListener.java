package app.ui.mirror;

import android.view.View;

import app.ui.adapter.MirrorAdapter;

public class FlipTabClickListener implements View.OnClickListener {
    public final CollageDialog collageDialog;

    public FlipTabClickListener(CollageDialog collageDialog) {
        this.collageDialog = collageDialog;
    }

    @Override
    public void onClick(View v) {
        // Switches the list to MirrorAdapter and shows only the flip indicator, the reverse of
        // RatioTabClickListener.
        this.collageDialog.rvFilters.setAdapter(new MirrorAdapter(this.collageDialog.requireContext(), this.collageDialog));
        this.collageDialog.flipIndicator.setVisibility(View.VISIBLE);
        this.collageDialog.ratioIndicator.setVisibility(View.INVISIBLE);
    }
}
