/*
 * Switches the blur screen into blur mode. It tints the blur icon and label in the main color and
 * turns the eraser ones white. It then gives the blur view the static blurred image and rebuilds
 * its matrix values and shader.
 */
package app.events;

import android.view.View;

import androidx.core.content.ContextCompat;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.layout.BlurLayout;

public class BlurTintOnClickListener implements View.OnClickListener {

    private final BlurLayout layout;

    public BlurTintOnClickListener(BlurLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onClick(View view) {
        layout.blurIcon.setColorFilter(ContextCompat.getColor(layout, R.color.mainColor));
        layout.eraserIcon.setColorFilter(ContextCompat.getColor(layout, R.color.white));

        layout.blurLabel.setTextColor(ContextCompat.getColor(layout, R.color.mainColor));
        layout.eraserLabel.setTextColor(ContextCompat.getColor(layout, R.color.white));

        layout.blurMode = true;
        // mode is reset to 0 on both buttons, so only sourceBitmap and blurMode tell the two
        // states apart.
        layout.blurView.mode = 0;
        layout.blurView.sourceBitmap = BlurLayout.blurredImage;

        layout.blurView.refreshMatrixValues();
        layout.blurView.initShader();
    }
}
