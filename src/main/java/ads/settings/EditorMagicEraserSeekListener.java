package ads.settings;

import android.widget.SeekBar;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

/**
 * Sets the magic brush eraser size from the slider and keeps the eraser on.
 */
public class EditorMagicEraserSeekListener implements SeekBar.OnSeekBarChangeListener {
    /**
     * The activity that holds the brush session and the filterLabel that this listener updates.
     */
    public final EditorActivity activity;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        // The slider value is passed without offset or scaling, so slider 30 sets eraser size 30.
        this.activity.session.setEraserSize(i);
        // The eraser is enabled again after each size change.
        this.activity.session.enableEraser();
        // The label shows the raw slider value.
        this.activity.filterLabel.setText(String.valueOf(i));
    }

    public EditorMagicEraserSeekListener(EditorActivity editorActivity) {
        this.activity = editorActivity;
    }
}
