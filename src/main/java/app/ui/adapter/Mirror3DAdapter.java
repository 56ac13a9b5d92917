/*
 * Offers the two 3D mirror layouts as text squares labelled 3D-1 and 3D-2, and passes the tapped
 * zero-based index to a Mirror3DSelectListener. It also defines LabelHolder, the plain TextView
 * holder that MirrorAdapter reuses, and EditorListener, through which the mirrored bitmap returns
 * to the editor.
 */
package app.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The 3D mirror layouts, one labelled item each; a tap reports the layout's index. Also holds the
 * mirror dialog's host type.
 */
public class Mirror3DAdapter extends RecyclerView.Adapter<Mirror3DAdapter.LabelHolder> {

    public interface Mirror3DSelectListener {
        void onMirror3DSelected(int index);
    }

    /**
     * The editor: takes the mirrored image as its new image.
     */
    public interface EditorListener {
        void applyResult(Bitmap bitmap);
    }

    /**
     * A fixed item count; the reported indices run from 0 to COUNT-1.
     */
    public static final int COUNT = 2;
    public final Context context;
    public final Mirror3DSelectListener listener;

    public Mirror3DAdapter(Context context, Mirror3DSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public LabelHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return LabelHolder.create(parent);
    }

    @Override
    public void onBindViewHolder(final LabelHolder holder, int position) {
        // Labels are one-based, so index 0 shows 3D-1.
        holder.label.setText("3D-" + (position + 1));
        holder.itemView.setOnClickListener(v -> listener.onMirror3DSelected(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        return COUNT;
    }

    /** A text item of the tool lists. */
    public static class LabelHolder extends RecyclerView.ViewHolder {
        public final TextView label;

        public LabelHolder(View itemView) {
            super(itemView);
            // Requires itemView to be a TextView, which create guarantees.
            label = (TextView) itemView;
        }

        public static LabelHolder create(ViewGroup parent) {
            TextView view = new TextView(parent.getContext());
            // Converts 64dp to pixels by screen density, for example 128px at density 2.0; the int
            // cast drops any fraction.
            int size = (int) (64 * parent.getResources().getDisplayMetrics().density);
            view.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            view.setGravity(Gravity.CENTER);
            view.setTextColor(Color.WHITE);
            return new LabelHolder(view);
        }
    }
}
