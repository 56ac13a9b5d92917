/*
 * Fills the editor's tool list, each row showing a label and an icon. Each row's wrapper is wired
 * to an EditorToolClickListener that is built on its view holder. The constructor's order is the
 * on-screen order, and each ToolItem also carries the numeric tool type that the click listener
 * works from. The listener field keeps the host behind the empty ToolListener type.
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
import java.util.List;

import util.text.RecyclerViewUtils;

/**
 * The editor's main tool strip: the full-screen effect tools, the overlays and the splash, then
 * the tool dialogs and the in-screen panels. Each item keeps the raw tool id that
 * EditorToolClickListener maps and dispatches; the ids it has no branch for go to the editor's
 * openTool.
 */
public class EditorToolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Filled once in the constructor; bound rows index it by adapter position.
     */
    public List<ToolItem> tools = new ArrayList<>();
    public ToolListener listener;

    public EditorToolAdapter(ToolListener listener) {
        this.listener = listener;
        // The third argument is the tool type handed on through the click listener. Several rows
        // share an icon, but no type number appears twice.
        tools.add(new ToolItem("Motion", R.drawable.ic_tool_effect, 3));
        tools.add(new ToolItem("Overlay", R.drawable.ic_tool_overlay, 23));
        tools.add(new ToolItem("Splash", R.drawable.ic_tool_splash, 31));
        tools.add(new ToolItem("Art", R.drawable.ic_tool_effect, 39));
        tools.add(new ToolItem("Blur", R.drawable.ic_tool_effect, 40));
        tools.add(new ToolItem("Drip", R.drawable.ic_tool_effect, 41));
        tools.add(new ToolItem("Neon", R.drawable.ic_tool_effect, 42));
        tools.add(new ToolItem("Wing", R.drawable.ic_tool_effect, 43));
        tools.add(new ToolItem("Pix Lab", R.drawable.ic_tool_effect, 44));
        tools.add(new ToolItem("Crop", R.drawable.ic_tool_dialog, 20));
        tools.add(new ToolItem("Ratio", R.drawable.ic_tool_dialog, 28));
        tools.add(new ToolItem("Mirror", R.drawable.ic_tool_dialog, 25));
        tools.add(new ToolItem("Frame", R.drawable.ic_tool_dialog, 36));
        tools.add(new ToolItem("HSL", R.drawable.ic_tool_dialog, 26));
        tools.add(new ToolItem("Colored", R.drawable.ic_colored, 18));
        tools.add(new ToolItem("Splash BG", R.drawable.ic_tool_dialog, 32));
        tools.add(new ToolItem("Adjust", R.drawable.ic_tool_overlay, 24));
        tools.add(new ToolItem("Text", R.drawable.ic_tool_overlay, 16));
        tools.add(new ToolItem("Sticker", R.drawable.ic_tool_overlay, 21));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToolViewHolder(RecyclerViewUtils.inflate(parent, R.layout.item_effet_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates a ToolViewHolder.
        ToolItem item = tools.get(position);
        ((ToolViewHolder) holder).label.setText(item.label);
        ((ToolViewHolder) holder).icon.setImageResource(item.iconRes);
    }

    @Override
    public int getItemCount() {
        return tools.size();
    }

    /**
     * An inner class rather than a static one, so items can only be created through an adapter
     * instance.
     */
    public class ToolItem {
        public String label;
        public int iconRes;
        public int toolType;

        public ToolItem(String label, int iconRes, int toolType) {
            this.label = label;
            this.iconRes = iconRes;
            this.toolType = toolType;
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
            // Set once per holder rather than on each bind; the listener is given the holder, not
            // a fixed position.
            wrapper.setOnClickListener(new EditorToolClickListener(this));
        }

        /**
         * Lets code that holds only the view holder reach the adapter, and through it the tools
         * and the listener.
         */
        public final EditorToolAdapter getOuter() {
            return EditorToolAdapter.this;
        }
    }

    /** The editor; the click listener casts it back. */
    public interface ToolListener {
    }
}
