/*
 * Handles a tap on one collage layout choice. It records the row's position as the adapter's
 * selection and refreshes the list, then puts the layout into the host's collage view and redraws
 * it.
 */
package app.ui.adapter;

import android.view.View;

import app.ui.view.grid.PhotoLayout;
import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

/**
 * A tap on a layout in the list: marks it and puts the collage's photos into it.
 */
public class CollageGridClickListener implements View.OnClickListener {
    public final CollageGridAdapter adapter;
    public final PhotoLayout layout;
    public final int position;

    public CollageGridClickListener(CollageGridAdapter adapter, PhotoLayout layout, int position) {
        this.adapter = adapter;
        this.layout = layout;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.selectedPosition = position;
        adapter.notifyDataSetChanged();
        // The adapter's listener must be a CollageActivity, or this cast throws.
        CollageActivity activity = (CollageActivity) adapter.listener;
        activity.collageView.updateLayout(layout);
        activity.collageView.invalidate();
    }
}
