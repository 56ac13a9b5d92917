package util.keyboard;

import android.app.Activity;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * Measures the soft keyboard with an invisible, zero-width popup that resizes for the keyboard.
 * The height is the screen height minus the bottom of the popup's visible frame: positive while
 * the keyboard shows, zero or negative (minus the notch height) while it is hidden.
 */
public class KeyboardHeightProvider implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface HeightListener {
        void onHeightChanged(int height);
    }

    /**
     * Listeners are called while this list is iterated, so a listener that adds or removes one
     * from inside onHeightChanged throws ConcurrentModificationException.
     */
    public final List<HeightListener> listeners = new ArrayList<>();

    private final Activity activity;
    private final PopupWindow popup;
    private final View popupView;
    private boolean resumed;
    /**
     * Starts below any real height, so the first layout always reports, even a height of zero.
     */
    private int lastHeight = Integer.MIN_VALUE;

    public KeyboardHeightProvider(Activity activity) {
        this.activity = activity;
        popupView = new View(activity);
        // Zero width so the popup covers nothing; full height so the bottom of its frame follows
        // the keyboard.
        popup = new PopupWindow(popupView, 0, ViewGroup.LayoutParams.MATCH_PARENT);
        popup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        popup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popup.setBackgroundDrawable(new ColorDrawable(0));
        popupView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    /**
     * Shows the popup once the activity's window is attached (call from onResume).
     */
    public void resume() {
        resumed = true;
        final View parent = activity.findViewById(android.R.id.content);
        // The post waits until the content view can take a window token; the check runs again
        // because pause may have come in between.
        parent.post(() -> {
            if (resumed && !popup.isShowing() && parent.getWindowToken() != null && !activity.isFinishing()) {
                popup.showAtLocation(parent, Gravity.NO_GRAVITY, 0, 0);
            }
        });
    }

    /**
     * Removes the popup (call from onPause), so no window outlives the activity.
     */
    public void pause() {
        resumed = false;
        popup.dismiss();
    }

    @Override
    public void onGlobalLayout() {
        Point screenSize = new Point();
        activity.getWindowManager().getDefaultDisplay().getSize(screenSize);
        Rect rect = new Rect();
        popupView.getWindowVisibleDisplayFrame(rect);
        // For example, a 2000 px screen whose popup frame ends at 1200 gives 800.
        int height = screenSize.y - rect.bottom;
        // Only changes are passed on, so listeners hear each new height once.
        if (height != lastHeight) {
            lastHeight = height;
            for (HeightListener listener : listeners) {
                listener.onHeightChanged(height);
            }
        }
    }
}
