/*
 * Closes the frame fragment on tap without saving; it only calls dismiss on the fragment it was
 * given.
 */
package app.ui.mirror;

import android.view.View;

// FrameDismissClickListener dismisses the FrameFragment.

public class FrameDismissClickListener implements View.OnClickListener {

    public final FrameFragment fragment;

    public FrameDismissClickListener(FrameFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
