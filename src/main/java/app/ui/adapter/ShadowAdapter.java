/*
 * Lists text shadow presets, drawing sample text in each row with that preset's shadow, and
 * applies the tapped preset to a text editor. The tap handler reads the preset again from
 * StickerData.getShadowPresets() by position, so the shadows list given to the constructor must be
 * in the same order. The constructor does not set listener, so the caller assigns it.
 * selectedPosition marks the row drawn with the black border.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.data.StickerData;
import app.ui.mirror.TextFragment;

import com.cyraria.photoeditorproapp.polishapp.R;

import java.util.ArrayList;

public class ShadowAdapter extends RecyclerView.Adapter {

    public Context context;
    public ArrayList<StickerData.ShadowPreset> shadows;
    public int selectedPosition = 0;
    public ShadowSelectListener listener;

    public ShadowAdapter(Context context, ArrayList<StickerData.ShadowPreset> shadows) {

        this.context = context;
        this.shadows = shadows;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_shadow, parent, false);
        return new ShadowViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ShadowViewHolder h = (ShadowViewHolder) holder;

        // A failure while binding one row is printed and that row is left as it was, so the rest
        // of the list still draws.
        try {
            StickerData.ShadowPreset shadow = shadows.get(position);

            // setShadowLayer takes blur radius, x offset, y offset and colour in that order,
            // matching the preset fields.
            h.text.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);

            // Both cases set a border on every bind, so a row that loses the selection returns to
            // the plain border.
            h.wrapper.setBackground(selectedPosition != position ?  context.getDrawable(R.drawable.border_view) : context.getDrawable(R.drawable.border_black_view));


        } catch (Exception e) {
            e.getMessage();
            e.printStackTrace();
        }


    }


    /**
     * Returning the position makes every row its own view type, so RecyclerView only reuses a
     * holder for the position it was built for.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return shadows.size();
    }


    public class ShadowViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        public TextView text;

        public ConstraintLayout wrapper;

        public ShadowViewHolder(@NonNull View itemView) {
            super(itemView);

            text = itemView.findViewById(R.id.tvShadowItem);
            wrapper = itemView.findViewById(R.id.constraintWrapperShadowItem);
            itemView.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {
            // A tap while the refreshed list is not laid out yet has no position and is ignored.
            if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                return;
            }

            // listener must be an TextFragment. Any other implementation throws
            // ClassCastException here.
            if (listener != null) {

                int position = getAdapterPosition();
                // applies the chosen preset to the editor's preview text and keeps it in the text state
                TextFragment editor = (TextFragment) listener;
                StickerData.ShadowPreset shadow = (StickerData.ShadowPreset) StickerData.getShadowPresets().get(position);
                editor.previewText.setShadowLayer(shadow.radius, shadow.dx, shadow.dy, shadow.color);
                // invalidate makes the preview redraw with the new shadow at once. The preset is
                // also stored in textState so the choice is kept with the text's other settings.
                editor.previewText.invalidate();
                editor.textState.shadow = shadow;
            }

            selectedPosition = this.getAdapterPosition();
            ShadowAdapter.this.notifyDataSetChanged();


        }
    }

    /**
     * Has no methods. The adapter only uses it as the declared type of listener before casting it
     * to TextFragment.
     */
    public interface ShadowSelectListener {
    }

}
