/*
 * Marks a PhotoAdapter row as selected by showing its holder's selectedMark, then forwards the
 * click to the adapter's clickListener if one is set.
 */
package app.ui.adapter;

import android.view.View;

public class SelectionClickListener implements View.OnClickListener {

    public final PhotoAdapter.PhotoViewHolder holder;
    public final PhotoAdapter parent;

    public SelectionClickListener(PhotoAdapter parent, PhotoAdapter.PhotoViewHolder holder) {
        this.parent = parent;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        holder.selectedMark.setVisibility(View.VISIBLE);
        View.OnClickListener clickListener = parent.clickListener;
        if (clickListener != null) {
            clickListener.onClick(view);
        }
    }
}
