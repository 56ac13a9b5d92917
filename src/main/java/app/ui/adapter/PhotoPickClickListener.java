package app.ui.adapter;

import android.view.View;

import app.model.FilterEntry;
import app.ui.adapter.PhotoAdapter.PhotoViewHolder;

/**
 * One listener is made per bind, so it holds the holder and photo shown at that time.
 */
public class PhotoPickClickListener implements View.OnClickListener {
    public final PhotoAdapter adapter;
    public final FilterEntry photo;

    public final PhotoViewHolder holder;

    public PhotoPickClickListener(PhotoAdapter photoAdapter, PhotoViewHolder photoViewHolder, FilterEntry photo) {
        this.adapter = photoAdapter;
        this.holder = photoViewHolder;
        this.photo = photo;
    }

    @Override
    public void onClick(View v) {
        // The listener opens the picked photo in the editor or adds it to the collage, then closes the picker
        this.adapter.selectionListener.onItemSelected(this.holder.getAdapterPosition(), this.photo, this.adapter.selectedPaths.size(), this.adapter.selectedPaths.contains(this.photo.path));
    }
}
