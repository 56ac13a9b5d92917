/*
 * Lists preset drip colours as square swatches and reports the tapped one to a listener. The
 * constructor fills colors once from the hex strings of BitmapProcessor.getColorHexes. Binding
 * paints each swatch and shows the check mark only at selectedPosition. A tap stores the new
 * position, hands its ColorItem to the listener, then redraws the list so the mark moves.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.R;

import util.bitmap.BitmapProcessor;

import java.util.ArrayList;
import java.util.List;

public class DripColorAdapter extends RecyclerView.Adapter {


    public List<ColorItem> colors = new ArrayList<>();

    public ColorSelectListener listener;
    /**
     * Left at Java's default of 0, so the first swatch is marked before any tap.
     */
    public int selectedPosition;

    public DripColorAdapter(Context context, ColorSelectListener listener) {

        this.listener = listener;

        ArrayList<String> tempColors = BitmapProcessor.getColorHexes();

        // Every hex string except the last two is used. With 10 strings, i runs from 0 to 7 and
        // eight swatches are added; with fewer than two, the bound is negative and the list stays
        // empty. Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        for (int i = 0; i < tempColors.size() - 2; i++) {

            this.colors.add(new ColorItem(Color.parseColor(tempColors.get(i)), true));
        }

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_color_drip, viewGroup, false);
        return new ColorViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        ColorViewHolder holder = (ColorViewHolder) viewHolder;
        ColorItem colorItem = this.colors.get(i);
        // The constructor builds only colour items, so the resource branch is taken only for items
        // added later with isColor false.
        if (colorItem.isColor) {

            holder.swatch.setBackgroundColor(colorItem.color);
        } else {
            holder.swatch.setBackgroundResource(colorItem.color);
        }

        holder.selectedMark.setVisibility(this.selectedPosition == i ? View.VISIBLE : View.GONE);
    }


    public class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public View swatch;

        public ImageView selectedMark;

        public ColorViewHolder(@NonNull View view) {
            super(view);

            this.swatch = view.findViewById(R.id.viewSquareColor);
            this.selectedMark = view.findViewById(R.id.ivSelected);
            ConstraintLayout wrapper = view.findViewById(R.id.constraintWrapperSquareView);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // A tap while the refreshed list is not laid out yet has no position and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            selectedPosition = this.getAdapterPosition();
            listener.onColorSelected(DripColorAdapter.this.colors.get(selectedPosition));
            // A full refresh is used because the previous selection is not kept, so its mark could
            // not be cleared by a single-item change.
            DripColorAdapter.this.notifyDataSetChanged();
        }
    }

    public class ColorItem {

        public int color; // color value or background resource id
        public boolean isColor;

        public ColorItem(int color, boolean isColor) {
            this.color = color;
            this.isColor = isColor;
        }

    }

    public interface ColorSelectListener {
        void onColorSelected(ColorItem item);
    }


    @Override
    public int getItemCount() {
        return this.colors.size();
    }


}
