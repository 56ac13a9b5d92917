package app.callback;

import org.wysaid.view.ImageGLSurfaceView;

/** Receives the image view's result bitmap (ImageGLSurfaceView.getResultBitmap). */
public interface BitmapCallback extends ImageGLSurfaceView.QueryResultBitmapCallback {
}
