/*
 * Closes SplashDialogFragment on the close tap, without delivering a result or showing an ad.
 */
package app.ui.mirror;

import android.view.View;

public class SplashDialogCloseClickListener implements View.OnClickListener {
    public final SplashDialogFragment editorCropDialog;

    public SplashDialogCloseClickListener(SplashDialogFragment editorCropDialog) {
        this.editorCropDialog = editorCropDialog;
    }

    @Override
    public void onClick(View v) {
        this.editorCropDialog.dismiss();
    }
}
