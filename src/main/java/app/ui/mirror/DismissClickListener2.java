package app.ui.mirror;

import android.view.View;

// DismissClickListener2 dismisses the FrameFragment.

public class DismissClickListener2 implements View.OnClickListener {

    public final FrameFragment fragment;

    public DismissClickListener2(FrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        // This closes the frame dialog without saving.
        fragment.dismiss();
    }
}
