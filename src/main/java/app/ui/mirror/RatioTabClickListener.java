package app.ui.mirror;

import android.view.View;

import app.ui.adapter.MirrorHost;

public class RatioTabClickListener implements View.OnClickListener {
    public final CollageDialog collageDialog;

    public RatioTabClickListener(CollageDialog collageDialog) {
        this.collageDialog = collageDialog;
    }

    @Override
    public void onClick(View v) {
        // Switches the shared list to the MirrorHost adapter and shows only the ratio tab
        // indicator.
        this.collageDialog.rvFilters.setAdapter(new MirrorHost(this.collageDialog.requireContext(), this.collageDialog));
        this.collageDialog.ratioIndicator.setVisibility(View.VISIBLE);
        this.collageDialog.flipIndicator.setVisibility(View.INVISIBLE);
    }
}
