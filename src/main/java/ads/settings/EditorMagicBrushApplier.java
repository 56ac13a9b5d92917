/*
 * Ends a brush session in the editor. It leaves drawing mode, restores the editor panels, bakes
 * the drawn strokes into the photo, clears them and hides the loading state. The order matters,
 * because the brush view's strokes must be read before clearDrawing empties them.
 */
package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoView;

public final class EditorMagicBrushApplier implements Runnable {

    public final EditorActivity activity;

    public EditorMagicBrushApplier(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }

    @Override
    public final void run() {
        EditorActivity editorActivity = this.activity;
        editorActivity.session.setBrushDrawingMode(false);
        // Hides the four bottom tool panels with GONE and shows the main editor panel again.
        editorActivity.bottomPanelA.setVisibility(8);
        editorActivity.bottomPanelB.setVisibility(8);
        editorActivity.bottomPanelC.setVisibility(8);
        editorActivity.bottomPanelD.setVisibility(8);
        editorActivity.editorPanel.setVisibility(0);
        editorActivity.viewSlideUp(editorActivity.slideUpView);
        editorActivity.viewSlideDown(editorActivity.slideDownView);
        editorActivity.resetDrawPanel();
        PhotoView photoView = editorActivity.photoView;
        // Draws the strokes onto the current bitmap and makes the result the new image source.
        // This has to come before clearDrawing below, or the drawing would be lost.
        photoView.setImageSource(editorActivity.session.brushView.drawOnBitmap(photoView.getCurrentBitmap()));
        editorActivity.session.clearDrawing();
        editorActivity.showLoading(false);
        editorActivity.refreshEditorState();
    }
}
