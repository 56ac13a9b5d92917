/*
 * Applies each eraser size seek bar change to photoEditor and shows the raw progress value in
 * eraserSizeText.
 */
package ads.settings;

import android.widget.SeekBar;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public class EditorEraserSizeSeekListener implements SeekBar.OnSeekBarChangeListener {
    public final EditorActivity editor;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public EditorEraserSizeSeekListener(EditorActivity editorActivity) {
        this.editor = editorActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        this.editor.photoEditor.setEraserSize(i);
        // enableEraser is called again after every size change, so moving the bar also puts the
        // editor back into eraser mode.
        this.editor.photoEditor.enableEraser();
        this.editor.eraserSizeText.setText(String.valueOf(i));
    }
}
