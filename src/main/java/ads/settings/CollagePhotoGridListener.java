package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoGridView;

/**
 * Overrides nothing, so it compiles only while GridListener has no abstract methods.
 */
public final class CollagePhotoGridListener implements PhotoGridView.GridListener {
    public final CollageActivity activity;

    public CollagePhotoGridListener(final CollageActivity activity) {
        this.activity = activity;
    }
}
