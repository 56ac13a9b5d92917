/*
 * Lists lab thumbnails whose asset names a caller puts into assetNames, with the same row layout
 * and selection handling as the drip style list. Bind shows the border only on selectedIndex and
 * loads each name's webp from the lab assets folder. A tap moves the selection, redraws both
 * affected rows, and reports the tap to selectionListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyraria.photoeditorproapp.polishapp.R;

import java.util.ArrayList;

import app.touch.drag.DragSelectionListener;
import util.text.RecyclerViewUtils;

public class LabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<String> assetNames = new ArrayList<>();
    public Context context;
    /**
     * Starts at 0, so the first item shows its border before any tap.
     */
    public int selectedIndex = 0;
    /**
     * onClick calls this without a null check, so it must be set before the first tap.
     */
    public DragSelectionListener selectionListener;

    public LabAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View mView = RecyclerViewUtils.inflate(parent, R.layout.item_drip, parent, false);
        return new LabViewHolder(mView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        ((LabViewHolder) holder).selectedBorder.setVisibility(position == selectedIndex ? View.VISIBLE : View.GONE);
        String asset = "file:///android_asset/lab/" + this.assetNames.get(position) + ".webp";
        Glide.with(this.context)
                .load(asset).fitCenter().into(((LabViewHolder) holder).thumbnail);
    }

    @Override
    public int getItemCount() {
        return assetNames.size();
    }

    public class LabViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public ImageView thumbnail;
        public View selectedBorder;

        public LabViewHolder(View itemView) {
            super(itemView);
            this.thumbnail = itemView.findViewById(R.id.ivItem);
            this.selectedBorder = itemView.findViewById(R.id.ViewSelectedBorder);
            // The row view is stored as its own tag.
            itemView.setTag(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The old index is saved before it is overwritten, so both the previous and the new
            // row get a notifyItemChanged() call.
            int n = selectedIndex;
            selectedIndex = this.getAdapterPosition();
            LabAdapter.this.notifyItemChanged(n);
            LabAdapter.this.notifyItemChanged(selectedIndex);
            // The listener gets the tapped view and its current adapter position.
            selectionListener.onViewSelected(view, this.getAdapterPosition());
        }

    }
}
