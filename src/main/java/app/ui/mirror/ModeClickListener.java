package app.ui.mirror;

import android.view.View;

/**
 * Flips the crop view vertically; ShapeModeClickListener flips it horizontally.
 */
public class ModeClickListener implements View.OnClickListener {
    public final CropDialogFragment panel;

    public ModeClickListener(CropDialogFragment panel) {
        this.panel = panel;
    }
    @Override
    public void onClick(View view) {
        panel.cropView.setScaleY(-panel.cropView.getScaleY());
    }
}
