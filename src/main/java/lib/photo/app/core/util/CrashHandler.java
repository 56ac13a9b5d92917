package lib.photo.app.core.util;

import android.app.Activity;
import android.util.Log;

/**
 * Process-wide handler installed by the effect screens: logs the crash, closes the screen that
 * installed it, then hands the exception on to the handler that was there before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private final Activity activity;
    private final Thread.UncaughtExceptionHandler previous;

    public CrashHandler(Activity activity) {
        this.activity = activity;
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Skip an earlier screen's handler, so the chain does not grow with every screen opened.
        while (current instanceof CrashHandler) {
            current = ((CrashHandler) current).previous;
        }
        // Null when no default handler was set; then a crash is only logged and the screen
        // finished.
        this.previous = current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        Log.e("CrashHandler", "Uncaught in " + activity.getClass().getSimpleName(), throwable);
        // Finishes the screen before handing on, because the previous handler may end the process.
        activity.finish();
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
