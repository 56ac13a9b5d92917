package app.ui.mirror;

import android.view.View;

/**
 * Closes the dialog without handing anything to the host.
 */
public class CancelClickListener implements View.OnClickListener {
    public final ImageDialog owner;

    public CancelClickListener(ImageDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.dismiss();
    }
}
