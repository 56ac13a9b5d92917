package ads.settings;

import android.graphics.Bitmap;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import com.squareup.picasso.Picasso;
import util.text.RecyclerViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

public final class CollageImageLoader implements Runnable {
    public final CollageActivity activity;

    public CollageImageLoader(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        CollageActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // One list is shared by every target created below, and each target is also given the
        // total count.
        // Load no more images than the layout has areas
        int count;
        // Loads no more images than the layout has areas. For example, 5 paths and 4 areas give 4
        // loads.
        if (activity.imagePaths.size() > activity.photoLayout.getAreaCount()) {
            count = activity.photoLayout.getAreaCount();
        } else {
            count = activity.imagePaths.size();
        }
        ArrayList arrayList = new ArrayList(Collections.nCopies(count, null));
        for (int i = 0; i < count; i++) {
            CollageBitmapLoader bitmapLoader = new CollageBitmapLoader(activity, arrayList, count);
            bitmapLoader.position = i;
            String path = RecyclerViewUtils.builder("file:///").append(activity.imagePaths.get(i)).toString();
            // The target size is square, screenWidth by screenWidth, decoded as RGB_565.
            int size = activity.screenWidth;
            Picasso.get().load(path).resize(size, size).centerInside().config(Bitmap.Config.RGB_565).into(bitmapLoader);
            // Every target is kept in pendingItems, as Picasso holds targets only weakly.
            activity.pendingItems.add(bitmapLoader);
        }
    }
}
