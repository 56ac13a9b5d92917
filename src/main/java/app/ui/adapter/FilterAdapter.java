/*
 * Shows filter previews as a row of named thumbnails and reports the tapped filter to a
 * DragResultListener. bitmaps and items are parallel lists read at the same position. The row
 * count comes from bitmaps, and the name and filter come from items, so items needs at least as
 * many entries as bitmaps. selectedPosition decides which row gets the highlight and indicator. A
 * tap moves it, sends the position with its filter, and redraws every row.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.res.filter.FilterPack;
import app.touch.drag.DragResultListener;

import com.github.siyamed.shapeimageview.RoundedImageView;
import com.cyraria.photoeditorproapp.polishapp.R;

import java.util.ArrayList;
import java.util.List;

public class FilterAdapter extends RecyclerView.Adapter {

    public ArrayList<Bitmap> bitmaps;
    public Context context;
    /**
     * Defaults to the first filter, which stays highlighted until a tap.
     */
    public int selectedPosition = 0;
    public DragResultListener listener;

    public List<FilterPack.FilterInfo> items;

    public FilterAdapter(ArrayList<Bitmap> bitmaps, DragResultListener listener, Context context, List<FilterPack.FilterInfo> items) {

        this.listener = listener;
        this.bitmaps = bitmaps;
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_filter, parent, false);
        return new FilterViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        FilterViewHolder h = (FilterViewHolder) holder;

        FilterPack.FilterInfo item = this.items.get(position);

        h.label.setText(item.name);
        h.label.setTextColor(ContextCompat.getColor(context, R.color.white));
        h.image.setImageBitmap(bitmaps.get(position));

        // The selected row gets the mainColor label background and a visible indicator. Every
        // other row is reset to colorBlueLight with the indicator hidden, because a recycled
        // holder keeps whatever state its previous row left.
        if (selectedPosition == position) {

            h.label.setTextColor(ContextCompat.getColor(context, R.color.white));
            h.label.setBackgroundColor(ContextCompat.getColor(context, R.color.mainColor));
            h.selectedIndicator.setVisibility(View.VISIBLE);

        } else {
            h.label.setTextColor(ContextCompat.getColor(context, R.color.white));
            h.label.setBackgroundColor(ContextCompat.getColor(context, R.color.colorBlueLight));
            h.selectedIndicator.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return bitmaps.size();
    }

    public class FilterViewHolder extends RecyclerView.ViewHolder {

        public RoundedImageView image;
        public TextView label;
        public View selectedIndicator;

        public FilterViewHolder(@NonNull View itemView) {
            super(itemView);

            image = itemView.findViewById(R.id.rivFilterView);
            label = itemView.findViewById(R.id.tvFilterName);
            selectedIndicator = itemView.findViewById(R.id.viewSelected);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // getLayoutPosition gives the position as currently drawn. The same value is
                    // used for the callback, the filter lookup and the new highlight.
                    selectedPosition = getLayoutPosition();
                    listener.onResult(selectedPosition, FilterAdapter.this.items.get(selectedPosition).filter);
                    // The whole list is refreshed because the previously selected position is not
                    // saved, so that row's highlight can only be cleared this way.
                    FilterAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }


}
