/*
 * Supplies the seven collage tools as a list of labelled icons and gives each row a
 * CollageToolClickListener. List order sets the display order. CollageToolClickListener switches
 * on each ToolItem's toolId minus one, so the action follows the id, not the row.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import util.text.RecyclerViewUtils;

import com.cyraria.photoeditorproapp.polishapp.R;

import java.util.ArrayList;
import java.util.List;

public class ToolMenuAdapter
        extends RecyclerView.Adapter {

    public List<ToolItem> tools;
    /**
     * CollageToolClickListener casts this to CollageActivity, so it must be one.
     */
    public ToolMenuListener listener;

    public ToolMenuAdapter(ToolMenuListener listener) {
        this.tools = new ArrayList<>();
        this.listener = listener;

        tools.add(new ToolItem("Collage", R.drawable.ic_menu_collage, 35));
        tools.add(new ToolItem("Padding", R.drawable.ic_menu_padding, 36));
        // Example: Ratio has toolId 28, which maps to 27 and opens the ratio tab.
        tools.add(new ToolItem("Ratio", R.drawable.ic_menu_ratio, 28));
        tools.add(new ToolItem("Text", R.drawable.ic_menu_text, 16));
        tools.add(new ToolItem("Background", R.drawable.ic_menu_bg, 34));
        tools.add(new ToolItem("Filter", R.drawable.ic_menu_filter, 17));
        tools.add(new ToolItem("Sticker", R.drawable.ic_menu_sticker, 21));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = RecyclerViewUtils.inflate(parent, R.layout.item_collage_tool, parent, false);
        return new ToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        ToolViewHolder holder = (ToolViewHolder) viewHolder;
        ToolItem item = tools.get(position);
        // Binding sets only the text and the icon. The click listener is attached once, in the
        // holder's constructor.
        holder.label.setText(item.label);
        holder.icon.setImageResource(item.iconRes);
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    public class ToolViewHolder
            extends RecyclerView.ViewHolder {

        /**
         * Keeps the outer adapter so the click listener can reach tools and listener.
         */
        public ToolMenuAdapter adapter = ToolMenuAdapter.this;
        public RelativeLayout wrapper;
        public ImageView    icon;
        public TextView     label;

        public ToolViewHolder(View view) {
            super(view);
            icon  = (ImageView) view.findViewById(R.id.ivCollageToolIcon);
            label = (TextView) view.findViewById(R.id.tvCollageToolName);

            wrapper = (RelativeLayout) view.findViewById(R.id.relative_layout_wrapper_tool);
            // There is one listener per holder. It reads the layout position at tap time, so
            // rebinding needs no new listener.
            wrapper.setOnClickListener(
                    new CollageToolClickListener(this));
        }
    }

    public class ToolItem {

        public String label;
        public int toolId;
        public int iconRes;

        /**
         * Arguments come as label, icon resource, then id, so the calls above pass the icon second
         * and the id last.
         */
        public ToolItem(String label, int iconRes, int toolId) {
            this.label   = label;
            this.iconRes = iconRes;
            this.toolId  = toolId;
        }
    }

    public interface ToolMenuListener {
    }
}
