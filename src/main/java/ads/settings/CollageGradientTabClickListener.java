/*
 * Switches the collage background panel to its gradient tab: the gradient list is reset and shown
 * while the color and blur lists are hidden, and the tab labels and indicators are restyled so
 * gradient reads as the active tab.
 */
package ads.settings;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

import app.ui.adapter.BackgroundAdapter;

public final class CollageGradientTabClickListener implements View.OnClickListener {

    public final CollageActivity activity;

    public CollageGradientTabClickListener(final CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CollageActivity activity = this.activity;
        // Scrolling to the top and setting selectedPosition to -1 clears any highlighted gradient;
        // the cast requires the gradient list's adapter to be a BackgroundAdapter.
        activity.gradientRecycler.scrollToPosition(0);
        ((BackgroundAdapter) activity.gradientRecycler.getAdapter()).selectedPosition = -1;
        // notifyDataSetChanged rebinds every row so the cleared selection is drawn.
        activity.gradientRecycler.getAdapter().notifyDataSetChanged();
        activity.colorRecycler.setVisibility(View.GONE);
        activity.gradientRecycler.setVisibility(View.VISIBLE);
        activity.blurRecycler.setVisibility(View.GONE);
        activity.colorTabText.setTextColor(ContextCompat.getColor(activity, R.color.grayText));
        activity.gradientTabText.setTextColor(ContextCompat.getColor(activity, R.color.white));
        activity.blurTabText.setTextColor(ContextCompat.getColor(activity, R.color.grayText));
        // Indicators use INVISIBLE rather than GONE, so the inactive ones keep their layout space
        // and the tab row does not shift.
        activity.colorTabIndicator.setVisibility(View.INVISIBLE);
        activity.gradientTabIndicator.setVisibility(View.VISIBLE);
        activity.blurTabIndicator.setVisibility(View.INVISIBLE);
    }
}
