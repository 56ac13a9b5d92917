package app.ui.mirror;

import android.view.View;

/**
 * Passes 4 to the crop view, the same call StepClickListener makes with 1.
 */
public class PanelClickListener implements View.OnClickListener{
    public final CropDialogFragment panel;

    public PanelClickListener(CropDialogFragment panel) {
        this.panel = panel;
    }
    @Override
    public void onClick(View view) {
        panel.cropView.n(4);
    }
}
