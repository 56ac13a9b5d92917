package app.ui.mirror;

import android.view.View;

/**
 * Passes 1 to the crop view, the same call PanelClickListener makes with 4.
 */
public class StepClickListener implements View.OnClickListener{
    public final CropDialogFragment panel;

    public StepClickListener(CropDialogFragment panel) {
        this.panel = panel;
    }
    @Override
    public void onClick(View view) {
        panel.cropView.n(1);
    }
}
