/*
 * Rebuilds the splash editor for the current image. It makes a grayscale copy of originalBitmap,
 * then reinitialises the shared splashView, refits it at zoom 1 and refreshes its brush settings.
 */
package app.events;

import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;

public class ImageResultTask implements Runnable {
    public final SplashLayout layout;

   
    @Override
    public void run() {
        SplashLayout.grayBitmap = this.layout.makeGrayscale(SplashLayout.originalBitmap);
        SplashLayout.splashView.initDrawing();
        SplashLayout.splashView.zoomScale = 1.0f;
        SplashLayout.splashView.fitToView();
        SplashLayout.splashView.updateBrushScale();
        SplashLayout.splashView.updateBrushStyle();
        // Clearing both stacks stops undo and redo from restoring strokes made on the previous
        // image.
        SplashLayout.history.clear();
        SplashLayout.redoStack.clear();
    }

    public ImageResultTask(SplashLayout splashLayout) {
        this.layout = splashLayout;
    }
}
