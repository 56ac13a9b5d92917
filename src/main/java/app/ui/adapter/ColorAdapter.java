/*
 * Builds and shows the tint swatches for the colour-splash screen. The constructor puts a
 * gray-flagged white item first, then adds each parsed colour from the shared list except white. A
 * tap stores the position in selectedPosition, passes that ColorItem to the listener and rebinds
 * every row, so only the selected swatch shows its marker.
 */
package app.ui.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.R;

import util.bitmap.BitmapProcessor;

import java.util.ArrayList;
import java.util.List;

/**
 * Tint swatches of the colour-splash screen. The first item is plain gray (white tint); a tap
 * selects the item and hands it to the listener.
 */
public class ColorAdapter extends RecyclerView.Adapter<ColorAdapter.ColorHolder> {
    public List<ColorItem> items = new ArrayList<>();
    public ColorListener listener;
    /**
     * Starts at 0, so the gray item is marked before any tap.
     */
    public int selectedPosition;

    public ColorAdapter(ColorListener listener) {
        this.listener = listener;
        // White is the gray entry; the loop below skips white so it is listed only once.
        items.add(new ColorItem(Color.WHITE, true));
        for (String hex : BitmapProcessor.getColorHexes()) {
            // parseColor throws IllegalArgumentException for a string it cannot read, which fails
            // the constructor.
            int color = Color.parseColor(hex);
            if (color != Color.WHITE) {
                items.add(new ColorItem(color, false));
            }
        }
    }

    @NonNull
    @Override
    public ColorHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ColorHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_color_splash, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ColorHolder holder, int position) {
        holder.swatch.setBackgroundColor(items.get(position).color);
        holder.selected.setVisibility(position == selectedPosition ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ColorHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View swatch;
        public View selected;

        public ColorHolder(View view) {
            super(view);
            swatch = view.findViewById(R.id.viewColor);
            selected = view.findViewById(R.id.viewSelected);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap while the refreshed list is not laid out yet has no position and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = getAdapterPosition();
            // The listener receives the item before the list is redrawn.
            listener.applyColorItem(items.get(selectedPosition));
            notifyDataSetChanged();
        }
    }

    public static class ColorItem {
        public int color;
        /**
         * True only for the first item, the one the constructor adds before the loop.
         */
        public boolean gray;

        public ColorItem(int color, boolean gray) {
            this.color = color;
            this.gray = gray;
        }
    }

    public interface ColorListener {
        void applyColorItem(ColorItem item);
    }
}
