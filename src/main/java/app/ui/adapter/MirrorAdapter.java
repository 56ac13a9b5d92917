/*
 * Offers six 2D mirror layouts, labelled 2D-1 to 2D-6 and built with the shared LabelHolder text
 * squares. A tap passes the zero-based index to a MirrorSelectListener.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The 2D mirror layouts, one labelled item each; a tap reports the layout's index.
 */
public class MirrorAdapter extends RecyclerView.Adapter<Mirror3DAdapter.LabelHolder> {

    public interface MirrorSelectListener {
        void onMirror2DSelected(int index);
    }

    public static final int COUNT = 6;
    public final Context context;
    public final MirrorSelectListener listener;

    public MirrorAdapter(Context context, MirrorSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public Mirror3DAdapter.LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return Mirror3DAdapter.LabelHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(final Mirror3DAdapter.LabelHolder holder, int position) {
        holder.label.setText("2D-" + (position + 1));
        // The index is read at tap time and is zero-based, so 2D-1 reports 0 and 2D-6 reports 5.
        holder.itemView.setOnClickListener(v -> listener.onMirror2DSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return COUNT;
    }
}
