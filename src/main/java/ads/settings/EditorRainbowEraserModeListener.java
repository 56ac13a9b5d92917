/*
 * Click handler that puts the effect panel into eraser mode. It turns on the photo editor's
 * eraser, shows the eraser slider and indicator, hides the brush ones, and swaps the icons so the
 * eraser appears selected.
 */
package ads.settings;

import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class EditorRainbowEraserModeListener implements View.OnClickListener {
    public final EditorActivity activity;

    public EditorRainbowEraserModeListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        EditorActivity editor = activity;
        editor.effectControlsLayout.setVisibility(View.VISIBLE);
        editor.effectEraserControls.setVisibility(View.VISIBLE);
        editor.photoEditor.enableEraser();
        // Each switch resets the eraser size slider to 20 rather than keeping the last size.
        editor.effectEraserSizeSeekBar.setProgress(20);
        editor.effectEraserSizeSeekBar.setVisibility(View.VISIBLE);
        editor.effectBrushSizeSeekBar.setVisibility(View.GONE);
        editor.effectEraserIndicator.setVisibility(View.VISIBLE);
        editor.effectBrushIndicator.setVisibility(View.GONE);
        // The brush icon goes back to its plain drawable while the eraser gets the selected one,
        // so only one tool looks active.
        editor.effectToolTitle.setText("Eraser");
        editor.effectBrushIcon.setImageResource(R.drawable.ic_brush);
        editor.effectEraserIcon.setImageResource(R.drawable.ic_eraser_select);
    }
}
