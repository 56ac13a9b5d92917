package ads.settings;

import android.content.Intent;

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;
import com.google.android.play.core.review.ReviewInfo;
import com.cyraria.photoeditorproapp.polishapp.activities.BaseActivity;

import java.util.Objects;

public final class ReviewInfoListener implements c.e.b.c.a.i.a_2 {
    public final BaseActivity activity;

    public final c.e.b.c.a.f.f_2 reviewManager;

    public ReviewInfoListener(BaseActivity activity, c.e.b.c.a.f.f_2 reviewManager) {
        this.activity = activity;
        this.reviewManager = reviewManager;
    }


    /**
     * Launches PlayCoreDialogWrapperActivity with the confirmation intent, the decor view's system
     * UI visibility flags and a result receiver. Both branches attach the shared
     * ReviewCompleteListener to the resulting task. When the first check fails, nothing is
     * launched and nothing is attached.
     */
    @Override
    public final void a(c.e.b.c.a.i.r task) {
        BaseActivity activity = this.activity;
        c.e.b.c.a.f.f_2 reviewManager = this.reviewManager;
        Objects.requireNonNull(activity);
        if (task.c()) {
            ReviewInfo reviewInfo = (ReviewInfo) task.b();
            Objects.requireNonNull(reviewManager);
            c.e.b.c.a.i.r task2;
            if (reviewInfo.b()) {
                task2 = new c.e.b.c.a.i.r<>();
                task2.e(null);
            } else {
                Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
                intent.putExtra("confirmation_intent", reviewInfo.a());
                intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
                c.e.b.c.a.i.n taskSource = new c.e.b.c.a.i.n<>();
                intent.putExtra("result_receiver", new c.e.b.c.a.f.e_2(reviewManager.b, taskSource));
                activity.startActivity(intent);
                task2 = taskSource.a;
            }
            task2.a(ReviewCompleteListener.INSTANCE);
        }
    }
}
