/*
 * Turns the frame padding slider into equal margins on all four sides of the fragment's frame
 * view.
 */
package app.ui.mirror;

import android.widget.FrameLayout;

import com.cyraria.photoeditorproapp.polishapp.utils.DegreeSeekBar;

import util.bitmap.BitmapProcessor;

//PaddingSeekListener listens for padding changes in FrameFragment.

public class PaddingSeekListener implements DegreeSeekBar.DegreeSeekBarListener {

    public final FrameFragment fragment;

    public PaddingSeekListener(FrameFragment frameFragment) {
        this.fragment = frameFragment;
    }

    @Override
    public void onStartTrackingTouch() {
    }

    @Override
    public void onStopTrackingTouch() {
    }

    @Override
    public void onDegreeChanged(int progress) {
        int dp = progress;
        // The slider value is treated as dp and converted to pixels through dpToPx.
        int padding = BitmapProcessor.dpToPx(fragment.requireContext(), dp);
        // The cast requires the frame view to sit in a FrameLayout.
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) fragment.frameView.getLayoutParams();
        lp.setMargins(padding, padding, padding, padding);
        // Reassigning the layout params makes the frame view lay out again with the new margins.
        fragment.frameView.setLayoutParams(lp);
    }
}
