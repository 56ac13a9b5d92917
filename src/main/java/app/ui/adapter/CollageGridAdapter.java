/*
 * Shows each PhotoLayout in layouts as a square preview that ignores touches and draws lines of
 * size 6, and fills its areas from the shared bitmaps list. The item at selectedPosition gets a
 * blue background. CollageToolClickListener sets selectedPosition to -1 and calls
 * notifyDataSetChanged, so that no item matches. Each bind attaches a CollageGridClickListener
 * that carries this adapter, the layout and the position.
 */
package app.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import util.text.RecyclerViewUtils;
import app.ui.view.grid.PhotoLayout;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.other.SquareView;

import java.util.ArrayList;
import java.util.List;

public class CollageGridAdapter
        extends RecyclerView.Adapter {

    public List<Bitmap> bitmaps;
    public CollageGridListener listener;
    public List<PhotoLayout> layouts;
    /**
     * Index of the highlighted preview. It starts at 0, so the first item is highlighted until
     * something changes it.
     */
    public int selectedPosition;

    public CollageGridAdapter() {
        this.selectedPosition = 0;
        this.bitmaps = new ArrayList<>();
        this.layouts = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = RecyclerViewUtils.inflate(parent, R.layout.item_collage, parent, false);
        return new CollageGridHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        CollageGridHolder gridHolder = (CollageGridHolder) holder;
        PhotoLayout layout = layouts.get(position);


        // Holders are reused, so every preview setting is applied again on each bind rather than
        // once in the holder.
        gridHolder.gridView.setNeedDrawLine(true);
        gridHolder.gridView.setNeedDrawOuterLine(true);
        gridHolder.gridView.setTouchEnable(false);
        gridHolder.gridView.setLineSize(6);

        gridHolder.gridView.setPhotoLayout(layout);

        if (selectedPosition == position) {
            gridHolder.gridView.setBackgroundColor(Color.parseColor("#0078FF"));
        } else {
            // The color value 0 is fully transparent, which clears a highlight left by an earlier
            // bind of this holder.
            gridHolder.gridView.setBackgroundColor(0);
        }


        gridHolder.itemView.setOnClickListener(
                new CollageGridClickListener(this, layout, position));

        List<Bitmap> list = bitmaps;
        if (list != null) {
            int bitmapCount = list.size();

            // Repeat the available bitmaps when the layout has more areas than bitmaps
            if (layout.getAreaCount() > bitmapCount) {
                for (int i = 0; i < layout.getAreaCount(); i++) {
                    // Example: 2 bitmaps and 5 areas give the indices 0, 1, 0, 1, 0.
                    Bitmap bitmap = bitmaps.get(i % bitmapCount);
                    gridHolder.gridView.addPiece(bitmap);
                }
            } else {
                gridHolder.gridView.addPieces(bitmaps);
            }
        }
    }

    @Override
    public int getItemCount() {
        List<PhotoLayout> list = layouts;
        // A null layouts list shows an empty grid instead of failing.
        return list == null ? 0 : list.size();
    }

    public static class CollageGridHolder
            extends RecyclerView.ViewHolder {

        public SquareView gridView;

        public CollageGridHolder(View view) {
            super(view);
            gridView = (SquareView) view.findViewById(R.id.squareCollageView);
        }
    }

    public interface CollageGridListener {
    }
}
