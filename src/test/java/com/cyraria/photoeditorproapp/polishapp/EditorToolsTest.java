/*
 * Drives the editor's tool strip under Robolectric with native graphics and checks that each
 * tool's output replaces the photo. setUp writes a 200x100 test PNG, opens the editor on it and
 * keeps the first bitmap. Each test taps a strip item, works the dialog or screen through the
 * click, item and stroke helpers, then saves. Dialog tools are found as fragments by tag. Screen
 * tools are started for a result, built from the captured intent and their result fed back with
 * receiveResult. result() then checks that a new bitmap and one history entry arrived, before the
 * pixel checks with near and gray.
 */
package com.cyraria.photoeditorproapp.polishapp;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import com.cyraria.photoeditorproapp.polishapp.layout.BlurLayout;
import com.cyraria.photoeditorproapp.polishapp.layout.MotionLayout;
import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayout;
import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayoutTest;
import com.cyraria.photoeditorproapp.polishapp.other.BlurView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Each tool dialog and effect screen opened from the editor's tool strip on a photo: its result
 * becomes the editor's image.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorToolsTest {

    /**
     * The photo's background colour. Tests compare pixels with it exactly to show that a spot away
     * from the effect was left as it was.
     */
    static final int GREEN = Color.rgb(50, 160, 60);

    /**
     * A fresh editor is opened in setUp for every test, so history and mode start from the same
     * state each time.
     */
    private EditorActivity editor;
    /**
     * The bitmap shown before any tool ran, kept so result() can check that the tool handed the
     * editor a different object.
     */
    private Bitmap photo;

    /** A 200x100 green photo with a red block at x 40..80, y 30..70. */
    @Before
    public void setUp() throws Exception {
        // Runs AsyncTask background work inline on the calling thread, so tool work started by a
        // click can finish within the looper idles the helpers do.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(GREEN);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // drawRect's right and bottom edges are exclusive, so the block covers pixels x 40..79, y
        // 30..69. Checks at x 50 or 60 land inside it; x 150 and y 5 or 10 lie outside it.
        canvas.drawRect(40, 30, 80, 70, red);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "block.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, which the exact GREEN comparisons on untouched pixels rely on.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        editor = EditorTest.editor(file.getAbsolutePath());
        photo = editor.photoView.getCurrentBitmap();
    }

    /** Taps a strip item and returns the view of the dialog it opened. */
    private View dialog(String label, String tag) {
        EditorTest.tool(editor, label);
        // The tag must be the one the tool shows its fragment under; otherwise findFragmentByTag
        // gives null and this line throws.
        return editor.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /**
     * Idles the main looper after the click so work the click posted, such as saving and
     * dismissing, has run before the test checks.
     */
    private static void click(View root, int id) {
        root.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void item(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        // Scrolling and idling first lets the list bind that row, because
        // findViewHolderForAdapterPosition returns null for a row with no bound holder.
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Drags one finger across the middle of the view in eleven events 10 ms apart: DOWN at 5% of
     * the width, nine MOVEs, then UP at 95% (0.05 + 0.09*10). For a 200-wide view, x runs 10, 28,
     * ... 190.
     */
    private static void stroke(View view) {
        float w = view.getWidth();
        float h = view.getHeight();
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= 10; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 10 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, w * (0.05f + 0.09f * i), h / 2, 0));
        }
        ShadowLooper.idleMainLooper();
    }

    /** The editor shows a new image, kept in its history. */
    private Bitmap result() {
        Bitmap bitmap = editor.photoView.getCurrentBitmap();
        assertNotSame(photo, bitmap);
        // Two entries are the opening photo plus this one result, so a tool that pushed twice or
        // not at all fails here.
        assertEquals(2, editor.photoView.history.size());
        assertEquals(1, editor.currentMode);
        return bitmap;
    }

    /**
     * Each RGB channel must lie within 39 of the expected one, and alpha is ignored. This leaves
     * room for filtering, scaling and colour conversion to shift values slightly.
     */
    private static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40
                && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    /**
     * GREEN (50,160,60) fails this with a red-green gap of 110, so a passing pixel shows the
     * desaturating effect reached it.
     */
    private static boolean gray(int c) {
        return Math.abs(Color.red(c) - Color.green(c)) < 20 && Math.abs(Color.green(c) - Color.blue(c)) < 20;
    }

    @Test
    public void cropGivesTheEditorTheCroppedPhoto() {
        View root = dialog("Crop", "CropDialogFragment");
        item(root, R.id.rvRatio, 1); // 1:1
        click(root, R.id.ivSaveCrop);
        Bitmap cropped = result();
        // A 1:1 crop of the 200x100 photo keeps the full height, so the square is 100 by 100.
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
    }

    @Test
    public void ratioGivesTheEditorThePhotoOnItsBackdrop() {
        View root = dialog("Ratio", "RatioDialog");
        item(root, R.id.rvRatio, 4); // 9:16
        click(root, R.id.ivSaveRatio);
        Bitmap framed = result();
        // 9/16 is 0.5625. The 0.02 tolerance absorbs the integer rounding of the width and height.
        assertEquals(9f / 16f, (float) framed.getWidth() / framed.getHeight(), 0.02f);
    }

    @Test
    public void mirrorGivesTheEditorTheMirroredPhoto() {
        View root = dialog("Mirror", "MirrorDialogFragment");
        click(root, R.id.imageViewSaveMirror);
        Bitmap mirrored = result();
        int w = mirrored.getWidth();
        // Samples every tenth column of the middle row against its horizontal counterpart, which
        // only matches for a picture symmetric about its vertical centre line.
        for (int x = 0; x < w; x += 10) {
            assertTrue(near(mirrored.getPixel(x, mirrored.getHeight() / 2), mirrored.getPixel(w - 1 - x, mirrored.getHeight() / 2)));
        }
    }

    @Test
    public void frameGivesTheEditorThePhotoInAFrame() {
        View root = dialog("Frame", "FrameFragment");
        item(root, R.id.rvColor, 1); // black
        View bar = root.findViewById(R.id.seekbarOverlay);
        long t = SystemClock.uptimeMillis();
        // Sends a raw DOWN, MOVE, MOVE, UP sequence from x 300 to 100 at y 20, so the bar changes
        // through its own touch handling rather than through setProgress.
        float[] xs = {300, 200, 100, 100};
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            bar.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xs[i], 20, 0));
        }
        ShadowLooper.idleMainLooper();
        click(root, R.id.ivSave);
        Bitmap framed = result();
        assertTrue(near(framed.getPixel(1, 1), Color.BLACK));
    }

    @Test
    public void hslGivesTheEditorTheShiftedColours() {
        View root = dialog("HSL", "HslDialog");
        ((SeekBar) root.findViewById(R.id.hue)).setProgress(120);
        click(root, R.id.ivSaveRatio);
        Bitmap shifted = result();
        // (60,50) lies in the red block and is checked loosely; (150,50) on the background is
        // compared exactly. So the shift must reach the red pixels while leaving GREEN as it was.
        assertTrue(near(shifted.getPixel(60, 50), Color.GREEN));
        assertEquals(GREEN, shifted.getPixel(150, 50));
    }

    @Test
    public void coloredGivesTheEditorTheEffectWhereTheBrushWent() {
        View root = dialog("Colored", "ColoredDialogFragment");
        item(root, R.id.rvColor, 5); // "@adjust saturation 0": grey
        stroke(root.findViewById(R.id.coloredView));
        click(root, R.id.imageViewSaveColored);
        Bitmap colored = result();
        // The stroke runs along mid-height, so (150,50) lies under it and turns grey, while
        // (150,5) near the top edge is away from it and keeps GREEN exactly.
        assertTrue(gray(colored.getPixel(150, 50)));
        assertEquals(GREEN, colored.getPixel(150, 5));
    }

    @Test
    public void mosaicFromTheDrawStripGivesTheEditorTheMosaicStroke() {
        // Mosaic is not in the main strip. The Draw tab opens effectToolsLayout, and entry 3
        // there, clicked through its rlWrapperAdjust view, opens the mosaic fragment.
        editor.findViewById(R.id.tvDraw).performClick();
        ShadowLooper.idleMainLooper();
        EditorTest.click(editor.effectToolsLayout, 3, R.id.rlWrapperAdjust);
        View root = editor.getSupportFragmentManager().findFragmentByTag("MosaicFragment").getView();
        stroke(root.findViewById(R.id.mosaicView));
        click(root, R.id.ivSave);
        Bitmap mosaic = result();
        // blurred across the block's right edge, sharp away from the stroke
        assertTrue(!near(mosaic.getPixel(78, 50), Color.RED));
        // (78,10) lies far above the mid-height stroke and must keep GREEN exactly. The last check
        // shows that saving from the Draw path brings the main tool strip back.
        assertEquals(GREEN, mosaic.getPixel(78, 10));
        assertEquals(View.VISIBLE, editor.mainToolsLayout.getVisibility());
    }

    @Test
    public void splashSquareGivesTheEditorThePhotoInColourInsideTheShape() {
        View root = dialog("Splash BG", "SplashDialogFragment");
        item(root, R.id.rvSplashSquare, 1); // the square shape
        click(root, R.id.ivSaveSplash);
        Bitmap splash = result();
        // (2,2) in the corner lies outside the square and must come out grey, while (100,50) at
        // the centre is inside and keeps a colour near GREEN.
        assertTrue(gray(splash.getPixel(2, 2)));
        assertTrue(near(splash.getPixel(100, 50), GREEN));
    }

    /**
     * The intent the editor started its screen with. screen() sets it and back() passes it to
     * receiveResult, so the result reaches the editor under the right request.
     */
    private Intent started;

    /** Taps a strip item and starts the effect screen it asks for, with the bitmap handed over. */
    private <T extends Activity> T screen(String label, Class<T> type, int request) {
        EditorTest.tool(editor, label);
        // These tools start an activity for a result instead of showing a fragment; the captured
        // intent gives the class and request code checked below.
        ShadowActivity.IntentForResult next = shadowOf(editor).getNextStartedActivityForResult();
        started = next.intent;
        assertEquals(type.getName(), started.getComponent().getClassName());
        assertEquals(request, next.requestCode);
        assertEquals(View.GONE, editor.mainToolsLayout.getVisibility());
        // Built from the captured intent, so the extras the editor put in reach the screen as they
        // would on a device.
        T activity = Robolectric.buildActivity(type, started).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    /** The finished screen's result goes back to the editor. */
    private Bitmap back(Activity screen) {
        // The screen must have called finish when saving. Its result code and intent are then
        // delivered to the editor as if the system returned them.
        assertTrue(screen.isFinishing());
        shadowOf(editor).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
        assertEquals(View.VISIBLE, editor.mainToolsLayout.getVisibility());
        return result();
    }

    @Test
    public void splashScreenGivesTheEditorItsColourSplash() {
        SplashLayout splash = screen("Splash", SplashLayout.class, 900);
        SplashLayoutTest.stroke(SplashLayout.splashView, SplashLayout.splashView.matrixValues, 50, 40, 60);
        splash.findViewById(R.id.ivSaveSplash).performClick();
        Bitmap result = back(splash);
        // The background at (150,50) comes back grey while the block at (50,50) stays near red, so
        // colour is kept only in part of the photo.
        assertTrue(gray(result.getPixel(150, 50)));
        assertTrue(near(result.getPixel(50, 50), Color.RED));
    }

    @Test
    public void motionScreenGivesTheEditorTheTrailingCopies() throws Exception {
        MotionLayout motion = screen("Motion", MotionLayout.class, 901);
        // Polls up to 250 times, 20 ms apart (about 5 s), idling the looper each time, and stops
        // early once maskSelected is set. If it never is, the test saves anyway after the last
        // try.
        for (int i = 0; i < 250 && !motion.maskSelected; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        motion.findViewById(R.id.ivSaveMotion).performClick();
        Bitmap result = back(motion);
        // a copy of the red block trails to its right
        assertTrue(Color.red(result.getPixel(150, 50)) > Color.green(result.getPixel(150, 50)) + 60);
    }

    @Test
    public void blurScreenGivesTheEditorTheBlurredStroke() {
        BlurLayout blur = screen("Blur", BlurLayout.class, 903);
        BlurView view = blur.blurView;
        SplashLayoutTest.stroke(view, view.matrixValues, 50, 20, 180);
        blur.findViewById(R.id.ivBlurSave).performClick();
        Bitmap result = back(blur);
        // the block's edge is blurred into the green
        assertTrue(!near(result.getPixel(80, 50), Color.RED) && !near(result.getPixel(80, 50), GREEN));
    }

    @Test
    public void aScreenLeftWithBackKeepsThePhotoAndBringsTheToolsBack() {
        SplashLayout splash = screen("Splash", SplashLayout.class, 900);
        // Leaves without saving. Whatever result code the screen sets is still delivered, and the
        // editor must show its tools again, hide the loading view and keep just the one history
        // entry.
        splash.onBackPressed();
        shadowOf(editor).receiveResult(started, shadowOf(splash).getResultCode(), shadowOf(splash).getResultIntent());
        assertEquals(View.VISIBLE, editor.mainToolsLayout.getVisibility());
        assertEquals(View.GONE, editor.loadingView.getVisibility());
        assertEquals(1, editor.photoView.history.size());
    }
}
