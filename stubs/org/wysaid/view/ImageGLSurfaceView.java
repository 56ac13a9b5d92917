/*
 * Stands in for wysaid CGE's org.wysaid.view.ImageGLSurfaceView: a CPU replacement, not the real
 * library. A plain ImageView that shows its bitmap filtered by CGENativeLibrary's CPU rules at the
 * set intensity. There is no GL surface; the surface-created callback is posted on the main
 * looper so callers' set-up runs.
 */
package org.wysaid.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

import org.wysaid.nativePort.CGENativeLibrary;

public class ImageGLSurfaceView extends ImageView {

    public interface OnSurfaceCreatedCallback {
        void surfaceCreated();
    }

    public interface QueryResultBitmapCallback {
        void onBitmapLoaded(Bitmap bmp);
    }

    /** Where the image is drawn inside the view, in pixels. */
    public static class Viewport {
        public int x;
        public int y;
        public int width;
        public int height;
    }

    private Bitmap source;
    private Bitmap filtered;
    private String config = "";
    private float intensity = 1.0f;

    public ImageGLSurfaceView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public ImageGLSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
    }

    public void setSurfaceCreatedCallback(final OnSurfaceCreatedCallback callback) {
        if (callback == null) {
            return;
        }
        // Runs on the main thread even when no image is set; the library view keeps the callback
        // and calls it on its GL thread once the surface exists.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.surfaceCreated();
            }
        });
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        source = bitmap;
        render();
    }

    public void setFilterWithConfig(String config) {
        this.config = config == null ? "" : config;
        render();
    }

    public void setFilterIntensity(float intensity) {
        this.intensity = intensity;
        render();
    }

    /** Hands the shown (filtered) image to the callback at once. */
    public void getResultBitmap(QueryResultBitmapCallback callback) {
        // The callback runs on the caller's thread before this returns, unlike the library view,
        // which reads the image back on its GL thread later.
        if (callback != null) {
            callback.onBitmapLoaded(filtered == null ? null : filtered.copy(Bitmap.Config.ARGB_8888, true));
        }
    }

    /** The fit-centre rectangle of the image; the image's own size before layout. */
    public Viewport getRenderViewport() {
        Viewport viewport = new Viewport();
        int vw = getWidth();
        int vh = getHeight();
        if (source == null) {
            viewport.width = vw;
            viewport.height = vh;
            return viewport;
        }
        int bw = source.getWidth();
        int bh = source.getHeight();
        if (vw <= 0 || vh <= 0 || bw <= 0 || bh <= 0) {
            viewport.width = bw;
            viewport.height = bh;
            return viewport;
        }
        float scale = Math.min(vw / (float) bw, vh / (float) bh);
        viewport.width = Math.round(bw * scale);
        viewport.height = Math.round(bh * scale);
        viewport.x = (vw - viewport.width) / 2;
        viewport.y = (vh - viewport.height) / 2;
        return viewport;
    }

    private void render() {
        if (source == null) {
            filtered = null;
        } else if (config.trim().isEmpty()) {
            filtered = source;
        } else {
            filtered = CGENativeLibrary.filterImage_MultipleEffects(source, config, intensity);
        }
        super.setImageBitmap(filtered);
    }
}
