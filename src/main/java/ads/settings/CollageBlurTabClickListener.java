/*
 * Switches the collage background picker to its blur tab. It collects the drawable of every grid
 * cell into a new BackgroundAdapter and shows the blur list in place of the color and gradient
 * lists. It then marks the blur tab as selected through its text color and indicator.
 */
package ads.settings;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import app.ui.adapter.BackgroundAdapter;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import app.res.editor.grid.PhotoEditState;

import java.util.ArrayList;
import java.util.Objects;

public final class CollageBlurTabClickListener implements View.OnClickListener {
    public final CollageActivity activity;

    public CollageBlurTabClickListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CollageActivity activity = this.activity;
        Objects.requireNonNull(activity);
        ArrayList<Drawable> arrayList = new ArrayList<>();
        // The list is rebuilt on each click, one drawable per grid cell in grid order, so it shows
        // the cells' current images.
        for (PhotoEditState imageFilterPanel : activity.collageView.getQueShotGrids()) {
            arrayList.add(imageFilterPanel.drawable);
        }
        BackgroundAdapter backgroundAdapter = new BackgroundAdapter(activity.getApplicationContext(), activity, arrayList);
        // A selected position of -1 matches no list index, so no entry starts selected.
        backgroundAdapter.selectedPosition = -1;
        activity.blurRecycler.setAdapter(backgroundAdapter);
        // Only one of the three background lists stays visible. The tab texts and indicators
        // follow the same one-of-three pattern.
        activity.colorRecycler.setVisibility(View.GONE);
        activity.gradientRecycler.setVisibility(View.GONE);
        activity.blurRecycler.setVisibility(View.VISIBLE);
        activity.colorTabText.setTextColor(ContextCompat.getColor(activity, R.color.grayText));
        activity.gradientTabText.setTextColor(ContextCompat.getColor(activity, R.color.grayText));
        activity.blurTabText.setTextColor(ContextCompat.getColor(activity, R.color.white));
        activity.colorTabIndicator.setVisibility(View.INVISIBLE);
        activity.gradientTabIndicator.setVisibility(View.INVISIBLE);
        activity.blurTabIndicator.setVisibility(View.VISIBLE);
    }
}
