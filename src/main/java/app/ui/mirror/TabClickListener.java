/*
 * Switches the frame fragment to its color tab. The color list and indicator show, the gradient
 * list hides, and the tab labels change to white and gray.
 */
package app.ui.mirror;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.R;

//TabClickListener listens for a tap on the color/gradient tab.

public class TabClickListener implements View.OnClickListener {

    public final FrameFragment fragment;

    public TabClickListener(FrameFragment frameFragment) {
        this.fragment = frameFragment;
    }

    @Override
    public void onClick(View view) {
        fragment.colorList.setVisibility(View.VISIBLE);
        // The gradient list is GONE and takes no space, while the gradient indicator below is only
        // INVISIBLE and keeps its place.
        fragment.gradientList.setVisibility(View.GONE);

        fragment.colorTab.setTextColor(fragment.getResources().getColor(R.color.white));
        fragment.gradientTab.setTextColor(fragment.getResources().getColor(R.color.grayText));

        fragment.colorIndicator.setVisibility(View.VISIBLE);
        fragment.gradientIndicator.setVisibility(View.INVISIBLE);
    }
}
