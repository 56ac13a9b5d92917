package ads.settings;

import android.content.DialogInterface;

import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;

public class PhotoSortListener implements DialogInterface.OnClickListener {

    public final GridPickerActivity gridPicker;

    public PhotoSortListener(GridPickerActivity activity) {
        this.gridPicker = activity;
    }


    @Override
    public void onClick(DialogInterface dialog, int which) {
        // sortOrder records any index, but only 0, 1 and 2 trigger a sort. The dialog is dismissed
        // for every index.
        gridPicker.sortOrder = which;
        if (which == 0 || which == 1 || which == 2) {
            gridPicker.sortPhotos(which);
        }
        gridPicker.sortAlbumDialog.dismiss();
    }
}
