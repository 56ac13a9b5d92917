/*
 * Handles the close and save buttons of the collage tool panels. Every close button shows the save
 * control and then runs the activity's back handling. Each save button hides its own panel, brings
 * back the main tools list, shows the save control and sets mode to 1. Saving the background
 * records the view's current background in backgroundSettings. Saving the layout copies the
 * layout, corner radius, padding and aspect ratio from the view into the activity, so the
 * activity's fields hold the accepted values.
 */
package ads.settings;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoGridView;
import app.ui.adapter.BackgroundAdapter;

import java.util.Objects;

public final class CollageToolbarClickListener implements View.OnClickListener {
    public final CollageActivity activity;

    public CollageToolbarClickListener(CollageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        CollageActivity activity = this.activity;
        Objects.requireNonNull(activity);
        // Ids not listed here match no case and nothing happens.
        switch (view.getId()) {
            // All five close buttons share one path: the save control is shown first, then the
            // back handling runs.
            case R.id.ivCloseBG:
            case R.id.ivCloseFilter:
            case R.id.ivCloseLayer:
            case R.id.ivCloseSticker:
            case R.id.ivCloseText:
                activity.showSaveControl();
                activity.onBackPressed();
                return;
            case R.id.ivSaveBG:
                activity.alignToToolsGuideline();
                activity.toolsRecycler.setVisibility(View.VISIBLE);
                activity.changeBgLayout.setVisibility(View.GONE);
                activity.toolsCollageRecycler.setVisibility(View.VISIBLE);
                activity.showSaveControl();
                // The grid border is turned back on and redrawn, and touch is re-enabled, once the
                // background panel closes.
                PhotoGridView photoGridView = activity.collageView;
                photoGridView.showBorder = true;
                photoGridView.invalidate();
                activity.collageView.setTouchEnable(true);
                // Background mode 0 stores the view's color, which requires the background to be a
                // ColorDrawable or the cast throws. Mode 1 keeps the drawable with both flags
                // false. Any other mode keeps it with isDrawable true.
                if (activity.collageView.getBackgroundResourceMode() == 0) {
                    BackgroundAdapter.BackgroundItem backgroundItem = activity.backgroundSettings;
                    backgroundItem.isColor = true;
                    backgroundItem.isDrawable = false;
                    backgroundItem.value = ((ColorDrawable) activity.collageView.getBackground()).getColor();
                    // The drawable is cleared so a color entry carries no leftover image.
                    activity.backgroundSettings.drawable = null;
                } else if (activity.collageView.getBackgroundResourceMode() == 1) {
                    BackgroundAdapter.BackgroundItem backgroundItem2 = activity.backgroundSettings;
                    backgroundItem2.isColor = false;
                    backgroundItem2.isDrawable = false;
                    backgroundItem2.drawable = activity.collageView.getBackground();
                } else {
                    BackgroundAdapter.BackgroundItem backgroundItem3 = activity.backgroundSettings;
                    backgroundItem3.isColor = false;
                    backgroundItem3.isDrawable = true;
                    backgroundItem3.drawable = activity.collageView.getBackground();
                }
                // Every save case ends by setting mode to 1.
                activity.mode = 1;
                return;
            case R.id.ivSaveFilter:
                // Saving the filter only swaps panels; it leaves the border and touch state
                // unchanged.
                activity.alignToToolsGuideline();
                activity.toolsRecycler.setVisibility(View.VISIBLE);
                activity.filterPanel.setVisibility(View.GONE);
                activity.toolsCollageRecycler.setVisibility(View.VISIBLE);
                activity.showSaveControl();
                activity.mode = 1;
                return;
            case R.id.ivSaveLayer:
                activity.alignToToolsGuideline();
                activity.toolsRecycler.setVisibility(View.VISIBLE);
                activity.changeLayoutPanel.setVisibility(View.GONE);
                activity.showSaveControl();
                activity.toolsCollageRecycler.setVisibility(View.VISIBLE);
                // The activity's fields take the values the view holds now, so any later read of
                // them sees the layout the user accepted.
                activity.photoLayout = activity.collageView.getPhotoLayout();
                activity.collageRadian = activity.collageView.getCollageRadian();
                activity.collagePadding = activity.collageView.getCollagePadding();
                PhotoGridView photoGridView2 = activity.collageView;
                photoGridView2.showBorder = true;
                photoGridView2.invalidate();
                activity.collageView.setTouchEnable(true);
                activity.aspectRatio = activity.collageView.getAspectRatio();
                activity.mode = 1;
                return;
            case R.id.ivSaveSticker:
                activity.alignToToolsGuideline();
                activity.toolsRecycler.setVisibility(View.VISIBLE);
                activity.stickerPanel.setVisibility(View.GONE);
                activity.saveStickerPanel.setVisibility(View.GONE);
                // Clearing the handled sticker deselects it before the sticker tools are hidden.
                activity.collageView.setHandlingSticker(null);
                activity.stickerAlphaSeekBar.setVisibility(View.GONE);
                activity.addStickerButton.setVisibility(View.GONE);
                activity.stickerWrapper.setVisibility(View.VISIBLE);
                activity.toolsCollageRecycler.setVisibility(View.VISIBLE);
                activity.showSaveControl();
                PhotoGridView photoGridView3 = activity.collageView;
                photoGridView3.showBorder = true;
                photoGridView3.invalidate();
                activity.collageView.setTouchEnable(true);
                activity.mode = 1;
                return;
            // Unlike the sticker case, this one neither re-enables touch nor shows
            // toolsCollageRecycler.
            case R.id.ivSaveText:
                activity.alignToToolsGuideline();
                activity.toolsRecycler.setVisibility(View.VISIBLE);
                activity.textPanel.setVisibility(View.GONE);
                activity.saveTextPanel.setVisibility(View.GONE);
                activity.collageView.setHandlingSticker(null);
                PhotoGridView photoGridView4 = activity.collageView;
                photoGridView4.showBorder = true;
                photoGridView4.invalidate();
                activity.addTextPanel.setVisibility(View.GONE);
                activity.showSaveControl();
                activity.mode = 1;
                return;
        }
    }
}
