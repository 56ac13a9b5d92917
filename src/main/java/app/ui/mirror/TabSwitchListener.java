/*
 * Switches the frame fragment to its gradient tab, the reverse of the color tab handler: the
 * gradient list and indicator show, the color list hides, and the label colors swap.
 */
package app.ui.mirror;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.R;

//TabSwitchListener listens for a tap on the gradient tab (to activate and deactivate an indicator).

public class TabSwitchListener implements View.OnClickListener {

    public final FrameFragment fragment;

    public TabSwitchListener(FrameFragment frameFragment) {
        this.fragment = frameFragment;
    }

    @Override
    public void onClick(View view) {
        // The color list is GONE and frees its space; the color indicator is only made INVISIBLE
        // and keeps its layout slot.
        fragment.colorList.setVisibility(View.GONE);

        fragment.colorTab.setTextColor(fragment.getResources().getColor(R.color.grayText));
        fragment.gradientTab.setTextColor(fragment.getResources().getColor(R.color.white));

        fragment.gradientList.setVisibility(View.VISIBLE);
        fragment.colorIndicator.setVisibility(View.INVISIBLE);
        fragment.gradientIndicator.setVisibility(View.VISIBLE);
    }
}
