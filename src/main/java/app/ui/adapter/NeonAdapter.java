/*
 * Shows neon effect icons from the app's assets in a RecyclerView and reports the tapped row to a
 * DragSelectionListener. selectedIndex alone decides the border. A click moves it, asks for the
 * old and new rows to be rebound, and then calls the listener. setItems replaces the whole list.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.touch.drag.DragSelectionListener;

import com.bumptech.glide.Glide;
import com.cyraria.photoeditorproapp.polishapp.R;

import java.util.ArrayList;

public class NeonAdapter extends RecyclerView.Adapter<NeonAdapter.NeonViewHolder> {
    public Context context;
    public ArrayList<String> items;
    /**
     * Starts at 0, so the first icon has the border until a tap.
     */
    public int selectedIndex;
    /**
     * Not set by the constructor. It must be assigned before the first tap, because onClick calls
     * it without a null check.
     */
    public DragSelectionListener selectionListener;

    public class NeonViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public ImageView imageView;
        public View viewBorder;

        public NeonViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.ivItem);
            this.viewBorder = view.findViewById(R.id.viewBorder);
            view.setTag(view);
            view.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // selectedIndex alone decides which row shows the border in onBindViewHolder. The old
            // value is kept so its row can be passed to notifyItemChanged as well as the new one.
            int i = NeonAdapter.this.selectedIndex;
            NeonAdapter.this.selectedIndex = getAdapterPosition();
            NeonAdapter.this.notifyItemChanged(i);
            NeonAdapter neonAdapter = NeonAdapter.this;
            neonAdapter.notifyItemChanged(neonAdapter.selectedIndex);
            NeonAdapter.this.selectionListener.onViewSelected(view, getAdapterPosition());
        }
    }

    public NeonAdapter(Context context2) {
        this.selectedIndex = 0;
        this.items = new ArrayList<>();
        this.context = context2;
    }

    @Override
    public NeonViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new NeonViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_neon, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(NeonViewHolder neonViewHolder, int i) {
        neonViewHolder.viewBorder.setVisibility(i == this.selectedIndex ? View.VISIBLE : View.GONE);
        Glide.with(this.context).load("file:///android_asset/neon/icon/"+this.items.get(i)+".webp").fitCenter().into(neonViewHolder.imageView);
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    public void setItems(ArrayList<String> arrayList) {
        // Copies the entries into the adapter's own list, so later changes to the caller's list
        // are not seen here. selectedIndex keeps its value.
        this.items.clear();
        this.items.addAll(arrayList);
        this.notifyDataSetChanged();
    }
}
