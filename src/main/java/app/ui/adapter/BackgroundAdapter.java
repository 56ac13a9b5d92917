/*
 * Shows collage background choices in a RecyclerView and applies the tapped one to the collage
 * view of the listening activity. Each BackgroundItem is a color, a drawable resource or an image.
 * onBindViewHolder draws the swatch and onClick applies it; both test isColor, then drawable, and
 * otherwise use value as a resource id. selectedPosition is written by the holder's click and read
 * by every bind to place the selection mark, and notifyDataSetChanged after each tap redraws all
 * rows so that only one mark shows. One constructor fills the list with built-in gradients, the
 * other with caller-supplied images.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import ads.settings.CollageBlurTask;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

import java.util.ArrayList;
import java.util.List;

public class BackgroundAdapter extends RecyclerView.Adapter<BackgroundAdapter.BackgroundViewHolder> {
    /**
     * Must be a CollageActivity, because onClick casts it to reach collageView; the interface
     * itself declares no methods.
     */
    public BackgroundListener listener;
    /**
     * Index of the marked row. It starts at 0, so the first item shows the mark before any tap,
     * and only onClick changes it.
     */
    public int selectedPosition;
    /**
     * Filled once by a constructor; positions in this list are the adapter positions used by bind
     * and click.
     */
    public List<BackgroundItem> items = new ArrayList();

    /**
     * Every check uses the same order. If isColor is set, value is a color. If drawable is
     * non-null, the item is an image. Otherwise value is a drawable resource id. The String
     * arguments are not stored.
     */
    public static class BackgroundItem {
        public boolean isColor;
        public boolean isDrawable;
        public int value;
        public Drawable drawable;

        /**
         * Resource item: isColor is false and drawable is null.
         */
        public BackgroundItem(int value, String name) {
            this.value = value;
        }

        /**
         * Color item when isColor is true. Drawable stays null, so a false isColor makes value a
         * resource id.
         */
        public BackgroundItem(int value, String name, boolean isColor) {
            this.value = value;
            this.isColor = isColor;
        }

        /**
         * Full form used for image items. Once drawable is non-null it wins over value in both
         * bind and click, unless isColor is also true.
         */
        public BackgroundItem(int value, String name, boolean isColor, boolean isDrawable, Drawable drawable) {
            this.value = value;
            this.isColor = isColor;
            this.isDrawable = isDrawable;
            this.drawable = drawable;
        }
    }

    public class BackgroundViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public View backgroundView;
        public ImageView imageView;
        public View selectedMark;

        /**
         * Finds the swatch, mark and image views in item_background and hides the image view,
         * which only the image branch of onBindViewHolder makes visible again. The whole row is
         * the click target.
         */
        public BackgroundViewHolder(View view) {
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
            // Stored before the lookup so the following binds see it; tapping the third row sets 2
            // and reads items.get(2).
            BackgroundAdapter.this.selectedPosition = getAdapterPosition();
            BackgroundItem backgroundItem = BackgroundAdapter.this.items.get(BackgroundAdapter.this.selectedPosition);
            // A listener of any other type makes this cast throw ClassCastException.
            CollageActivity activity = (CollageActivity) BackgroundAdapter.this.listener;
            if (backgroundItem.isColor) {
                // Color is tested first, the same order as onBindViewHolder. Each branch pairs the
                // background it sets with a mode number: 0 here, 2 for an image and 1 for a
                // resource.
                activity.collageView.setBackgroundColor(backgroundItem.value);
                activity.collageView.setBackgroundResourceMode(0);
            } else if (backgroundItem.drawable != null) {
                activity.collageView.setBackgroundResourceMode(2);
                // The mode is switched to 2 first; the task is then given the activity and the
                // tapped item and started with no arguments.
                new CollageBlurTask(activity, backgroundItem).execute(new Void[0]);
            } else {
                activity.collageView.setBackgroundResource(backgroundItem.value);
                activity.collageView.setBackgroundResourceMode(1);
            }
            // Rebinds every row. After a move from row 0 to row 5, row 0 hides its mark and row 5
            // shows it, because each bind compares its position with selectedPosition.
            BackgroundAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Builds 64 resource items, gradient_1 to gradient_64, at positions 0 to 63, so gradient_1 is
     * the row marked at first.
     */
    public BackgroundAdapter(Context context, BackgroundListener backgroundListener) {
        this.listener = backgroundListener;

        items.add(new BackgroundItem(R.drawable.gradient_1, "Gradient_1"));
        items.add(new BackgroundItem(R.drawable.gradient_2, "Gradient_2"));
        items.add(new BackgroundItem(R.drawable.gradient_3, "Gradient_3"));
        items.add(new BackgroundItem(R.drawable.gradient_4, "Gradient_4"));
        items.add(new BackgroundItem(R.drawable.gradient_5, "Gradient_5"));
        items.add(new BackgroundItem(R.drawable.gradient_6, "Gradient_6"));
        items.add(new BackgroundItem(R.drawable.gradient_7, "Gradient_7"));
        items.add(new BackgroundItem(R.drawable.gradient_8, "Gradient_8"));
        items.add(new BackgroundItem(R.drawable.gradient_9, "Gradient_9"));
        items.add(new BackgroundItem(R.drawable.gradient_10, "Gradient_10"));
        items.add(new BackgroundItem(R.drawable.gradient_11, "Gradient_11"));
        items.add(new BackgroundItem(R.drawable.gradient_12, "Gradient_12"));
        items.add(new BackgroundItem(R.drawable.gradient_13, "Gradient_13"));
        items.add(new BackgroundItem(R.drawable.gradient_14, "Gradient_14"));
        items.add(new BackgroundItem(R.drawable.gradient_15, "Gradient_15"));
        items.add(new BackgroundItem(R.drawable.gradient_16, "Gradient_16"));
        items.add(new BackgroundItem(R.drawable.gradient_17, "Gradient_17"));
        items.add(new BackgroundItem(R.drawable.gradient_18, "Gradient_18"));
        items.add(new BackgroundItem(R.drawable.gradient_19, "Gradient_19"));
        items.add(new BackgroundItem(R.drawable.gradient_20, "Gradient_20"));
        items.add(new BackgroundItem(R.drawable.gradient_21, "Gradient_21"));
        items.add(new BackgroundItem(R.drawable.gradient_22, "Gradient_22"));
        items.add(new BackgroundItem(R.drawable.gradient_23, "Gradient_23"));
        items.add(new BackgroundItem(R.drawable.gradient_24, "Gradient_24"));
        items.add(new BackgroundItem(R.drawable.gradient_25, "Gradient_25"));
        items.add(new BackgroundItem(R.drawable.gradient_26, "Gradient_26"));
        items.add(new BackgroundItem(R.drawable.gradient_27, "Gradient_27"));
        items.add(new BackgroundItem(R.drawable.gradient_28, "Gradient_28"));
        items.add(new BackgroundItem(R.drawable.gradient_29, "Gradient_29"));
        items.add(new BackgroundItem(R.drawable.gradient_30, "Gradient_30"));
        items.add(new BackgroundItem(R.drawable.gradient_31, "Gradient_31"));
        items.add(new BackgroundItem(R.drawable.gradient_32, "Gradient_32"));
        items.add(new BackgroundItem(R.drawable.gradient_33, "Gradient_33"));
        items.add(new BackgroundItem(R.drawable.gradient_34, "Gradient_34"));
        items.add(new BackgroundItem(R.drawable.gradient_35, "Gradient_35"));
        items.add(new BackgroundItem(R.drawable.gradient_36, "Gradient_36"));
        items.add(new BackgroundItem(R.drawable.gradient_37, "Gradient_37"));
        items.add(new BackgroundItem(R.drawable.gradient_38, "Gradient_38"));
        items.add(new BackgroundItem(R.drawable.gradient_39, "Gradient_39"));
        items.add(new BackgroundItem(R.drawable.gradient_40, "Gradient_40"));
        items.add(new BackgroundItem(R.drawable.gradient_41, "Gradient_41"));
        items.add(new BackgroundItem(R.drawable.gradient_42, "Gradient_42"));
        items.add(new BackgroundItem(R.drawable.gradient_43, "Gradient_43"));
        items.add(new BackgroundItem(R.drawable.gradient_44, "Gradient_44"));
        items.add(new BackgroundItem(R.drawable.gradient_45, "Gradient_45"));
        items.add(new BackgroundItem(R.drawable.gradient_46, "Gradient_46"));
        items.add(new BackgroundItem(R.drawable.gradient_47, "Gradient_47"));
        items.add(new BackgroundItem(R.drawable.gradient_48, "Gradient_48"));
        items.add(new BackgroundItem(R.drawable.gradient_49, "Gradient_49"));
        items.add(new BackgroundItem(R.drawable.gradient_50, "Gradient_50"));
        items.add(new BackgroundItem(R.drawable.gradient_51, "Gradient_51"));
        items.add(new BackgroundItem(R.drawable.gradient_52, "Gradient_52"));
        items.add(new BackgroundItem(R.drawable.gradient_53, "Gradient_53"));
        items.add(new BackgroundItem(R.drawable.gradient_54, "Gradient_54"));
        items.add(new BackgroundItem(R.drawable.gradient_55, "Gradient_55"));
        items.add(new BackgroundItem(R.drawable.gradient_56, "Gradient_56"));
        items.add(new BackgroundItem(R.drawable.gradient_57, "Gradient_57"));
        items.add(new BackgroundItem(R.drawable.gradient_58, "Gradient_58"));
        items.add(new BackgroundItem(R.drawable.gradient_59, "Gradient_59"));
        items.add(new BackgroundItem(R.drawable.gradient_60, "Gradient_60"));
        items.add(new BackgroundItem(R.drawable.gradient_61, "Gradient_61"));
        items.add(new BackgroundItem(R.drawable.gradient_62, "Gradient_62"));
        items.add(new BackgroundItem(R.drawable.gradient_63, "Gradient_63"));
        items.add(new BackgroundItem(R.drawable.gradient_64, "Gradient_64"));
    }

    /**
     * Each drawable becomes an image item. Its value of 1 is never read, because drawable is
     * checked before value while it is non-null. An empty list gives an empty adapter.
     */
    public BackgroundAdapter(Context context, BackgroundListener backgroundListener, List<Drawable> list) {
        // The same listener rule as the other constructor applies: onClick casts it to
        // CollageActivity.
        this.listener = backgroundListener;
        for (Drawable drawable : list) {
            this.items.add(new BackgroundItem(1, "", false, true, drawable));
        }
    }


    @Override
    public BackgroundViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // Inflates with the RecyclerView as parent but without attaching, so the row gets layout
        // params from the parent while RecyclerView adds it itself.
        return new BackgroundViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_background, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(BackgroundViewHolder backgroundViewHolder, int i) {
        BackgroundItem backgroundItem = this.items.get(i);
        // The color and resource branches set only the swatch background and leave visibility as
        // the holder constructor set it. The image branch swaps which of the two views is shown;
        // each constructor fills the list with one kind only.
        if (backgroundItem.isColor) {
            backgroundViewHolder.backgroundView.setBackgroundColor(backgroundItem.value);
        } else {
            Drawable drawable = backgroundItem.drawable;
            if (drawable != null) {
                backgroundViewHolder.backgroundView.setVisibility(View.GONE);
                backgroundViewHolder.imageView.setVisibility(View.VISIBLE);
                backgroundViewHolder.imageView.setImageDrawable(drawable);
            } else {
                // value is read as a drawable resource id here, for example R.drawable.gradient_1
                // for the first built-in item.
                backgroundViewHolder.backgroundView.setBackgroundResource(backgroundItem.value);
            }
        }
        // Set on every bind because holders are reused; a recycled row then drops a mark left from
        // its old position.
        backgroundViewHolder.selectedMark.setVisibility(this.selectedPosition == i ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        // Fixed at construction: 64 for the gradient list, or the size of the given drawable list.
        return this.items.size();
    }

    /**
     * Declares no methods. It only carries the activity into the adapter, where the click code
     * casts it.
     */
    public interface BackgroundListener {
    }
}
