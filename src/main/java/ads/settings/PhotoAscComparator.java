package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;
import com.cyraria.photoeditorproapp.polishapp.model.AlbumPhotoModel;

import java.io.File;
import java.util.Comparator;

public class PhotoAscComparator implements Comparator<AlbumPhotoModel> {
    public final GridPickerActivity.AlbumLoadTask holder;

    public PhotoAscComparator(GridPickerActivity.AlbumLoadTask holder) {
        this.holder = holder;
    }

    @Override
    public int compare(AlbumPhotoModel o1, AlbumPhotoModel o2) {
        long time1 = holder.activity.getLastModified(new File(o1.getPathFolder()));
        long time2 = holder.activity.getLastModified(new File(o2.getPathFolder()));
        // result is 1 when o1's folder is newer, 0 when equal, and -1 when older.
        int result = (time1 > time2) ? +1 : (holder.activity.getLastModified(new File(o1.getPathFolder())) == holder.activity.getLastModified(new File(o2.getPathFolder()))) ? 0 : -1;
        // Inverts result, so newer folders sort first. For example, times 200 and 100 give result
        // 1 and a return of -1.
        return (result <= 0) ? (result >= 0) ? 0 : 1 : -1;
    }
}
