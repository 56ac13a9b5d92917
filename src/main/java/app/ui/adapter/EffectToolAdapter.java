/*
 * Shows a fixed row of four editor tools, each with a label, an icon and an effect type code.
 * Binding only sets the text and the icon. Taps go to the wrapper layout, whose handler is an
 * EditorModeClickListener built with the holder. That handler can reach this adapter through
 * getOuter().
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.R;

import java.util.ArrayList;

import util.text.RecyclerViewUtils;

public class EffectToolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ArrayList<ToolItem> items = new ArrayList<>();
    /**
     * ToolListener declares no methods, so the adapter only keeps this reference for other code to
     * read.
     */
    public ToolListener listener;

    public EffectToolAdapter(ToolListener listener) {
        this.listener = listener;
        // The list order is the display order. The type codes 2, 19, 3 and 7 are not in sequence
        // and are stored as they are given.
        items.add(new ToolItem("Paint", R.drawable.ic_paint, 2));
        items.add(new ToolItem("Magic", R.drawable.ic_colored, 19));
        items.add(new ToolItem("Neon", R.drawable.ic_neon, 3));
        items.add(new ToolItem("Mosaic", R.drawable.ic_mosaic, 7));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView =  RecyclerViewUtils.inflate(parent, R.layout.item_effet_tool, parent, false);
        return new ToolViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        ToolItem item = items.get(pos);
        ((ToolViewHolder) holder).label.setText(item.label);
        ((ToolViewHolder) holder).icon.setImageResource(item.iconRes);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public class ToolItem {
        public String label;
        public int iconRes;
        public int effectType;

        public ToolItem(String label, int iconRes, int effectType) {
            this.label = label;
            this.iconRes = iconRes;
            this.effectType = effectType;
        }
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder {

        public RelativeLayout wrapper;
        public ImageView icon;
        public TextView label;

        public ToolViewHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.ivAdjustIcon);
            label = itemView.findViewById(R.id.tvAdjustName);
            wrapper = itemView.findViewById(R.id.rlWrapperAdjust);
            // The click target is the wrapper layout, not the whole item view, so only taps inside
            // it reach the handler.
            wrapper.setOnClickListener(new EditorModeClickListener(this));
        }

        /**
         * Lets code that holds only the holder, such as the click listener, reach the enclosing
         * adapter and its items and listener.
         */
        public final EffectToolAdapter getOuter() {
            return EffectToolAdapter.this;
        }
    }

    /**
     * Declares no methods.
     */
    public interface ToolListener {
    }

}
