/*
 * Sorts album photos newest first by comparing the last-modified times of each item's folder path.
 * The constructor ignores its argument.
 */
package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.model.AlbumPhotoModel;

import java.io.File;
import java.util.Comparator;

public class AlbumRecentFirstComparator implements Comparator<AlbumPhotoModel> {

    public AlbumRecentFirstComparator(GridPickerSortTask holder) {
    }

    @Override
    public int compare(AlbumPhotoModel o1, AlbumPhotoModel o2) {
        File one = new File(o1.getPathFolder());
        File two = new File(o2.getPathFolder());
        // Equal times give 0. A folder that does not exist reads as time 0, so it sorts last.
        return one.lastModified() > two.lastModified() ? -1 : one.lastModified() < two.lastModified() ? 1 : 0;
    }
}
