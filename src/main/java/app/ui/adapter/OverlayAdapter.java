/*
 * Shows filter preview bitmaps in a RecyclerView and, on a tap, applies the matching filter type
 * through the listening EditorActivity. bitmaps and filters are parallel lists read with the same
 * index, and the row count comes from bitmaps, so filters needs at least as many entries. The
 * click writes selectedIndex, resets the intensity and calls notifyDataSetChanged so every bind
 * moves the mark.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.res.filter.FilterUtils.FilterItem;
import app.touch.drag.OverlayListener;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

import java.util.List;

public class OverlayAdapter extends RecyclerView.Adapter<OverlayAdapter.OverlayViewHolder> {
    public List<Bitmap> bitmaps;
    public List<FilterItem> filters;
    public int selectedIndex;
    /**
     * Must be an EditorActivity, because the click casts it to reach the editor and the seek bar.
     */
    public OverlayListener selectionListener;

    public class OverlayViewHolder extends RecyclerView.ViewHolder {
        public RoundedImageView rivFilterItem;
        public View viewSelected;

        public OverlayViewHolder(View view) {
            super(view);
            this.rivFilterItem = (RoundedImageView) view.findViewById(R.id.rivFilterItem);
            this.viewSelected = view.findViewById(R.id.viewSelected);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OverlayViewHolder overlayViewHolder = OverlayViewHolder.this;
                    // The layout position picks the filter here and, through selectedIndex, the
                    // row marked on the next bind.
                    OverlayAdapter.this.selectedIndex = overlayViewHolder.getLayoutPosition();
                    String type = OverlayAdapter.this.filters.get(OverlayAdapter.this.selectedIndex).type;
                    EditorActivity activity = (EditorActivity) OverlayAdapter.this.selectionListener;
                    activity.photoEditor.setFilterEffect(type);
                    // Every new filter starts from a progress of 50. Only when currentMode is 23
                    // is the GL surface intensity also set, to 0.5.
                    activity.intensitySeekBar.setProgress(50);
                    if (activity.currentMode == 23) {
                        activity.photoEditorView.getGLSurfaceView().setFilterIntensity(0.5F);
                    }
                    OverlayAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    public OverlayAdapter(List<Bitmap> list, OverlayListener overlayListener, Context context, List<FilterItem> list2) {
        this.selectedIndex = 0;
        this.selectionListener = overlayListener;
        this.bitmaps = list;
        this.filters = list2;
    }

    @Override
    public OverlayViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new OverlayViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_overlay, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(OverlayViewHolder overlayViewHolder, int i) {
        overlayViewHolder.rivFilterItem.setImageBitmap(this.bitmaps.get(i));
        // 0 and 8 are View.VISIBLE and View.GONE.
        overlayViewHolder.viewSelected.setVisibility(i == this.selectedIndex ? 0 : 8);
    }

    @Override
    public int getItemCount() {
        return this.bitmaps.size();
    }
}
