/*
 * Hides the photo view's GL surface while a finger is down and shows it again on release. Whatever
 * lies beneath that surface is visible only during the press.
 */
package ads.settings;

import android.view.MotionEvent;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class EditorCompareTouchListener implements View.OnTouchListener {

    public final EditorActivity activity;

    public EditorCompareTouchListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        EditorActivity editorActivity = this.activity;
        int action = motionEvent.getAction();
        // Returning true for ACTION_DOWN lets the view receive the matching ACTION_UP. Moves also
        // return true and leave the alpha as it is.
        if (action == MotionEvent.ACTION_DOWN) {
            editorActivity.photoView.getGLSurfaceView().setAlpha(0.0f);
        } else if (action == MotionEvent.ACTION_UP) {
            editorActivity.photoView.getGLSurfaceView().setAlpha(1.0f);
            return false;
        }
        return true;
    }
}
