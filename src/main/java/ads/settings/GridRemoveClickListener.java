/*
 * Click handler bound to one selected photo. It removes that photo's thumbnail view from the
 * selection strip, drops the model from selectedPhotos and refreshes the count.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;
import com.cyraria.photoeditorproapp.polishapp.model.AlbumPhotoModel;

public class GridRemoveClickListener implements View.OnClickListener {
    public final GridPickerActivity activity;
    public final View view;
    public final AlbumPhotoModel photoModel;

    public GridRemoveClickListener(GridPickerActivity activity, View view, AlbumPhotoModel photoModel) {
        this.activity = activity;
        this.view = view;
        this.photoModel = photoModel;
    }

    @Override
    public void onClick(View v) {
        activity.llSelected.removeView(view);
        activity.selectedPhotos.remove(photoModel);
        // The count is refreshed last so that it reflects the list after the removal.
        activity.updateImageCount();
    }
}
