/*
 * Shows the colours from BitmapProcessor.getColorHexes as swatches and applies the tapped one to
 * the editor's brush. Clicks and binding share selectedIndex: a tap stores its position, sets the
 * brush colour and rebinds every row, so only the swatch at selectedIndex shows its mark.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

import java.util.List;

import app.touch.drag.PaintColorHost;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoView;
import app.ui.brush.BrushDrawView;
import util.bitmap.BitmapProcessor;

public class PaintColorAdapter extends RecyclerView.Adapter {

    public List<String> colors = BitmapProcessor.getColorHexes();
    /**
     * This starts at 0, so the first swatch is marked before any tap.
     */
    public int selectedIndex;
    public PaintColorHost callback;

    public class PaintViewHolder extends RecyclerView.ViewHolder {

        public View swatch;
        public ImageView selectedMark;

        public PaintViewHolder(View itemView) {
            super(itemView);
            this.swatch = itemView.findViewById(R.id.square_view);
            this.selectedMark = (ImageView) itemView.findViewById(R.id.viewSelected);
            this.swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PaintViewHolder.this.getOuter().selectedIndex = PaintViewHolder.this.getLayoutPosition();
                    PaintColorHost host = PaintColorAdapter.this.callback;
                    String hex = PaintColorAdapter.this.colors.get(PaintColorAdapter.this.selectedIndex);
                    // The host must be an EditorActivity, since the cast throws for any other
                    // PaintColorHost.
                    EditorActivity editActivity = (EditorActivity) host;
                    PhotoView photoEditor = editActivity.photoEditor;
                    // parseColor throws IllegalArgumentException on text it cannot read, so each
                    // entry in colors must be a valid colour string; onBindViewHolder parses the
                    // same list.
                    int color = Color.parseColor(hex);
                    BrushDrawView brushView = photoEditor.brushDrawingView;
                    // With no brush view the colour is not applied, but the selection still moves.
                    if (brushView != null) {
                        brushView.setBrushColor(color); // set brush color
                    }
                    // This rebinds every row, so the previous swatch loses its mark and the tapped
                    // one gains it.
                    PaintColorAdapter.this.notifyDataSetChanged();
                }
            });
        }

        final PaintColorAdapter getOuter() {
            return PaintColorAdapter.this;
        }
    }

    @Override
    public int getItemCount() {
        return this.colors.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PaintViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_paint, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PaintViewHolder viewHolder = (PaintViewHolder) holder;
        viewHolder.swatch.setBackgroundColor(Color.parseColor(this.colors.get(position)));
        if (this.selectedIndex == position) {
            viewHolder.selectedMark.setVisibility(View.VISIBLE);
        } else {
            viewHolder.selectedMark.setVisibility(View.GONE);
        }
    }

    public PaintColorAdapter(Context context, PaintColorHost drawFragment) {
        this.callback = drawFragment;
    }
}
