/*
 * Applies the album sort chosen in the sort dialog to gridPicker.albums and stores the chosen
 * index in sortOrder. Index 0 sorts by name and index 1 sorts by image count. Both re-sort the
 * list in place and then call refreshAlbumGrid. Index 2 hands the work to a GridPickerSortTask and
 * does not refresh here. Every index, including unknown ones, ends by dismissing sortAlbumDialog.
 */
package ads.settings;

import android.content.DialogInterface;

import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;
import com.cyraria.photoeditorproapp.polishapp.model.AlbumPhotoModel;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.Objects;

public class AlbumSortListener implements DialogInterface.OnClickListener {

    public final GridPickerActivity gridPicker;

    public AlbumSortListener(GridPickerActivity activity) {
        this.gridPicker = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The default label sits before case 2, but that does not change which label matches. Case
        // 2 is last, so it leaves the switch without a break.
        switch (which) {
            case 0:
                gridPicker.sortOrder = which;
                Collections.sort(gridPicker.albums, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        AlbumPhotoModel album1 = (AlbumPhotoModel) o1;
                        AlbumPhotoModel album2 = (AlbumPhotoModel) o2;
                        return album1.getName().compareToIgnoreCase(album2.getName());
                    }
                });
                gridPicker.refreshAlbumGrid();
                break;
            case 1:
                gridPicker.sortOrder = which;
                // larger folders first
                Collections.sort(gridPicker.albums, new Comparator() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        AlbumPhotoModel album1 = (AlbumPhotoModel) o1;
                        AlbumPhotoModel album2 = (AlbumPhotoModel) o2;
                        // Each count is taken from countImagesInFolder on the album's folder path,
                        // during the comparison itself.
                        long s1 = gridPicker.countImagesInFolder(new File(album1.getPathFolder()));
                        long s2 = gridPicker.countImagesInFolder(new File(album2.getPathFolder()));
                        // res is 1 when s1 > s2, 0 when the counts match, and -1 otherwise. The
                        // equal test counts both folders again.
                        int res = (s1 > s2) ? 1
                                : ((gridPicker.countImagesInFolder(new File(album1.getPathFolder()))
                                == gridPicker.countImagesInFolder(new File(album2.getPathFolder()))) ? 0 : -1);
                        // Negating res gives descending order. With counts 5 and 3, res is 1, so
                        // the method returns -1 and the album with 5 images comes first.
                        return (res > 0) ? -1 : (res < 0) ? 1 : 0;
                    }
                });
                gridPicker.refreshAlbumGrid();
                break;
            default:
                break;

            case 2:
                gridPicker.sortOrder = which;
                Objects.requireNonNull(gridPicker);
                new GridPickerSortTask(gridPicker).execute();
        }
        // Runs for every branch, including the default and the asynchronous case 2.
        gridPicker.sortAlbumDialog.dismiss();
    }
}
