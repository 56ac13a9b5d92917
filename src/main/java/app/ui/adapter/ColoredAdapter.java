/*
 * Shows a horizontal strip of 19 effect thumbnails, and a tap runs one image filter on the
 * fragment's source bitmap and shows the result. The constructor builds colorItems once, and their
 * order is the display order. onBindViewHolder draws each thumbnail and puts a visible border only
 * on selectedPosition. The holder's onClick writes selectedPosition, chooses a filter by the
 * item's effectType, and writes the result into the fragment's originalBitmap and preview. It then
 * rebinds every row so the border follows the tap.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.github.siyamed.shapeimageview.RoundedImageView;
import com.cyraria.photoeditorproapp.polishapp.R;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.List;

import org.wysaid.common.SharedContext;
import org.wysaid.nativePort.CGEImageHandler;

import util.bitmap.BitmapProcessor;
import com.cyraria.photoeditorproapp.polishapp.utils.ImageExtensions;
import app.ui.mirror.ColoredDialogFragment;
import util.text.RecyclerViewUtils;

public class ColoredAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public Context context;
    /**
     * Declared as ColorSelectListener, but onClick casts it to ColoredDialogFragment. The object
     * passed in must therefore be that fragment, or the first tap throws ClassCastException.
     */
    public ColorSelectListener listener;
    /**
     * This is the row that gets the highlight border. It starts at 0, so the first thumbnail is
     * bordered before any tap, and onClick overwrites it with the tapped position.
     */
    public int selectedPosition;
    public List<ColorItem> colorItems = new ArrayList<>();
    public int borderWidth;

    public ColoredAdapter(Context context, ColorSelectListener listener) {
        this.context = context;
        this.listener = listener;
        ArrayList<String> extensions = ImageExtensions.extensions;
        // The border width is converted once in the constructor, so each bind reuses the stored
        // value instead of converting again.
        borderWidth = BitmapProcessor.dpToPx(context, 4);

        // Position and effect type go one step apart: the item at position 0 carries type 1 and
        // the item at position 18 carries type 19. Each type matches one numbered case in onClick.
        colorItems.add(new ColorItem(R.drawable.colored_1, 0, 1));
        colorItems.add(new ColorItem(R.drawable.colored_2, 0, 2));
        colorItems.add(new ColorItem(R.drawable.colored_3, 0, 3));
        colorItems.add(new ColorItem(R.drawable.colored_4, 0, 4));
        colorItems.add(new ColorItem(R.drawable.colored_5, 0, 5));
        colorItems.add(new ColorItem(R.drawable.colored_6, 0, 6));
        colorItems.add(new ColorItem(R.drawable.colored_7, 0, 7));
        colorItems.add(new ColorItem(R.drawable.colored_8, 0, 8));
        colorItems.add(new ColorItem(R.drawable.colored_9, 0, 9));
        colorItems.add(new ColorItem(R.drawable.colored_10, 0, 10));
        colorItems.add(new ColorItem(R.drawable.colored_11, 0, 11));
        colorItems.add(new ColorItem(R.drawable.colored_12, 0, 12));
        colorItems.add(new ColorItem(R.drawable.colored_13, 0, 13));
        colorItems.add(new ColorItem(R.drawable.colored_14, 0, 14));
        colorItems.add(new ColorItem(R.drawable.colored_15, 0, 15));
        colorItems.add(new ColorItem(R.drawable.colored_15, 0, 16));
        colorItems.add(new ColorItem(R.drawable.colored_15, 0, 17));
        colorItems.add(new ColorItem(R.drawable.colored_15, 0, 18));
        colorItems.add(new ColorItem(R.drawable.colored_15, 0, 19));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = RecyclerViewUtils.inflate(parent, R.layout.item_colored, parent, false);
        return new ColorViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Glide loads the drawable resource into the thumbnail. The border width is set on every
        // row, but rows other than selectedPosition get color 0, which is fully transparent, so
        // only one ring shows.
        Glide.with(this.context).load(this.colorItems.get(position).drawableRes).into(((ColorViewHolder) holder).coverImage);
        ((ColorViewHolder) holder).coverImage.setBorderColor(selectedPosition == position ? ContextCompat.getColor(context, R.color.mainColor) : 0);
        ((ColorViewHolder) holder).coverImage.setBorderWidth(borderWidth);
    }

    @Override
    public int getItemCount() {
        return colorItems.size();
    }

    /**
     * Declares no methods. The adapter only stores the listener and reads the fragment's fields
     * after casting it.
     */
    public interface ColorSelectListener {
    }

    /**
     * effectType chooses the switch case in onClick, and drawableRes is the thumbnail image.
     */
    public static class ColorItem {
        public int drawableRes;
        public int variant;
        public int effectType;

        public ColorItem(int drawableRes, int variant, int effectType) {
            this.drawableRes = drawableRes;
            this.effectType = effectType;
            this.variant = variant;
        }
    }

    /**
     * An inner class, so the click handler can read and write the adapter's selectedPosition and
     * colorItems directly.
     */
    public class ColorViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public RoundedImageView coverImage;

        public ColorViewHolder(View itemView) {
            super(itemView);
            coverImage = itemView.findViewById(R.id.rivMosaicItem);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // The index comes from getAdapterPosition() and is checked against the list before use.
            // An index outside the list skips filtering but still reaches the call at the end.
            // A tap while the refreshed list is not laid out yet has no position and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }
            selectedPosition = getAdapterPosition();
            if (selectedPosition < colorItems.size()) {
                ColorItem item = colorItems.get(selectedPosition);
                // the listener is the colored fragment: filter its bitmap with the chosen effect
                ColoredDialogFragment fragment = (ColoredDialogFragment) listener;
                // Every case filters this same source, so effects do not stack. Picking type 5 and
                // then type 6 gives type 6 applied to the source, not to the type 5 output.
                Bitmap source = fragment.sourceBitmap;
                Bitmap bitmap = null;
                // Every numbered case leaves this true. Only the default branch clears it, so an
                // unknown effect type keeps the current preview and originalBitmap.
                boolean applied = true;
                switch (item.effectType) {
                    case 1:
                        // Type 1 goes through a BitmapProcessor helper instead of a filter
                        // configuration string.
                        bitmap = BitmapProcessor.applyColoredEffect(source);
                        break;
                    case 2:
                        // Most cases pass a fresh SharedContext, the source and a filter string to
                        // RecyclerViewUtils.applyFilter, and keep the returned bitmap.
                        bitmap = RecyclerViewUtils.applyFilter(SharedContext.create(), source, "@adjust hue -2.0");
                        break;
                    // This is the same hue adjustment as case 2, but the handler is built by hand.
                    // MessageFormat produces "@adjust hue -0.5". The result bitmap is read before
                    // glContext.release() is called.
                    case 3: {
                        SharedContext glContext = SharedContext.create();
                        CGEImageHandler handler = RecyclerViewUtils.createHandler(glContext, source);
                        handler.setFilterWithConfig(MessageFormat.format("@adjust hue {0}", "-0.5"));
                        handler.processFilters();
                        bitmap = handler.getResultBitmap();
                        glContext.release();
                        break;
                    }
                    // This mirrors case 3 with the opposite sign: MessageFormat turns the template
                    // and "0.5" into "@adjust hue 0.5".
                    case 4: {
                        SharedContext glContext = SharedContext.create();
                        CGEImageHandler handler = RecyclerViewUtils.createHandler(glContext, source);
                        handler.setFilterWithConfig(MessageFormat.format("@adjust hue {0}", "0.5"));
                        handler.processFilters();
                        bitmap = handler.getResultBitmap();
                        glContext.release();
                        break;
                    }
                    case 5:
                        bitmap = RecyclerViewUtils.applyFilter(SharedContext.create(), source, "@adjust saturation 1.5");
                        break;
                    case 6:
                        bitmap = RecyclerViewUtils.applyFilter(SharedContext.create(), source, "@adjust saturation 0");
                        break;
                    case 7:
                        bitmap = RecyclerViewUtils.applyFilter(SharedContext.create(), source, "@adjust colorbalance 0.65 0.41 -0.49");
                        break;
                    case 8:
                        bitmap = RecyclerViewUtils.applyFilter(SharedContext.create(), source, "@adjust level 0.23 0.56 1.96");
                        break;
                    case 9:
                        bitmap = RecyclerViewUtils.applyFilter(SharedContext.create(), source, "@adjust hsl -0.66 0.34 0.15");
                        break;
                    case 10:
                        bitmap = RecyclerViewUtils.applyFilter(SharedContext.create(), source, "@adjust hsv -1 -0.5 0.2 0.5 1 0.1");
                        break;
                    case 11:
                        bitmap = RecyclerViewUtils.applyFilter(SharedContext.create(), source, "@adjust shadowhighlight -99 200");
                        break;
                    case 12:
                        bitmap = RecyclerViewUtils.applyFilter(SharedContext.create(), source, "@adjust whitebalance -0.44 2.52");
                        break;
                    case 13:
                        bitmap = RecyclerViewUtils.applyFilter(SharedContext.create(), source, "@adjust monochrome 2 0.5 -0.1 3 -2 -0.5");
                        break;
                    case 14:
                        // One config string can chain steps. This one applies a per-channel @curve
                        // first and then an @adjust hsv pass.
                        bitmap = RecyclerViewUtils.applyFilter(SharedContext.create(), source,
                                "@curve R(4, 35)(65, 82)(117, 148)(153, 208)(206, 255)G(13, 5)(74, 78)(109, 144)(156, 201)(250, 250)B(6, 37)(93, 104)(163, 184)(238, 222)(255, 237) @adjust hsv -0.2 -0.2 -0.44 -0.2 -0.2 -0.2");
                        break;
                    case 15:
                        bitmap = RecyclerViewUtils.applyFilter(SharedContext.create(), source,
                                "@curve R(0, 0) (50, 25) (255, 255) G(0, 0) (100, 150) (255, 255) RGB(0, 0) (200, 150) (255, 255)");
                        break;
                    case 16:
                        bitmap = RecyclerViewUtils.applyFilter(SharedContext.create(), source,
                                "@curve R(0, 0)(63, 101)(200, 84)(255, 255)G(0, 0)(86, 49)(180, 183)(255, 255)B(0, 0)(19, 17)(66, 41)(97, 92)(137, 156)(194, 211)(255, 255)RGB(0, 0)(82, 36)(160, 183)(255, 255)");
                        break;
                    // Saturation 0 runs first, so the curve that follows works on the desaturated
                    // image.
                    case 17:
                        bitmap = RecyclerViewUtils.applyFilter(SharedContext.create(), source,
                                "@adjust saturation 0 @curve R(0, 68)(10, 72)(42, 135)(72, 177)(98, 201)(220, 255)G(0, 29)(12, 30)(57, 127)(119, 203)(212, 255)(254, 239)B(0, 36)(54, 118)(66, 141)(119, 197)(155, 215)(255, 254)");
                        break;
                    case 18:
                        bitmap = RecyclerViewUtils.applyFilter(SharedContext.create(), source, "@beautify face 0.5 {0} 660");
                        break;
                    case 19:
                        bitmap = RecyclerViewUtils.applyFilter(SharedContext.create(), source, "@beautify face 1 {0} 660");
                        break;
                    default:
                        applied = false;
                        break;
                }
                // The preview and originalBitmap change together, so the saved result always
                // matches what is shown.
                if (applied) {
                    // originalBitmap is replaced by the filtered bitmap, not combined with it, so
                    // it holds one effect applied to sourceBitmap.
                    fragment.originalBitmap = bitmap;
                    fragment.backgroundView.setImageBitmap(bitmap);
                }
                // setColoredItems gets the item whether or not a filter ran, including effect
                // types that hit the default branch.
                fragment.coloredView.setColoredItems(item);
            }
            // Rebinds every row so the border moves from the old selection to the new one. Because
            // of this the previous index never has to be kept.
            ColoredAdapter.this.notifyDataSetChanged();
        }
    }
}
