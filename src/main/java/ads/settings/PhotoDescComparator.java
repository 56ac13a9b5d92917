/*
 * Sorts picker photos newest first by the last-modified time of each photo's file. The constructor
 * does not keep its argument.
 */
package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;
import com.cyraria.photoeditorproapp.polishapp.model.AlbumPhotoModel;

import java.io.File;
import java.util.Comparator;

public class PhotoDescComparator implements Comparator<AlbumPhotoModel> {
    public PhotoDescComparator(GridPickerActivity.PhotoSortTask holder) {
    }

    @Override
    public int compare(AlbumPhotoModel o1, AlbumPhotoModel o2) {
        File one = new File(o1.getPathFile());
        File two = new File(o2.getPathFile());
        // Example: 300 against 100 returns -1, so the newer file comes first.
        return one.lastModified() > two.lastModified() ? -1 : one.lastModified() < two.lastModified() ? 1 : 0;
    }
}
