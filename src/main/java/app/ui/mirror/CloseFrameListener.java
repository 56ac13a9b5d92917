package app.ui.mirror;

import android.view.View;

/**
 * Close button: dismisses the HslDialog without applying any change.
 */
public class CloseFrameListener implements View.OnClickListener {
    public final HslDialog mHslDialog;

    public CloseFrameListener(HslDialog hslDialog) {
        this.mHslDialog = hslDialog;
    }

    @Override
    public void onClick(View v) {
        this.mHslDialog.dismiss();
    }
}
