package app.ui.mirror;

import android.widget.FrameLayout;

import com.cyraria.photoeditorproapp.polishapp.utils.DegreeSeekBar;

import util.bitmap.BitmapProcessor;

/**
 * The ratio dialog's bar: a margin (in dp) around the photo, so more of the blurred backdrop shows.
 */
public class RatioSeekListener implements DegreeSeekBar.DegreeSeekBarListener {
    public final RatioDialog dialog;

    public RatioSeekListener(RatioDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onStartTrackingTouch() {
    }

    @Override
    public void onStopTrackingTouch() {
    }

    @Override
    public void onDegreeChanged(int progress) {
        // Progress is in dp. For example, 10 at density 3.0 gives 30 px on every side.
        int padding = BitmapProcessor.dpToPx(dialog.requireContext(), progress);
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) dialog.ratioView.getLayoutParams();
        lp.setMargins(padding, padding, padding, padding);
        // Setting the params again after setMargins makes the view lay out with the new margins.
        dialog.ratioView.setLayoutParams(lp);
    }
}
