/*
 * Shows fixed two-colour gradients as 40dp squares and reports a tap to an ItemListener. gradient
 * builds a GradientDrawable from one GRADIENTS row; it supplies both each swatch's background and
 * the value passed on a tap.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import util.bitmap.BitmapProcessor;

/**
 * Two-colour gradient swatches; a tap reports a fresh drawable of the gradient.
 */
public class GradientAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface ItemListener {
        void onGradientSelected(GradientDrawable gradient);
    }

    /**
     * Eight start and end pairs in ARGB. getItemCount returns their count, so an added pair
     * appears with no other change.
     */
    public static final int[][] GRADIENTS = {
            {0xFFFF512F, 0xFFDD2476}, {0xFF2193B0, 0xFF6DD5ED}, {0xFF11998E, 0xFF38EF7D},
            {0xFFFC4A1A, 0xFFF7B733}, {0xFF8E2DE2, 0xFF4A00E0}, {0xFF000000, 0xFF434343},
            {0xFFEE9CA7, 0xFFFFDDE1}, {0xFF1D976C, 0xFF93F9B9}};

    public final Context context;
    public final ItemListener listener;

    public GradientAdapter(Context context, ItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Returns a new instance on each call, so the drawable handed to the listener is a different
     * object from the one shown in the list. The position must be a valid GRADIENTS index.
     */
    public static GradientDrawable gradient(int position) {
        return new GradientDrawable(GradientDrawable.Orientation.TL_BR, GRADIENTS[position]);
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
        holder.itemView.setBackground(gradient(position));
        // The position is read at tap time, so the gradient matches the row as it is laid out
        // then.
        holder.itemView.setOnClickListener(v -> listener.onGradientSelected(gradient(holder.getAdapterPosition())));
    }

    @Override
    public int getItemCount() {
        return GRADIENTS.length;
    }
}
