/*
 * Click handler that forwards a tap to EditorActivity.handleActionClick. The view argument is
 * ignored, so several views can share one instance.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class EditorApplyClickListener implements View.OnClickListener {
    public final EditorActivity activity;

    public EditorApplyClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.handleActionClick();
    }
}
