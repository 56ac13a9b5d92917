/*
 * Starts the Play in-app review flow for an activity. A ReviewManager is created from the
 * application context, or from the activity itself if that context is null, and the review-info
 * request is handed to ReviewInfoListener together with the activity and the manager.
 */
package ads.settings;

import android.content.Context;

import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import com.cyraria.photoeditorproapp.polishapp.activities.BaseActivity;

public class InAppReviewRunnable implements Runnable {
    public final BaseActivity activity;

    public InAppReviewRunnable(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseActivity activity1 = this.activity;
        final Context fallbackContext = activity1;
        Context context = activity1.getApplicationContext();
        if (context == null) {
            context = fallbackContext;
        }

        ReviewManager manager = ReviewManagerFactory.create(context);
        // Without the Play Store the request fails; the listener is attached either way.
        manager.requestReviewFlow().addOnCompleteListener(new ReviewInfoListener(activity1, manager));
    }
}
