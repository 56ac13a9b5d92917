/*
 * Handles a tap in EditorActivity's main tool list. It reads the tapped item's toolType, stores it
 * in currentMode and subtracts one to choose what runs. Mapped 2 starts MotionScreenTask, 22
 * starts six overlay tasks, 30 hands the current bitmap to SplashLayout, and 38 to 43 start screen
 * tasks behind a loading view. Every other value calls openTool with the unmapped value. Every
 * path then passes null to setHandlingSticker.
 */
package app.ui.adapter;

import android.content.Intent;
import android.view.View;

import app.ui.cache.BitmapCache;
import app.ui.util.BitmapHolder;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;

public final class EditorToolClickListener
        implements View.OnClickListener {
    public final EditorToolAdapter.ToolViewHolder holder;

    public EditorToolClickListener(EditorToolAdapter.ToolViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        EditorToolAdapter.ToolViewHolder viewHolder = this.holder;
        EditorToolAdapter adapter = viewHolder.getOuter();
        EditorToolAdapter.ToolListener listener = adapter.listener;
        // The position at tap time indexes adapter.tools. The listener must be an EditorActivity
        // for the cast below to succeed.
        int selectedTool = adapter.tools.get(viewHolder.getLayoutPosition()).toolType;
        EditorActivity activity = (EditorActivity) listener;

        activity.currentMode = selectedTool;
        // Example: toolType 31 maps to 30 and opens SplashLayout, and toolType 39 maps to 38 and
        // starts ArtScreenTask.
        int toolId = selectedTool - 1;

        // Mapped values 2, 22, 30 and 38 to 43 start work here; any other value goes to the
        // editor's own tool handling (the tool dialogs and the in-screen panels).
        if (toolId != 2) {
            if (toolId != 22) {
                if (toolId != 30) {
                    switch (toolId) {
                        case 38:
                            activity.editorToolsLayout.setVisibility(View.GONE);
                            activity.showLoading();

                            activity.new ArtScreenTask().execute();
                            break;

                        case 39:
                            activity.editorToolsLayout.setVisibility(View.GONE);
                            activity.showLoading();

                            activity.new BlurScreenTask().execute();
                            break;

                        case 40:
                            activity.editorToolsLayout.setVisibility(View.GONE);

                            // This case starts the task before calling showLoading, the reverse of
                            // the cases around it.
                            activity.new DripScreenTask().execute();
                            activity.showLoading();

                            break;

                        case 41:
                            activity.editorToolsLayout.setVisibility(View.GONE);
                            activity.showLoading();

                            activity.new NeonScreenTask().execute();
                            break;

                        case 42:
                            activity.editorToolsLayout.setVisibility(View.GONE);
                            activity.showLoading();

                            activity.new WingScreenTask().execute();
                            break;

                        case 43:
                            activity.editorToolsLayout.setVisibility(View.GONE);
                            activity.showLoading();

                            activity.new PixLabScreenTask().execute();
                            break;

                        default:
                            // openTool gets selectedTool, not toolId, so it sees the unmapped
                            // value.
                            activity.openTool(selectedTool);
                    }

                } else {
                    activity.editorToolsLayout.setVisibility(View.GONE);
                    activity.showLoading();

                    // The current bitmap goes into the static BitmapHolder.bitmap and into
                    // BitmapCache before SplashLayout starts, so both hold it when that screen
                    // opens.
                    BitmapHolder.bitmap =
                            activity.stickerView.getCurrentBitmap();

                    BitmapHolder.bitmap =
                            activity.stickerView.getCurrentBitmap();

                    BitmapCache.put(activity,
                            activity.stickerView.getCurrentBitmap());

                    Intent intent = new Intent(activity, SplashLayout.class);
                    // The result comes back through onActivityResult with request code 900.
                    activity.startActivityForResult(intent, 900);
                    // This is called right after starting the activity so the enter and exit
                    // animations apply to this transition.
                    activity.overridePendingTransition(R.anim.enter, R.anim.exit);
                }
            } else {
                activity.hideBottomTools();
                activity.overlayLayout.setVisibility(View.VISIBLE);

                // All six overlay tasks are started back to back from this one tap, and then the
                // overlay loading view is shown.
                activity.new FirstOverlayTask().execute();
                activity.new SecondOverlayTask().execute();
                activity.new ThirdOverlayTask().execute();
                activity.new FourthOverlayTask().execute();
                activity.new FifthOverlayTask().execute();
                activity.new SixthOverlayTask().execute();

                activity.overlayLoadingView.setVisibility(View.VISIBLE);
            }
        } else {
            activity.editorToolsLayout.setVisibility(View.GONE);
            activity.showLoading();
            activity.new MotionScreenTask().execute();
        }
        // Reached after every branch, including openTool.
        activity.stickerView.setHandlingSticker(null);
    }
}
