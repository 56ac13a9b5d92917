package app.ui.mirror;

import android.view.View;

import app.ui.adapter.MirrorAdapter;

public class FlipTabClickListener implements View.OnClickListener {
    public final MirrorDialogFragment collageDialog;

    public FlipTabClickListener(MirrorDialogFragment collageDialog) {
        this.collageDialog = collageDialog;
    }

    @Override
    public void onClick(View v) {
        // Switches the list to MirrorAdapter and shows only the 2D indicator, the reverse of
        // RatioTabClickListener.
        this.collageDialog.mirrorList.setAdapter(new MirrorAdapter(this.collageDialog.requireContext(), this.collageDialog));
        this.collageDialog.view2D.setVisibility(View.VISIBLE);
        this.collageDialog.view3D.setVisibility(View.INVISIBLE);
    }
}
