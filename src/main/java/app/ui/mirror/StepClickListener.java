package app.ui.mirror;

import android.view.View;

import com.isseiaoki.simplecropview.CropImageView;

/**
 * Rotates the crop image by 90 degrees; PanelClickListener rotates it by -90 degrees.
 */
public class StepClickListener implements View.OnClickListener{
    public final CropDialogFragment panel;

    public StepClickListener(CropDialogFragment panel) {
        this.panel = panel;
    }
    @Override
    public void onClick(View view) {
        panel.cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
    }
}
