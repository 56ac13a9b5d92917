/*
 * Routes a click on the editor's back control to the activity's onBackPressed, so the button
 * follows the same path as the system back key.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class EditorBackClickListener implements View.OnClickListener {

    public final EditorActivity activity;

    public EditorBackClickListener(final EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
