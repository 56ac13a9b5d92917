package app.ui.mirror;

import android.view.View;

/**
 * Calls the same helper as ShapeModeClickListener, with 1 instead of 2.
 */
public class ModeClickListener implements View.OnClickListener {
    public final CropDialogFragment panel;

    public ModeClickListener(CropDialogFragment panel) {
        this.panel = panel;
    }
    @Override
    public void onClick(View view) {
        b.t.a_2.g(panel.cropView, 1);
    }
}
