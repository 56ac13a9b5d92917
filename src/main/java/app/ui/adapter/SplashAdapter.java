/*
 * Lists three splash frame shapes as 56dp thumbnails read from assets and reports the tapped one.
 * Binding loads the frame image for the thumbnail. A tap loads both that frame and its matching
 * mask again and passes them in a new SplashFrame.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.ui.splash.SplashFrame;
import util.bitmap.BitmapProcessor;

/**
 * The splash-square frame shapes from assets (frame/image_frame_N.webp with its mask
 * frame/image_mask_N.webp); a tap reports the chosen frame.
 */
public class SplashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface FrameListener {
        void onFrameSelected(SplashFrame frame);
    }

    /**
     * Must match the numbered frame and mask asset pairs, 1 through COUNT.
     */
    public static final int COUNT = 3;
    public final Context context;
    public final FrameListener listener;

    public SplashAdapter(Context context, FrameListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        int size = BitmapProcessor.dpToPx(parent.getContext(), 56);
        view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        return new RecyclerView.ViewHolder(view) { };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ((ImageView) holder.itemView).setImageBitmap(
                BitmapProcessor.loadAssetBitmap(context, "frame/image_frame_" + (position + 1) + ".webp"));
        holder.itemView.setOnClickListener(v -> {
            // Asset names are one-based, so position 0 loads image_frame_1 and image_mask_1.
            int n = holder.getAdapterPosition() + 1;
            // The mask comes first in the SplashFrame constructor, then the frame.
            listener.onFrameSelected(new SplashFrame(
                    BitmapProcessor.loadAssetBitmap(context, "frame/image_mask_" + n + ".webp"),
                    BitmapProcessor.loadAssetBitmap(context, "frame/image_frame_" + n + ".webp")));
        });
    }

    @Override
    public int getItemCount() {
        return COUNT;
    }
}
