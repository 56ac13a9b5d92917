/*
 * Shows a row of aspect ratios and reports the tapped one. The constructor fills the list,
 * optionally starting with 10:10, which binding labels Free, followed by nine fixed ratios. A tap
 * stores selectedPosition, rebinds every row so only that label is white, then calls the listener
 * if one was set.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.R;

import java.util.ArrayList;
import java.util.List;

import app.ratio.AspectRatio;

/**
 * A row of aspect ratios. A tap marks the ratio and hands it to the listener. 10:10 is "Free",
 * listed first unless the adapter is made for fixed ratios only.
 */
public class RatioAdapter extends RecyclerView.Adapter<RatioAdapter.RatioViewHolder> {

    public interface RatioSelectListener {
        void onRatioSelected(AspectRatio ratio);
    }

    public RatioSelectListener listener;
    public List<AspectRatio> ratios = new ArrayList<>();
    /**
     * -1 means no row starts highlighted.
     */
    public int selectedPosition = -1;

    public RatioAdapter() {
        this(false);
    }

    public RatioAdapter(boolean fixedOnly) {
        if (!fixedOnly) {
            // Added only when fixedOnly is false. The list then holds 10 ratios rather than 9, and
            // every later position shifts by one between the two modes.
            ratios.add(new AspectRatio(10, 10));
        }
        // Square first, then the portrait ratios, then the landscape ones.
        int[][] sizes = {{1, 1}, {4, 5}, {3, 4}, {2, 3}, {9, 16}, {5, 4}, {4, 3}, {3, 2}, {16, 9}};
        for (int[] size : sizes) {
            ratios.add(new AspectRatio(size[0], size[1]));
        }
    }

    /**
     * May be left unset; taps then only move the highlight.
     */
    public void setListener(RatioSelectListener listener) {
        this.listener = listener;
    }

    public class RatioViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public TextView name;

        public RatioViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.tvRatioName);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap while the refreshed list is not laid out yet has no position and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = getAdapterPosition();
            notifyDataSetChanged();
            if (listener != null) {
                listener.onRatioSelected(ratios.get(selectedPosition));
            }
        }
    }

    @Override
    public RatioViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RatioViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ratio, parent, false));
    }

    @Override
    public void onBindViewHolder(RatioViewHolder holder, int position) {
        AspectRatio ratio = ratios.get(position);
        // Any 10:10 ratio shows as Free, matched by its value rather than by its position.
        boolean free = ratio.getWidth() == 10 && ratio.getHeight() == 10;
        holder.name.setText(free ? "Free" : ratio.getWidth() + ":" + ratio.getHeight());
        holder.name.setTextColor(position == selectedPosition ? Color.WHITE : Color.GRAY);
    }

    @Override
    public int getItemCount() {
        return ratios.size();
    }
}
