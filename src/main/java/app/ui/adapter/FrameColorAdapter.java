/*
 * Shows the app's colour list as 40dp square swatches and reports the tapped colour to an
 * ItemListener. The hex strings are parsed once into an int array in the constructor, and both
 * binding and taps read from that array.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import util.bitmap.BitmapProcessor;

/**
 * Plain colour swatches (the app's colour list); a tap reports the colour.
 */
public class FrameColorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemListener {
        void onColorSelected(int color);
    }

    public final Context context;
    public final ItemListener listener;
    public final int[] colors;

    public FrameColorAdapter(Context context, ItemListener listener) {
        this.context = context;
        this.listener = listener;
        java.util.List<String> hexes = BitmapProcessor.getColorHexes();
        colors = new int[hexes.size()];
        // parseColor throws IllegalArgumentException on an unreadable entry, which fails
        // construction.
        for (int i = 0; i < colors.length; i++) colors[i] = Color.parseColor(hexes.get(i));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = new View(parent.getContext());
        int size = BitmapProcessor.dpToPx(parent.getContext(), 40);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        holder.itemView.setBackgroundColor(colors[position]);
        // Reads the adapter position at tap time instead of capturing position, so the reported
        // colour follows the row if rows move.
        holder.itemView.setOnClickListener(v -> listener.onColorSelected(colors[holder.getAdapterPosition()]));
    }

    @Override
    public int getItemCount() {
        return colors.length;
    }
}
