/*
 * Switches the editor's tool panel into eraser mode. It shows the tool and eraser panels and
 * enables the eraser on photoEditor. It shows only the size seek bar and marks the eraser icon as
 * selected. OpacityModeClickListener sets the same views the other way, and it hides toolPanel.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class EraserModeClickListener implements View.OnClickListener {

    public final EditorActivity editor;

    public EraserModeClickListener(EditorActivity editor) {
        this.editor = editor;
    }

    @Override
    public final void onClick(View view) {
        editor.toolPanel.setVisibility(View.VISIBLE);
        editor.eraserSizeLayout.setVisibility(View.VISIBLE);
        editor.photoEditor.enableEraser();
        // The size bar is reset to 20 on every tap, so any size chosen earlier is lost.
        editor.sizeSeekBar.setProgress(20);

        // Only one of the two seek bars is visible at a time.
        editor.sizeSeekBar.setVisibility(View.VISIBLE);
        editor.opacitySeekBar.setVisibility(View.GONE);

        editor.rotationPanel.setVisibility(View.GONE);
        editor.eraserPanel.setVisibility(View.VISIBLE);
        editor.textPanel.setVisibility(View.GONE);
        editor.opacityPanel.setVisibility(View.GONE);

        editor.toolTitle.setText("Eraser");
        // Brush and opacity icons go back to their plain drawables, and only the eraser icon uses
        // its selected drawable.
        editor.brushIcon.setImageResource(R.drawable.ic_brush);
        editor.opacityIcon.setImageResource(R.drawable.ic_opacity);
        editor.eraserIcon.setImageResource(R.drawable.ic_eraser_select);
    }
}
