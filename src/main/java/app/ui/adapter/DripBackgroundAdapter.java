/*
 * Shows a row of drip background thumbnails from the app's assets and applies the tapped one to a
 * drip editing layout. Each name in backgroundNames maps to drip/background/<name>.webp. Binding
 * loads that asset into the row through Glide, while a tap decodes it into a bitmap and sets it on
 * the layout's background view. selectedIndex is shared by binding and clicks: binding shows the
 * border only on that row, and a tap moves it and redraws both rows.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.touch.drag.DripBackgroundHost;
import app.touch.drag.DragTouchListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.layout.DripLayout;

import util.bitmap.BitmapProcessor;

import java.util.ArrayList;

public class DripBackgroundAdapter extends RecyclerView.Adapter {

    public Context context;
    public DripBackgroundHost dripLayout;
    /**
     * Starts at 0, so the first row shows the border before any tap.
     */
    public int selectedIndex = 0;
    public ArrayList<String> backgroundNames = new ArrayList<>();

    public DripBackgroundAdapter(Context context) {

        this.context = context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_neon, viewGroup, false);
        return new NeonViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        NeonViewHolder h = (NeonViewHolder) viewHolder;
        h.border.setVisibility(i == this.selectedIndex ? View.VISIBLE : View.GONE);
        String path = "file:///android_asset/drip/background/" + this.backgroundNames.get(i) + ".webp";
        ((RequestBuilder) Glide.with(context).load(path).fitCenter()).into(h.image);
    }


    public class NeonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView image;
        public View border;

        public NeonViewHolder(@NonNull View v) {
            super(v);

            this.image = v.findViewById(R.id.ivItem);
            this.border = v.findViewById(R.id.viewBorder);
            v.setTag(v);
            v.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {

            // The old index is kept before selectedIndex is overwritten, so both the previous and
            // the new row are passed to notifyItemChanged.
            int select_pre = selectedIndex;
            selectedIndex = this.getAdapterPosition();

            DripBackgroundAdapter.this.notifyItemChanged(select_pre);

            DripBackgroundAdapter.this.notifyItemChanged(selectedIndex);

            // the first item clears the background, the others load it from the assets
            int position = getAdapterPosition();
            // dripLayout must be assigned before the first tap and must be a DripLayout. A null
            // field throws NullPointerException below, and any other host type throws
            // ClassCastException here.
            DripLayout layout = (DripLayout) dripLayout;
            if (position != 0) {
                Bitmap bitmap = BitmapProcessor.loadAssetBitmap(layout,
                        "drip/background/" + layout.backgroundAdapter.backgroundNames.get(position) + ".webp");
                layout.backgroundView.setImageBitmap(bitmap);
            } else {
                layout.backgroundView.setImageResource(0);
            }
            // A new drag listener is attached on every tap and replaces the previous one, so the
            // background view stays draggable whether an image was set or cleared.
            layout.backgroundView.setOnTouchListener(new DragTouchListener(layout, Boolean.TRUE));
        }
    }


    @Override
    public int getItemCount() {
        return DripBackgroundAdapter.this.backgroundNames.size();
    }
}
