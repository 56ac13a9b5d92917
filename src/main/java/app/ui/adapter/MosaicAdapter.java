/*
 * Lists three mosaic styles as 56dp thumbnails and reports the tapped MosaicItem, whose type
 * selects the style. createMosaic turns a source bitmap into an effect layer of the same size.
 * Type 1 goes to the shared blur helper; any other type is shrunk to a tiny bitmap and stretched
 * back up, so each small pixel covers a square block.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.R;

import util.bitmap.BitmapProcessor;

/**
 * The mosaic styles: 1 blurs the photo, 2 and 3 cut it into fine and coarse square tiles. A tap
 * reports the style; createMosaic makes the layer that the strokes reveal.
 */
public class MosaicAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface MosaicItemListener {
        void onMosaicSelected(MosaicItem item);
    }

    public static class MosaicItem {
        public int drawableRes;
        public int variant;
        public int type;

        public MosaicItem(int drawableRes, int variant, int type) {
            this.drawableRes = drawableRes;
            this.variant = variant;
            this.type = type;
        }
    }

    public final Context context;
    public final MosaicItemListener listener;
    /**
     * Array order is display order; in createMosaic the style is picked by type, not by position.
     */
    public final MosaicItem[] items = {
            new MosaicItem(R.drawable.background_blur, 0, 1),
            new MosaicItem(R.drawable.mosaic_fine, 0, 2),
            new MosaicItem(R.drawable.mosaic_coarse, 0, 3)};

    public MosaicAdapter(Context context, MosaicItemListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** A new mosaic layer of the style: blurred, or tiles of 1/40 or 1/15 of the longest side. */
    public static Bitmap createMosaic(Bitmap source, int type) {
        if (type == 1) return BitmapProcessor.createBlurredBitmap(source);
        // Any type other than 1 or 2 falls through to the coarse 15-tile grid.
        int tiles = type == 2 ? 40 : 15;
        // Scales the longest side down to the tile count. A 1000x500 photo with type 2 gives a
        // scale of 0.04 and a 40x20 grid, so each tile is 25px square; type 3 gives a 15x8 grid,
        // since 7.5 rounds up.
        float scale = (float) tiles / Math.max(source.getWidth(), source.getHeight());
        // At least one pixel, so a very thin image still yields a valid bitmap.
        int w = Math.max(1, Math.round(source.getWidth() * scale));
        int h = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(small).drawBitmap(source, null, new Rect(0, 0, w, h), null);
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        // drawn without filtering, so each small pixel becomes a hard-edged tile
        new Canvas(result).drawBitmap(small, null, new Rect(0, 0, source.getWidth(), source.getHeight()), null);
        // The small copy is freed. The caller owns the returned bitmap, and the source is only
        // read from.
        small.recycle();
        return result;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = BitmapProcessor.dpToPx(parent.getContext(), 56);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageResource(items[position].drawableRes);
        holder.itemView.setOnClickListener(v -> listener.onMosaicSelected(items[holder.getAdapterPosition()]));
    }

    @Override
    public int getItemCount() {
        return items.length;
    }
}
