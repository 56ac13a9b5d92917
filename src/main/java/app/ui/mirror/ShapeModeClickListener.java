package app.ui.mirror;

import android.view.View;

/**
 * Flips the crop view horizontally; ModeClickListener flips it vertically.
 */
public class ShapeModeClickListener implements View.OnClickListener{
    public final CropDialogFragment panel;

    public ShapeModeClickListener(CropDialogFragment panel) {
        this.panel = panel;
    }
    @Override
    public void onClick(View view) {
        panel.cropView.setScaleX(-panel.cropView.getScaleX());
    }
}
