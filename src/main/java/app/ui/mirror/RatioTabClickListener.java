/*
 * Handles the 3D tab in MirrorDialogFragment by swapping the adapter of the shared mirror list.
 */
package app.ui.mirror;

import android.view.View;

import app.ui.adapter.Mirror3DAdapter;

public class RatioTabClickListener implements View.OnClickListener {
    public final MirrorDialogFragment collageDialog;

    public RatioTabClickListener(MirrorDialogFragment collageDialog) {
        this.collageDialog = collageDialog;
    }

    @Override
    public void onClick(View v) {
        // Switches the shared list to Mirror3DAdapter and shows only the 3D tab
        // indicator.
        this.collageDialog.mirrorList.setAdapter(new Mirror3DAdapter(this.collageDialog.requireContext(), this.collageDialog));
        // INVISIBLE rather than GONE keeps both indicators' space, so the tab row does not shift
        // when the tabs switch.
        this.collageDialog.view3D.setVisibility(View.VISIBLE);
        this.collageDialog.view2D.setVisibility(View.INVISIBLE);
    }
}
