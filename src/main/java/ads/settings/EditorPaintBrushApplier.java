/*
 * Leaves brush drawing mode in the editor: it turns drawing off, swaps the draw toolbars and
 * header back to the main ones, merges the drawn strokes into the photo and refreshes editor
 * state.
 */
package ads.settings;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class EditorPaintBrushApplier implements Runnable {
    public final EditorActivity editor;

    @Override
    public final void run() {
        EditorActivity editorActivity = editor;
        editorActivity.photoEditor.setBrushDrawingMode(false);
        editorActivity.brushControlsLayout.setVisibility(8);
        editorActivity.eraserControlsLayout.setVisibility(8);
        editorActivity.drawHeaderLayout.setVisibility(8);
        editorActivity.mainHeaderLayout.setVisibility(0);
        editorActivity.viewSlideUp(editorActivity.mainToolsLayout);
        editorActivity.viewSlideDown(editorActivity.drawToolsLayout);
        editorActivity.resetDrawPanel();
        // Merge the brush strokes into the current image
        editorActivity.photoView.setImageSource(editorActivity.photoEditor.brushDrawingView.drawOnBitmap(editorActivity.photoView.getCurrentBitmap()));
        editorActivity.photoEditor.clearDrawing();
        editorActivity.showLoading(false);
        editorActivity.refreshEditorState();
    }

    public EditorPaintBrushApplier(EditorActivity editorActivity) {
        this.editor = editorActivity;
    }
}
