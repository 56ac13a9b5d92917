package ads.settings;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import app.ui.adapter.CollageGridAdapter;
import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.ArrayList;

/**
 * Collects one bitmap per load callback into the shared list, and fills the collage once
 * targetCount bitmaps have arrived.
 */
public class CollageBitmapLoader implements Target {
    public final CollageActivity activity;
    public final ArrayList bitmaps;
    public final int targetCount;
    /**
     * This photo's place in the user's order, and so in the shared list.
     */
    public int position;

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        float width = bitmap.getWidth();
        float height = bitmap.getHeight();
        float max = Math.max(width / this.activity.screenWidth, height / this.activity.screenWidth);
        if (max > 1.0f) {
            bitmap = Bitmap.createScaledBitmap(bitmap, (int) (width / max), (int) (height / max), false);
        }
        this.bitmaps.set(this.position, bitmap);
        // True only on the callback that fills the last empty place, so pieces are added once,
        // in the order the photos were picked.
        if (!this.bitmaps.contains(null)) {
            // the layout list previews each layout with these photos
            ((CollageGridAdapter) this.activity.collageRecycler.getAdapter()).bitmaps = this.bitmaps;
            if (this.activity.imagePaths.size() < this.activity.photoLayout.getAreaCount()) {
                // Fewer images than areas: repeat the loaded bitmaps
                int i = 0;
                // Indexing wraps around the loaded bitmaps: 2 bitmaps for 4 areas adds 0, 1, 0, 1.
                while (i < this.activity.photoLayout.getAreaCount()) {
                    this.activity.collageView.addPiece((Bitmap) this.bitmaps.get(i % this.bitmaps.size()));
                    i++;
                }
            } else {
                this.activity.collageView.addPieces(this.bitmaps);
            }
        }
        // This loader leaves the activity's pending list once its callback has run.
        this.activity.pendingItems.remove(this);
    }

    /**
     * A photo that can't be loaded still takes its place, as an empty square, so the collage
     * fills and this loader leaves the pending list.
     */
    @Override
    public void onBitmapFailed(Exception exc, Drawable drawable) {
        onBitmapLoaded(Bitmap.createBitmap(this.activity.screenWidth, this.activity.screenWidth, Bitmap.Config.ARGB_8888), null);
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }

    public CollageBitmapLoader(CollageActivity collageActivity, ArrayList arrayList, int i) {
        this.activity = collageActivity;
        this.bitmaps = arrayList;
        this.targetCount = i;
    }
}
