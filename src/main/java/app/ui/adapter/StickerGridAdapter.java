/*
 * Shows one sticker category as a grid. Each cell decodes its asset path from stickers when it is
 * bound. A tap decodes the same asset again and passes the bitmap, with the category index given
 * at construction, to the listener. Nothing is cached, so every bind and every tap reads the asset
 * anew.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

/**
 * One sticker category as a grid of its asset pictures; a tap hands the picture to the listener.
 */
public class StickerGridAdapter extends RecyclerView.Adapter<StickerGridAdapter.StickerViewHolder> {

    public Context context;
    public List<String> stickers;
    /**
     * Category index sent back in onImageSelected. Inside onBindViewHolder it is hidden by the
     * position parameter, which is the cell index.
     */
    public int position;
    public Listener listener;

    public interface Listener {

        /**
         * place is the category (pager page) the sticker comes from.
         */
        void onImageSelected(int place, Bitmap bitmap);
    }

    public StickerGridAdapter(Context context, List<String> stickers, int position, Listener listener) {
        this.context = context;
        this.stickers = stickers;
        this.position = position;
        this.listener = listener;
    }

    /**
     * The asset at path ("sticker/love/1.png"), or null when it cannot be read.
     */
    public Bitmap loadSticker(String path) {
        try (InputStream in = context.getAssets().open(path)) {
            // decodeStream can itself return null for data it cannot decode, so callers get null
            // in both failure cases.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    @NonNull
    @Override
    public StickerViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_sticker, parent, false);
        return new StickerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StickerViewHolder holder, int position) {
        // A null bitmap leaves the cell without a picture.
        holder.image.setImageBitmap(loadSticker(stickers.get(position)));
    }

    @Override
    public int getItemCount() {
        return stickers.size();
    }

    public class StickerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView image;

        public StickerViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.ivSticker);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            int item = getAdapterPosition();
            // NO_POSITION means the holder no longer matches an item, for example while the list
            // is changing, so stickers.get must not be reached.
            if (item == RecyclerView.NO_POSITION) {
                return;
            }
            Bitmap bitmap = loadSticker(stickers.get(item));
            if (bitmap != null && listener != null) {
                // Here position is the adapter's category field, not the tapped cell's index.
                listener.onImageSelected(position, bitmap);
            }
        }
    }
}
