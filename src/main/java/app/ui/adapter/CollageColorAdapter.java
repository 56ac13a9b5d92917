/*
 * Lists solid colors from BitmapProcessor's hex list in a RecyclerView and, on a tap, paints the
 * listening activity's collage view with that color. The holder's click writes selectedPosition
 * and calls notifyDataSetChanged, and each bind then shows the mark only on the row equal to it.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

import java.util.ArrayList;
import java.util.List;
import util.bitmap.BitmapProcessor;

public class CollageColorAdapter extends RecyclerView.Adapter<CollageColorAdapter.ColorViewHolder> {
    public List<ColorItem> colors = new ArrayList();
    /**
     * Must be a CollageActivity, since onClick casts it to reach collageView.
     */
    public ColorListener listener;
    /**
     * Starts at 0, so the first color is marked before any tap.
     */
    public int selectedPosition;

    public static class ColorItem {
        public int color;
        public boolean isColor;

        public ColorItem(int color, String name, boolean isColor) {
            this.color = color;
            this.isColor = isColor;
        }
    }

    public class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View backgroundView;
        public ImageView imageView;
        public View selectedMark;

        public ColorViewHolder(View view) {
            super(view);
            this.backgroundView = view.findViewById(R.id.square_view);
            this.selectedMark = view.findViewById(R.id.viewSelected);
            ConstraintLayout wrapperLayout = (ConstraintLayout) view.findViewById(R.id.constraint_layout_wrapper_square_view);
            this.imageView = (ImageView) view.findViewById(R.id.image_view_square);
            this.imageView.setVisibility(View.GONE);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap while the refreshed list is not laid out yet has no position and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            // A non-color item still moves the mark, but it leaves the collage background and mode
            // unchanged.
            CollageColorAdapter.this.selectedPosition = getAdapterPosition();
            ColorItem colorItem = CollageColorAdapter.this.colors.get(CollageColorAdapter.this.selectedPosition);
            CollageActivity activity = (CollageActivity) CollageColorAdapter.this.listener;
            if (colorItem.isColor) {
                activity.collageView.setBackgroundColor(colorItem.color);
                // Mode 0 goes with a plain color, the same pairing BackgroundAdapter uses.
                activity.collageView.setBackgroundResourceMode(0);
            }
            CollageColorAdapter.this.notifyDataSetChanged();
        }
    }

    public CollageColorAdapter(Context context, ColorListener colorListener) {
        this.listener = colorListener;
        ArrayList<String> h = BitmapProcessor.getColorHexes();

        // the last two entries of the color list are not offered
        for (int i = 0; i < h.size() - 2; i++) {
            // With 12 hex strings the loop adds entries 0 to 9, ten items in all; with fewer than
            // two strings the bound is zero or negative and the list stays empty. Color.parseColor
            // throws IllegalArgumentException for a string it cannot parse, which aborts the
            // constructor.
            this.colors.add(new ColorItem(Color.parseColor(h.get(i)), "", true));
        }


    }

    @Override
    public ColorViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ColorViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_background, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ColorViewHolder colorViewHolder, int i) {
        ColorItem colorItem = this.colors.get(i);
        if (colorItem.isColor) {
            colorViewHolder.backgroundView.setBackgroundColor(colorItem.color);
        } else {
            // For items whose isColor is false, color is read as a drawable resource id instead.
            colorViewHolder.backgroundView.setBackgroundResource(colorItem.color);
        }
        // Reset on every bind, since rows are reused.
        colorViewHolder.selectedMark.setVisibility(this.selectedPosition == i ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    public interface ColorListener {
    }
}
