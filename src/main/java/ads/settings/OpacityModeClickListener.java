/*
 * Switches the editor's tool panel into opacity mode. It hides toolPanel, shows only the opacity
 * panel and its seek bar, and marks the opacity icon as selected. Unlike eraser mode, it does not
 * change photoEditor's tool.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class OpacityModeClickListener implements View.OnClickListener {

    public final EditorActivity editor;

    public OpacityModeClickListener(EditorActivity activity) {
        this.editor = activity;
    }

    @Override
    public final void onClick(View view) {
        editor.toolPanel.setVisibility(View.GONE);
        // The opacity bar is reset to 100 on every tap.
        editor.opacitySeekBar.setProgress(100);

        editor.sizeSeekBar.setVisibility(View.GONE);
        editor.opacitySeekBar.setVisibility(View.VISIBLE);

        // Exactly one of the four panels is left visible.
        editor.rotationPanel.setVisibility(View.GONE);
        editor.eraserPanel.setVisibility(View.GONE);
        editor.textPanel.setVisibility(View.GONE);
        editor.opacityPanel.setVisibility(View.VISIBLE);

        editor.toolTitle.setText("Opacity");
        editor.brushIcon.setImageResource(R.drawable.ic_brush);
        editor.opacityIcon.setImageResource(R.drawable.ic_opacity_select);
        editor.eraserIcon.setImageResource(R.drawable.ic_eraser);
    }
}
