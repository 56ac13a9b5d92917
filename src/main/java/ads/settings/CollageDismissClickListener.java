/*
 * Click handler that closes the collage activity's exit dialog. exitDialog is used directly, so it
 * must be set before a tap arrives.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

public final class CollageDismissClickListener implements View.OnClickListener {
    public final CollageActivity activity;

    public CollageDismissClickListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.exitDialog.dismiss();
    }
}
