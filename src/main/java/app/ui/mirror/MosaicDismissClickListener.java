/*
 * Closes the mosaic fragment on tap, with no save and no ad.
 */
package app.ui.mirror;

import android.view.View;

// MosaicDismissClickListener dismisses the MosaicFragment.


public class MosaicDismissClickListener implements View.OnClickListener {

    public final MosaicFragment fragment;

    public MosaicDismissClickListener(MosaicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
