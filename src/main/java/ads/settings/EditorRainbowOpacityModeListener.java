/*
 * Tap handler for the paint panel's opacity tool. It hides the color palette, sets the brush view
 * to draw mode 3, turns brush drawing on and resets the opacity to 100. It then shows only the
 * opacity controls and marks the opacity icon as selected.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

/**
 * Switches the rainbow brush panel to opacity mode, so only the opacity slider and indicator
 * are visible.
 */
public final class EditorRainbowOpacityModeListener implements View.OnClickListener {
    public final EditorActivity activity;

    public EditorRainbowOpacityModeListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditorActivity editor = activity;
        editor.paintColorsLayout.setVisibility(View.GONE);
        editor.photoEditor.brushDrawingView.setDrawMode(3);
        // Every switch restores full opacity (progress 100) instead of keeping the previous value.
        editor.paintOpacitySeekBar.setProgress(100);
        editor.photoEditor.setBrushDrawingMode(true);
        editor.paintBrushSizeSeekBar.setVisibility(View.GONE);
        editor.paintOpacitySeekBar.setVisibility(View.VISIBLE);
        editor.paintEraserSizeSeekBar.setVisibility(View.GONE);
        editor.paintEraserIndicator.setVisibility(View.GONE);
        editor.paintBrushIndicator.setVisibility(View.GONE);
        editor.paintOpacityIndicator.setVisibility(View.VISIBLE);
        editor.paintToolTitle.setText("Opacity");
        // The brush and eraser icons both revert to their unselected drawables, so only opacity
        // appears active.
        editor.paintBrushIcon.setImageResource(R.drawable.ic_brush);
        editor.paintOpacityIcon.setImageResource(R.drawable.ic_opacity_select);
        editor.paintEraserIcon.setImageResource(R.drawable.ic_eraser);
    }
}
