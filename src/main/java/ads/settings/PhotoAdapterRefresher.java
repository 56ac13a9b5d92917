/*
 * Final step of the picker's photo load. It hides the progress bar, orders the loaded albums by
 * their folders' modification times, then shows the grid and tells the adapter to redraw. It
 * reaches the activity through the LoadPhotosTask holder.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity.LoadPhotosTask;
import com.cyraria.photoeditorproapp.polishapp.model.AlbumPhotoModel;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;

public class PhotoAdapterRefresher implements Runnable {
    public final LoadPhotosTask holder;

    public PhotoAdapterRefresher(LoadPhotosTask holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        GridPickerActivity activity = holder.activity;

        // A failure while sorting is only logged, so the grid is still shown and the adapter is
        // still notified.
        try {
            activity.pb.setVisibility(View.GONE);
            // newest folders first
            Collections.sort(activity.photos, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    AlbumPhotoModel data1 = (AlbumPhotoModel) o1;
                    AlbumPhotoModel data2 = (AlbumPhotoModel) o2;
                    File file1 = new File(data1.getPathFolder());
                    File file2 = new File(data2.getPathFolder());
                    long v1 = file1.lastModified();
                    long v2 = file2.lastModified();
                    // The order is descending: folder times of 200 and 100 give -1, so the newer
                    // folder comes first, and equal times return 0. A missing folder reports
                    // lastModified 0 and sorts last.
                    if (v1 > v2) {
                        return -1;
                    } else {
                        return v1 < v2 ? 1 : 0;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        activity.gvPhotos.setVisibility(View.VISIBLE);
        activity.photoGridAdapter.notifyDataSetChanged();
    }
}
