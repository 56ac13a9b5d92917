package util.text;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.wysaid.common.SharedContext;
import org.wysaid.nativePort.CGEImageHandler;

/**
 * Small shared helpers: string building, row inflating, CGE filtering, zoom bounds and list
 * layout.
 */
public class RecyclerViewUtils {
    public static StringBuilder builder(String s) {
        return new StringBuilder(s);
    }

    /**
     * Appends to sb in place: sb still holds a and b afterwards.
     */
    public static String appendAndBuild(StringBuilder sb, String a, String b) {
        return sb.append(a).append(b).toString();
    }

    /**
     * Only the context comes from parent. With attach true the inflater returns root, not the new
     * row.
     */
    public static View inflate(ViewGroup parent, int layout, ViewGroup root, boolean attach) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, root, attach);
    }

    /** A handler that holds bitmap, ready for a filter config. */
    public static CGEImageHandler createHandler(SharedContext context, Bitmap bitmap) {
        // The handler takes bitmap as its source; a filter config is set on it later.
        CGEImageHandler handler = new CGEImageHandler();
        handler.initWithBitmap(bitmap);
        return handler;
    }

    /** A filtered copy of bitmap; the context is released once the result is read. */
    public static Bitmap applyFilter(SharedContext context, Bitmap bitmap, String config) {
        CGEImageHandler handler = createHandler(context, bitmap);
        handler.setFilterWithConfig(config);
        handler.processFilters();
        Bitmap result = handler.getResultBitmap();
        // The caller's context is released here, after the result is read, so it must not be used
        // again after this call.
        context.release();
        return result;
    }

    /** Gives the list a linear layout with the given orientation (0 horizontal, 1 vertical). */
    public static void setupLayout(int orientation, boolean reverse, RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, reverse));
    }
}
