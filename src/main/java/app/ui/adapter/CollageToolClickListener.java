/*
 * Handles a tap in the collage tool strip. It reads the tapped ToolItem's toolId, stores it as the
 * activity's mode, subtracts one and opens the matching panel on CollageActivity. Text, filter and
 * sticker each have their own branch, and background records the current backdrop. Layout, padding
 * and ratio share one path that saves the collage settings and clears the grid and ratio
 * selections. Most branches hide the tool recyclers, hide the border, stop touches on collageView
 * and call alignToGuideline. Ids that match nothing return without changing anything.
 */
package app.ui.adapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.view.View;

import app.ui.mirror.TextFragment;
import ads.settings.CollageShowAddTextRunnable;
import ads.settings.CollageNewTextListener;
import app.res.editor.grid.PhotoEditState;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoGridView;

public final class CollageToolClickListener
        implements View.OnClickListener {
    public final ToolMenuAdapter.ToolViewHolder holder;

    public CollageToolClickListener(ToolMenuAdapter.ToolViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        ToolMenuAdapter.ToolViewHolder viewHolder = this.holder;
        ToolMenuAdapter adapter = viewHolder.adapter;
        ToolMenuAdapter.ToolMenuListener listener = adapter.listener;
        // Uses the position at tap time, so a holder that was rebound to another row still selects
        // the right tool.
        int toolIndex = viewHolder.getLayoutPosition();
        int selectedTool = adapter.tools.get(toolIndex).toolId;

        // The adapter's listener must be a CollageActivity, or this cast throws
        // ClassCastException.
        CollageActivity activity = (CollageActivity) listener;
        activity.mode = selectedTool;
        // With the ids from ToolMenuAdapter: Text 16 gives 15, Filter 17 gives 16, Sticker 21
        // gives 20, Background 34 gives 33, Collage 35 gives 34, Padding 36 gives 35 and Ratio 28
        // gives 27.
        int toolId = selectedTool - 1;

        if (toolId == 15) {
            activity.collageView.setTouchEnable(false);
            activity.alignToGuideline();
            activity.hideSaveControl();
            PhotoGridView gridView = activity.collageView;
            gridView.showBorder = false;
            gridView.invalidate();

            (activity.textFragment = TextFragment.create(activity)).listener =
                    activity.textFragmentListener =
                            new CollageNewTextListener(activity);

            // The fragment's listener and activity.textFragmentListener now hold the same
            // CollageNewTextListener instance.
            activity.toolsRecycler.setVisibility(View.GONE);
            activity.toolsCollageRecycler.setVisibility(View.GONE);
            activity.textPanel.setVisibility(View.VISIBLE);
            activity.saveTextPanel.setVisibility(View.VISIBLE);

            // new Handler() binds to the calling thread's Looper, so the runnable runs on this
            // thread 2000 ms later, after the text panels are visible.
            new Handler().postDelayed(
                    new CollageShowAddTextRunnable(activity), 2000L);


        } else if (toolId == 16) {
            // Remember the grid drawables as they are now, before filters are applied
            activity.drawables.clear();
            // The list was cleared first, so repeated taps do not stack entries. The drawables
            // keep the order returned by getQueShotGrids.
            for (PhotoEditState grid : activity.collageView.getQueShotGrids()) {
                activity.drawables.add(grid.drawable);
            }
            // This starts only after drawables has been filled from the current grids.
            activity.new ThumbnailLoadTask().execute(new Void[0]);

            activity.alignToGuideline();

        } else if (toolId == 20) {
            activity.hideSaveControl();
            activity.toolsRecycler.setVisibility(View.GONE);
            activity.toolsCollageRecycler.setVisibility(View.GONE);

            activity.stickerPanel.setVisibility(View.VISIBLE);
            activity.saveStickerPanel.setVisibility(View.VISIBLE);

            activity.alignToGuideline();
            PhotoGridView gridView = activity.collageView;
            gridView.showBorder = false;
            gridView.invalidate();
            activity.collageView.setTouchEnable(false);
            activity.stickerWrapper.setVisibility(View.VISIBLE);

        } else {
            // Any mapped value other than 33, 34, 35 and 27 reaches default and returns with
            // nothing changed.
            switch (toolId) {
                case 33:
                    activity.hideSaveControl();
                    activity.changeBgLayout.setVisibility(View.VISIBLE);
                    activity.toolsRecycler.setVisibility(View.GONE);
                    activity.toolsCollageRecycler.setVisibility(View.GONE);

                    PhotoGridView pgv2 = activity.collageView;
                    pgv2.showBorder = false;
                    pgv2.invalidate();
                    activity.collageView.setTouchEnable(false);

                    activity.alignToGuideline();
                    activity.showColorTab();

                    // Store the current background so it can be restored later
                    if (activity.collageView.getBackgroundResourceMode() == 0) {
                        // Mode 0 expects a ColorDrawable background. Its color int is saved and
                        // the method returns before the shared panel code.
                        BackgroundAdapter.BackgroundItem bg =
                                activity.backgroundSettings;
                        bg.isColor = true;
                        bg.isDrawable = false;
                        ColorDrawable cd =
                                (ColorDrawable) activity.collageView.getBackground();
                        bg.value = cd.getColor();
                        return;
                    }

                    // Mode 2 or a ColorDrawable falls through to the block below and is kept as a
                    // drawable. Otherwise only a GradientDrawable is saved, with both flags false,
                    // and any other background leaves backgroundSettings as it was.
                    if (activity.collageView.getBackgroundResourceMode() != 2 &&
                            !(activity.collageView.getBackground() instanceof ColorDrawable)) {

                        if (activity.collageView.getBackground() instanceof GradientDrawable) {
                            BackgroundAdapter.BackgroundItem bg =
                                    activity.backgroundSettings;
                            bg.isDrawable = false;
                            bg.isColor = false;
                            bg.drawable = activity.collageView.getBackground();
                        }
                        return;
                    }

                    {
                        BackgroundAdapter.BackgroundItem bg =
                                activity.backgroundSettings;
                        bg.isDrawable = true;
                        bg.isColor = false;
                        bg.drawable = activity.collageView.getBackground();
                    }
                    return;

                case 34:
                    // These three cases pick a tab and then break to the shared layout-panel code
                    // below. Case 33 never reaches that code.
                    activity.showCollageTab();
                    break;

                case 35:
                    activity.showBorderTab();
                    break;

                case 27:
                    activity.showRatioTab();
                    break;

                default:
                    return;
            }


            activity.hideSaveControl();
            activity.changeLayoutPanel.setVisibility(View.VISIBLE);
            activity.toolsCollageRecycler.setVisibility(View.GONE);
            activity.toolsRecycler.setVisibility(View.GONE);

            // The current layout, ratio, radian and padding are saved here. Back from the panel
            // puts these values back on collageView.
            activity.photoLayout = activity.collageView.getPhotoLayout();
            activity.aspectRatio = activity.collageView.getAspectRatio();
            activity.collageRadian = activity.collageView.getCollageRadian();
            activity.collagePadding = activity.collageView.getCollagePadding();

            activity.collageRecycler.scrollToPosition(0);

            CollageGridAdapter collageAdapter =
                    (CollageGridAdapter) activity.collageRecycler.getAdapter();
            // -1 matches no adapter position, so no preview is highlighted. notifyDataSetChanged
            // rebinds every item to show that.
            collageAdapter.selectedPosition = -1;
            collageAdapter.notifyDataSetChanged();


            activity.ratioRecycler.scrollToPosition(0);

            RatioAdapter ratioAdapter =
                    (RatioAdapter) activity.ratioRecycler.getAdapter();
            // The ratio list is scrolled to the top and rebound with selectedPosition -1 in the
            // same way.
            ratioAdapter.selectedPosition = -1;
            ratioAdapter.notifyDataSetChanged();


            PhotoGridView pgv = activity.collageView;
            pgv.showBorder = false;
            pgv.invalidate();

            activity.collageView.setTouchEnable(false);

            activity.alignToGuideline();
        }
    }
}
