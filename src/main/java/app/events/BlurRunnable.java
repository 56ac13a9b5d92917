/*
 * Prepares the blur screen's images. It decodes the image at imagePath, scaled to previewView's
 * measured size, and builds a blurred copy at blurView's default radius, keeping both in
 * BlurLayout's static fields. It then resets blurView's buffers, zoom and stroke sizes.
 */
package app.events;

import com.cyraria.photoeditorproapp.polishapp.layout.BlurLayout;

import java.io.IOException;

import app.utils.ImageLoader;

public class BlurRunnable implements Runnable {
    public final BlurLayout layout;

    public BlurRunnable(BlurLayout blurLayout) {
        this.layout = blurLayout;
    }

   
    @Override
    public void run() {
        try {
            // Measured sizes are only set after previewView has been laid out, so this must run
            // after that.
            BlurLayout.sourceImage = ImageLoader.loadScaled(this.layout, this.layout.imagePath, this.layout.previewView.getMeasuredWidth(), this.layout.previewView.getMeasuredHeight());
            BlurLayout.blurredImage = BlurLayout.createBlurred(this.layout.getApplicationContext(), BlurLayout.sourceImage, this.layout.blurView.radiusDefault);
            this.layout.blurView.initBuffers();
            this.layout.blurView.zoom = 1.0f;
            this.layout.blurView.fitImageToView();
            this.layout.blurView.updateStrokeScale();
            this.layout.blurView.updateStrokeWidth();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
