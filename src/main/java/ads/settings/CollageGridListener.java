package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoGridView;

/**
 * Declares no methods of its own and only keeps the collage activity.
 */
public final class CollageGridListener implements PhotoGridView.GridListener {

    public final CollageActivity collage;

    public CollageGridListener(CollageActivity collage) {
        this.collage = collage;
    }
}
