package ads.settings;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.cyraria.photoeditorproapp.polishapp.activities.BaseActivity;

import java.util.Objects;

public final class ReviewInfoListener implements OnCompleteListener<ReviewInfo> {
    public final BaseActivity activity;

    public final ReviewManager reviewManager;

    public ReviewInfoListener(BaseActivity activity, ReviewManager reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }


    /**
     * Launches the review flow once its request succeeded, and attaches the shared
     * ReviewCompleteListener to it. When the request failed, nothing is launched.
     */
    @Override
    public final void onComplete(Task<ReviewInfo> task) {
        Objects.requireNonNull(activity);
        if (task.isSuccessful()) {
            reviewManager.launchReviewFlow(activity, task.getResult()).addOnCompleteListener(ReviewCompleteListener.INSTANCE);
        }
    }
}
