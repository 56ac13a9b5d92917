package app.ui.mirror;

import android.view.View;

// DismissClickListener3 dismisses the MosaicFragment.


public class DismissClickListener3 implements View.OnClickListener {

    public final MosaicFragment fragment;

    public DismissClickListener3(MosaicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // This closes the mosaic dialog without saving.
        fragment.dismiss();
    }
}
