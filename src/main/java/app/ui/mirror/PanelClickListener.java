package app.ui.mirror;

import android.view.View;

import com.isseiaoki.simplecropview.CropImageView;

/**
 * Rotates the crop image by -90 degrees; StepClickListener rotates it by 90 degrees.
 */
public class PanelClickListener implements View.OnClickListener{
    public final CropDialogFragment panel;

    public PanelClickListener(CropDialogFragment panel) {
        this.panel = panel;
    }
    @Override
    public void onClick(View view) {
        panel.cropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
    }
}
