/*
 * Finishes a brush session in the editor. It turns drawing off, hides the top, bottom and side
 * bars, and slides the panels back. It then merges the brush strokes into the current bitmap, sets
 * the result as the image and clears the strokes. Last, it hides the loading state and refreshes
 * the editor.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoView;

public final class EditorRainbowBrushApplier implements Runnable {
    public final EditorActivity activity;

    public EditorRainbowBrushApplier(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        EditorActivity activity = this.activity;
        activity.photoView.setBrushDrawingMode(false);
        activity.topBar.setVisibility(View.GONE);
        activity.bottomBar.setVisibility(View.GONE);
        activity.sideBar.setVisibility(View.GONE);
        activity.viewSlideUp(activity.bottomPanel);
        activity.viewSlideDown(activity.hiddenPanel);
        activity.overlayPanel.setVisibility(View.GONE);
        activity.resultPanel.setVisibility(View.VISIBLE);
        activity.resetDrawPanel();
        PhotoView photoView = activity.photoView;
        // The merge has to run before clearDrawing, or the strokes would be gone before they reach
        // the bitmap.
        photoView.setImageSource(photoView.brushView.drawOnBitmap(photoView.getCurrentBitmap()));
        activity.photoView.clearDrawing();
        activity.showLoading(false);
        activity.refreshEditorState();
    }
}
