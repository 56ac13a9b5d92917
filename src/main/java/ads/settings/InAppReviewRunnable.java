package ads.settings;

import android.content.Context;

import com.cyraria.photoeditorproapp.polishapp.activities.BaseActivity;

/**
 * Requests an in-app review flow and hands the outcome to ReviewInfoListener.
 */
public class InAppReviewRunnable implements Runnable {
    public final BaseActivity activity;

    public InAppReviewRunnable(final BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseActivity activity1 = this.activity;
        final Context fallbackContext = activity1;
        // Falls back to the activity itself when no application context is returned.
        Context context = activity1.getApplicationContext();
        if (context == null) {
            context = fallbackContext;
        }

        final c.e.b.c.a.f.f_2 manager = new c.e.b.c.a.f.f_2(new c.e.b.c.a.f.j_2(context));
        c.e.b.c.a.f.j_2 service = manager.a;
        c.e.b.c.a.c.f_2 logger = c.e.b.c.a.f.j_2.a;
        logger.d("requestInAppReview (%s)", service.c_4);
        c.e.b.c.a.i.r flow;
        // Both branches produce a flow, so the listener added at the end is attached either way.
        if (service.b == null) {
            logger.b("Play Store app is either not installed or not the official version");
            c.e.b.c.a.f.a_2 error = new c.e.b.c.a.f.a_2(-1);
            flow = new c.e.b.c.a.i.r<>();
            flow.d(error);
        } else {
            c.e.b.c.a.i.n completionSource = new c.e.b.c.a.i.n<>();
            service.b.b(new c.e.b.c.a.f.h_2(service, completionSource, completionSource), completionSource);
            flow = completionSource.a;
        }
        // The activity and manager are passed on for the next step of the review.
        flow.a(new ReviewInfoListener(activity1, manager));
    }
}
