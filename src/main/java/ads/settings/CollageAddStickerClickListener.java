/*
 * On click, hides the collage activity's add-sticker button and shows its sticker wrapper, so the
 * sticker controls take the button's place on screen.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;

public final class CollageAddStickerClickListener implements View.OnClickListener {

    public final CollageActivity activity;

    public CollageAddStickerClickListener(final CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CollageActivity activity = this.activity;
        activity.addStickerButton.setVisibility(View.GONE);
        activity.stickerWrapper.setVisibility(View.VISIBLE);
    }

}
