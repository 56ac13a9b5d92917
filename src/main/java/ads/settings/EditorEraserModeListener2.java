/*
 * Puts the editor's brush panel into eraser mode: it shows the panel, turns on the eraser in
 * photoEditor and resets the eraser size bar to 20. Of the size, brush and opacity controls, only
 * the eraser size ones stay visible.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class EditorEraserModeListener2 implements View.OnClickListener {
    public final  EditorActivity editor;

    @Override
    public final void onClick(View view) {
        EditorActivity editorActivity = this.editor;
        editorActivity.brushPanel.setVisibility(View.VISIBLE);
        editorActivity.brushOptionsLayout.setVisibility(View.VISIBLE);
        editorActivity.photoEditor.enableEraser();
        // The size is reset to 20 on every entry into eraser mode, so a previous eraser size is
        // not kept.
        editorActivity.eraserSizeSeekBar.setProgress(20);
        editorActivity.eraserSizeSeekBar.setVisibility(View.VISIBLE);
        editorActivity.brushSizeSeekBar.setVisibility(View.GONE);
        editorActivity.opacitySeekBar.setVisibility(View.GONE);
        editorActivity.eraserSizeLayout.setVisibility(View.VISIBLE);
        editorActivity.brushSizeLayout.setVisibility(View.GONE);
        editorActivity.opacityLayout.setVisibility(View.GONE);
        // Title and icons mark the eraser as the selected tool; the brush and opacity icons get
        // their unselected images.
        editorActivity.brushModeTitle.setText("Eraser");
        editorActivity.brushIcon.setImageResource(R.drawable.ic_brush);
        editorActivity.opacityIcon.setImageResource(R.drawable.ic_opacity);
        editorActivity.eraserIcon.setImageResource(R.drawable.ic_eraser_select);
    }

    public EditorEraserModeListener2(EditorActivity editorActivity) {
        this.editor = editorActivity;
    }
}
