/*
 * Orders album entries alphabetically by name, ignoring case, for sorting the album grid.
 */
package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;
import com.cyraria.photoeditorproapp.polishapp.model.AlbumPhotoModel;

import java.util.Comparator;

public class AlbumNameComparator implements Comparator {


    public AlbumNameComparator(GridPickerActivity activity) {
    }

    @Override
    public int compare(Object o1, Object o2) {
        AlbumPhotoModel album1 = (AlbumPhotoModel) o1;
        AlbumPhotoModel album2 = (AlbumPhotoModel) o2;
        // Both arguments must be AlbumPhotoModel, or the casts throw ClassCastException. "beach"
        // and "Beach" compare as 0, and "apple" sorts before "Banana".
        return album1.getName().compareToIgnoreCase(album2.getName());
    }
}
