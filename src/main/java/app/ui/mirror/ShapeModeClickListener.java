package app.ui.mirror;

import android.view.View;

/**
 * Calls the same helper as ModeClickListener, with 2 instead of 1.
 */
public class ShapeModeClickListener implements View.OnClickListener{
    public final CropDialogFragment panel;

    public ShapeModeClickListener(CropDialogFragment panel) {
        this.panel = panel;
    }
    @Override
    public void onClick(View view) {
        b.t.a_2.g(panel.cropView, 2);
    }
}
