/*
 * Stateless completion callback for the in-app review flow. ReviewInfoListener attaches the shared
 * INSTANCE, and this handler makes no use of the task result.
 */
package ads.settings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.cyraria.photoeditorproapp.polishapp.activities.BaseActivity;

public final class ReviewCompleteListener implements OnCompleteListener<Void> {
    public static final ReviewCompleteListener INSTANCE = new ReviewCompleteListener();

    @Override
    public final void onComplete(Task<Void> task) {
        boolean granted = BaseActivity.exitRequested;
    }
}
