/*
 * Sorts picker photos alphabetically by name, ignoring case, so "apple" and "Apple" compare equal.
 * The constructor does not keep its argument.
 */
package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;
import com.cyraria.photoeditorproapp.polishapp.model.AlbumPhotoModel;

import java.util.Comparator;

public class PhotoNameComparator implements Comparator<AlbumPhotoModel> {
    public PhotoNameComparator(GridPickerActivity.PhotoSortTask holder) {
    }

    @Override
    public int compare(AlbumPhotoModel o1, AlbumPhotoModel o2) {
        return o1.getName().compareToIgnoreCase(o2.getName());
    }
}
