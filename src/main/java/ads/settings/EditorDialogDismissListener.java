/*
 * Click handler that only closes the editor's confirmation dialog. confirmDialog must be set on
 * the activity before a tap reaches it.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class EditorDialogDismissListener implements View.OnClickListener {
    public final EditorActivity activity;

    public EditorDialogDismissListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.confirmDialog.dismiss();
    }
}
