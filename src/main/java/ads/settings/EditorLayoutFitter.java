/*
 * Sizes the editor's photo view to fit its container once the GL render viewport is known, then
 * reveals the view and ends the loading state. It compares the height the image would take at full
 * screen width with the container's height to choose between a height-limited and a width-limited
 * layout.
 */
package ads.settings;

import android.graphics.Point;
import android.view.Display;
import android.widget.RelativeLayout;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class EditorLayoutFitter implements Runnable {
    public final EditorActivity editor;

    @Override
    public final void run() {
        EditorActivity editorActivity = editor;
        try {
            Display defaultDisplay = editorActivity.getWindowManager().getDefaultDisplay();
            Point point = new Point();
            defaultDisplay.getSize(point);
            int i = point.x;
            int height = editorActivity.imageContainer.getHeight();
            int i2 = editorActivity.photoView.getGLSurfaceView().getRenderViewport().width;
            float f = editorActivity.photoView.getGLSurfaceView().getRenderViewport().height;
            // Height the image would take at full screen width
            int i3 = (int) ((((float) i) * f) / ((float) i2));
            // For example, with screen width 1080, viewport width 1000 and height 1500, i3 is 1620.
            // In a container 1400 high, the width becomes 1400 * 1000 / 1500 = 933 and the height
            // MATCH_PARENT (-1).
            if (i3 > height) {
                // Too tall for the container: the height fills the parent and the width is scaled
                // to keep the viewport's aspect ratio, centered with rule 13 (CENTER_IN_PARENT).
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) ((((float) height) * ((float) i2)) / f), -1);
                layoutParams.addRule(13);
                editorActivity.photoView.setLayoutParams(layoutParams);
            } else {
                // Fits at full width: width MATCH_PARENT (-1), height WRAP_CONTENT (-2), also
                // centered.
                RelativeLayout.LayoutParams layoutParams2 = new RelativeLayout.LayoutParams(-1, -2);
                layoutParams2.addRule(13);
                editorActivity.photoView.setLayoutParams(layoutParams2);
            }
            editorActivity.photoView.setVisibility(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs after the try block, so the loading indicator is hidden even when measuring throws.
        editorActivity.showLoading(false);
    }

    public EditorLayoutFitter(EditorActivity editorActivity) {
        this.editor = editorActivity;
    }
}
