/*
 * Sorts picker photos oldest first by the last-modified time that the activity reports for each
 * photo's file path.
 */
package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;
import com.cyraria.photoeditorproapp.polishapp.model.AlbumPhotoModel;

import java.io.File;
import java.util.Comparator;

public class PhotoAscComparator implements Comparator<AlbumPhotoModel> {
    public final GridPickerActivity.PhotoSortTask holder;

    public PhotoAscComparator(GridPickerActivity.PhotoSortTask holder) {
        this.holder = holder;
    }

    @Override
    public int compare(AlbumPhotoModel o1, AlbumPhotoModel o2) {
        // The times come from the activity held by the sort task, not straight from File.
        long time1 = holder.activity.getLastModified(new File(o1.getPathFile()));
        long time2 = holder.activity.getLastModified(new File(o2.getPathFile()));
        // result is 1 when o1 is newer, 0 when equal, and -1 when older.
        int result = (time1 > time2) ? +1 : (holder.activity.getLastModified(new File(o1.getPathFile())) == holder.activity.getLastModified(new File(o2.getPathFile()))) ? 0 : -1;
        // Example: times of 200 and 100 give 1, so o1 sorts after o2. Times of 100 and 100 give 0.
        return result;
    }
}
