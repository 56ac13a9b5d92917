package ads.settings;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import com.squareup.picasso.PicassoProvider;
import app.util.RecyclerViewUtils;

import java.util.ArrayList;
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
        ArrayList arrayList = new ArrayList();
        // Load no more images than the layout has areas
        int count;
        // Loads no more images than the layout has areas. For example, 5 paths and 4 areas give 4
        // loads.
        if (activity.imagePaths.size() > activity.photoLayout.getAreaCount()) {
            count = activity.photoLayout.getAreaCount();
        } else {
            count = activity.imagePaths.size();
        }
        for (int i = 0; i < count; i++) {
            PicassoFactory picassoFactory = new PicassoFactory(activity, arrayList, count);
            // The shared instance is created at most once, re-checked under the class lock.
            // Without a provider context this throws IllegalStateException.
            if (c.i.b.s.b_4 == null) {
                synchronized (c.i.b.s.class) {
                    if (c.i.b.s.b_4 == null) {
                        Context applicationContext = PicassoProvider.b;
                        if (applicationContext == null) {
                            throw new IllegalStateException("context == null");
                        }
                        c.i.b.s.b_4 = new c.i.b.s.b_2(applicationContext).a();
                    }
                }
            }
            c.i.b.s picasso = c.i.b.s.b_4;
            String path = RecyclerViewUtils.stringBuilder("file:///").append(activity.imagePaths.get(i)).toString();
            Objects.requireNonNull(picasso);
            c.i.b.w requestCreator;
            if (path == null) {
                requestCreator = new c.i.b.w(picasso, null, 0);
            } else if (path.trim().length() == 0) {
                throw new IllegalArgumentException("Path must not be empty.");
            } else {
                requestCreator = new c.i.b.w(picasso, Uri.parse(path), 0);
            }
            // The target size is square, screenWidth by screenWidth, decoded as RGB_565.
            int size = activity.screenWidth;
            c.i.b.v.b_2 requestBuilder = requestCreator.c_4;
            requestBuilder.a(size, size);
            c.i.b.v.b_2 configBuilder = requestCreator.c_4;
            configBuilder.e = true;
            Bitmap.Config config = Bitmap.Config.RGB_565;
            if (config != null) {
                configBuilder.f = config;
                long nanoTime = System.nanoTime();
                c.i.b.f0.a();
                c.i.b.v.b_2 imageBuilder = requestCreator.c_4;
                if (imageBuilder.a == null && imageBuilder.b == 0) {
                    requestCreator.b.a(picassoFactory);
                } else {
                    c.i.b.v request = requestCreator.a(nanoTime);
                    String key = c.i.b.f0.b(request);
                    Bitmap bitmap;
                    // A bitmap found under the request key goes straight to the target with source
                    // MEMORY.
                    if (b.g.a.g_2.g(0) && (bitmap = requestCreator.b.d(key)) != null) {
                        requestCreator.b.a(picassoFactory);
                        picassoFactory.b(bitmap, c.i.b.s.e_2.MEMORY);
                    } else {
                        requestCreator.b.c(new c.i.b.c0(requestCreator.b, picassoFactory, request, 0, 0, null, key, null, 0));
                    }
                }
                // Every target is kept in thumbnails, whichever branch delivered it.
                activity.thumbnails.add(picassoFactory);
            } else {
                throw new IllegalArgumentException("config == null");
            }
        }
    }
}
