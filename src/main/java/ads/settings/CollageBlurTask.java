/*
 * Blurs a background item's bitmap off the main thread, then sets the result as the collage view's
 * background. The blur runs in doInBackground, and the view is touched only in onPostExecute,
 * which runs on the main thread.
 */
package ads.settings;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;

import app.ui.adapter.BackgroundAdapter;
import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import util.bitmap.BitmapProcessor;

public class CollageBlurTask extends AsyncTask {
    public final CollageActivity activity;
    public final BackgroundAdapter.BackgroundItem source;

    @Override
    public Object doInBackground(Object[] objArr) {
        // The cast requires the item's drawable to be a BitmapDrawable; any other drawable type
        // throws here.
        return BitmapProcessor.createBlurredBitmap(((BitmapDrawable) this.source.drawable).getBitmap());
    }

    @Override
    public void onPostExecute(Object object) {
        this.activity.collageView.setBackground(new BitmapDrawable(this.activity.getResources(), (Bitmap) object));
    }

    public CollageBlurTask(CollageActivity collageActivity, BackgroundAdapter.BackgroundItem backgroundItem) {
        this.activity = collageActivity;
        this.source = backgroundItem;
    }
}
