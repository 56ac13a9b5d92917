package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.BaseActivity;

/**
 * Shared stateless instance that ReviewInfoListener attaches as its completion listener.
 */
public final class ReviewCompleteListener implements c.e.b.c.a.i.a_2 {
    public static final ReviewCompleteListener INSTANCE = new ReviewCompleteListener();

    @Override
    public final void a(c.e.b.c.a.i.r task) {
        boolean granted = BaseActivity.permissionGranted;
    }
}
