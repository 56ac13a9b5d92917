/*
 * Switches the blur screen out of blur mode. It tints the eraser icon and label in the main color
 * and turns the blur ones white. It then points the blur view at the static unblurred source image
 * and rebuilds its matrix values and shader.
 */
package app.events;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.layout.BlurLayout;

public class BlurOtherTintOnClickListener implements View.OnClickListener {

    private final BlurLayout layout;

    public BlurOtherTintOnClickListener(BlurLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.blurIcon.setColorFilter(ContextCompat.getColor(layout, R.color.white));
        layout.eraserIcon.setColorFilter(ContextCompat.getColor(layout, R.color.mainColor));

        layout.blurLabel.setTextColor(ContextCompat.getColor(layout, R.color.white));
        layout.eraserLabel.setTextColor(ContextCompat.getColor(layout, R.color.mainColor));

        layout.blurMode = false;
        layout.blurView.mode = 0;
        // This is the mirror of BlurTintOnClickListener, which sets blurredImage here and blurMode
        // to true.
        layout.blurView.sourceBitmap = BlurLayout.sourceImage;

        // Both calls come after the bitmap swap so that they work from the newly set sourceBitmap
        // and mode 0.
        layout.blurView.refreshMatrixValues();
        layout.blurView.initShader();
    }

}
