/*
 * Click handler that only dismisses the given HslDialog when its close control is tapped.
 */
package app.ui.mirror;

import android.view.View;

public class HslCloseClickListener implements View.OnClickListener {
    public final HslDialog mHslDialog;

    public HslCloseClickListener(HslDialog hslDialog) {
        this.mHslDialog = hslDialog;
    }

    @Override
    public void onClick(View v) {
        this.mHslDialog.dismiss();
    }
}
