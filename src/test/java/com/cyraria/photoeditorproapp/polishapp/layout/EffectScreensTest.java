/*
 * Opens the Art, Drip, Neon, Wing and Pix Lab screens on one synthetic photo of a person on green,
 * drives their controls and checks colours in the picture each hands back. It also checks that the
 * erase buttons round-trip through StickerEraseActivity, and that a screen opened from the
 * editor's tool strip replaces the editor's image. open puts a fresh photo in the static
 * BitmapHolder.bitmap, builds the screen and polls until it is ready. save empties the holder,
 * clicks save and returns what the screen left there. Expected colours come from blend and screen
 * and are compared by assertColor within 15 per channel.
 */
package com.cyraria.photoeditorproapp.polishapp.layout;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.FailedShowAd;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import com.cyraria.photoeditorproapp.polishapp.eraser.StickerEraseActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Function;
import java.util.function.Predicate;

import app.ui.adapter.EditorToolAdapter;
import app.ui.util.BitmapHolder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EffectScreensTest {
    static final int GREEN = Color.rgb(50, 160, 60);
    static final int RED = Color.rgb(220, 40, 40);

    // A green photo with a person left of the middle: red head round (120, 120), blue body x 80..160.
    static Bitmap photo() {
        // The head spans x and y 80..160, and the body fills x 80..160 from y 170 down, so no
        // point lies in both.
        Bitmap photo = Bitmap.createBitmap(300, 400, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(GREEN);
        Paint paint = new Paint();
        paint.setColor(RED);
        canvas.drawCircle(120, 120, 40, paint);
        paint.setColor(Color.BLUE);
        canvas.drawRect(80, 170, 160, 400, paint);
        return photo;
    }

    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            // Up to 300 rounds of 20 ms looper time plus 10 ms sleep, after which the condition
            // must hold.
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    // Opens a screen on the photo and waits until it shows the cut-out (ready).
    static <T extends Activity> T open(Class<T> screen, Predicate<T> ready) throws InterruptedException {
        // Screens get no extras, only this holder, so it is set before buildActivity.
        BitmapHolder.bitmap = photo();
        T activity = Robolectric.buildActivity(screen, new Intent()).setup().get();
        waitFor(() -> ready.test(activity));
        return activity;
    }

    // Clicks the save button and returns the picture handed back to the editor.
    static Bitmap save(Activity activity, int button) throws InterruptedException {
        // Emptying the holder first makes the returned bitmap the one the save wrote, not the
        // photo open left there; a save that writes nothing returns null.
        BitmapHolder.bitmap = null;
        activity.findViewById(button).performClick();
        waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("done", shadowOf(activity).getResultIntent().getStringExtra("MESSAGE"));
        return BitmapHolder.bitmap;
    }

    static void assertColor(int expected, int actual) {
        String message = Integer.toHexString(expected) + " vs " + Integer.toHexString(actual);
        // Alpha is not compared.
        assertTrue(message, Math.abs(Color.red(expected) - Color.red(actual)) < 16
                && Math.abs(Color.green(expected) - Color.green(actual)) < 16
                && Math.abs(Color.blue(expected) - Color.blue(actual)) < 16);
    }

    /**
     * Per-channel linear mix truncated to int: f 0 gives a, f 1 gives b, and 0.5 the midpoint.
     */
    static int blend(int a, int b, float f) {
        return Color.rgb((int) (Color.red(a) * (1 - f) + Color.red(b) * f), (int) (Color.green(a) * (1 - f) + Color.green(b) * f),
                (int) (Color.blue(a) * (1 - f) + Color.blue(b) * f));
    }

    static void pick(Activity activity, int list, int position) {
        RecyclerView recyclerView = activity.findViewById(list);
        // Returns null for a position that is not laid out; the looper is idled so work the click
        // posts runs before any checks.
        recyclerView.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * One move straight to the end point, then up, 10 ms apart.
     */
    static void drag(View view, float x, float y, float toX, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void artShowsTheCutOutOverItsScaledFlippedShadowAndGrayPhoto() throws Exception {
        ArtLayout art = open(ArtLayout.class, a -> a.imageView.getDrawable() != null);
        // The shadow's expected colour is the app's mainColor.
        int shadow = ContextCompat.getColor(art, R.color.mainColor);
        // Scale 1.5 about the middle (x 150): the body's shadow spans x 45..165.
        art.scaleSeekBar.setProgress(25);
        art.findViewById(R.id.ivArtFlip).performClick();
        // the scale bar moved after the flip keeps it
        art.scaleSeekBar.setProgress(50);
        art.scaleSeekBar.setProgress(25);
        Bitmap result = save(art, R.id.ivArtSave);
        // Flipped, it spans x 135..255; the person stays in front, the photo turns gray.
        assertColor(Color.BLUE, result.getPixel(100, 300));
        assertColor(RED, result.getPixel(120, 120));
        assertColor(shadow, result.getPixel(220, 300));
        int gray = result.getPixel(60, 300);
        // Gray means equal channels, checked exactly rather than within tolerance.
        assertTrue(Color.red(gray) == Color.green(gray) && Color.green(gray) == Color.blue(gray));
    }

    @Test
    public void dripPaintsTheCutOutWithAStyleOverAColourAndABackgroundDraggedIntoPlace() throws Exception {
        DripLayout drip = open(DripLayout.class, a -> a.cutoutBitmap != null);
        pick(drip, R.id.rvDripStyle, 1);
        pick(drip, R.id.rvDripColor, 3);
        pick(drip, R.id.rvDripBackground, 1);
        // With the panel folded the picture is 288 x 384 px from x 16; the background moves 60 px right,
        // baring the colour at the left.
        drip.findViewById(R.id.ivDripHidePanel).performClick();
        ShadowLooper.idleMainLooper();
        // In photo pixels the 60 px move is 60 / 0.96 = 62.5, so photo x 20 shows the bared colour
        // and x 280 the background.
        drag(drip.backgroundView, 100, 100, 160, 100);
        Bitmap result = save(drip, R.id.ivDripSave);
        // The result keeps the photo's 300 × 400 size, not the folded display's 288 × 384.
        assertEquals(300, result.getWidth());
        assertEquals(400, result.getHeight());
        int style = Color.rgb(0x1E, 0x88, 0xE5);
        // The style multiplies the cut-out channel by channel; for the red head that gives about
        // (25, 21, 35).
        assertColor(Color.rgb(Color.red(RED) * Color.red(style) / 255, Color.green(RED) * Color.green(style) / 255,
                Color.blue(RED) * Color.blue(style) / 255), result.getPixel(120, 120));
        assertColor(Color.rgb(0x00, 0x89, 0x7B), result.getPixel(280, 20));
        assertColor(Color.parseColor("#607D8B"), result.getPixel(20, 20));
    }

    @Test
    public void neonRingsFromEachTabGoRoundThePersonAtTheirOpacity() throws Exception {
        NeonLayout neon = open(NeonLayout.class, a -> a.cutoutBitmap != null);
        int[] tabs = {R.id.llNeonTab1, R.id.llNeonTab2, R.id.llNeonTab3};
        int[] rings = {Color.rgb(0xFF, 0x40, 0x81), Color.rgb(0xFF, 0x91, 0x00), Color.rgb(0x65, 0x1F, 0xFF)};
        // Item 1 of each tab must show that tab's ring colour at (255, 150), right of the head.
        for (int i = 0; i < 3; i++) {
            neon.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            pick(neon, R.id.rvNeon, 1);
            assertColor(rings[i], ((BitmapDrawable) neon.neonImage.getDrawable()).getBitmap().getPixel(255, 150));
        }
        neon.opacitySeekBar.setProgress(50);
        Bitmap result = save(neon, R.id.ivNeonSave);
        // The ring's upper half is behind the head, its lower half before the body.
        assertColor(blend(GREEN, rings[2], 0.5f), result.getPixel(255, 150));
        assertColor(RED, result.getPixel(95, 115));
        assertColor(blend(Color.BLUE, rings[2], 0.5f), result.getPixel(150, 310));
    }

    static int screen(int a, int b) {
        // Screen blend per channel is 255 − (255 − a)(255 − b) / 255 with integer division;
        // screen(GREEN, first) is (255, 169, 112).
        return Color.rgb(255 - (255 - Color.red(a)) * (255 - Color.red(b)) / 255, 255 - (255 - Color.green(a)) * (255 - Color.green(b)) / 255,
                255 - (255 - Color.blue(a)) * (255 - Color.blue(b)) / 255);
    }

    @Test
    public void pixLabScreensAStyleOverThePhoto() throws Exception {
        PixLabLayout lab = open(PixLabLayout.class, a -> a.resultBitmap != null);
        int first = Color.rgb(0xFF, 0x17, 0x44);
        // Before any pick the screen already shows the first style.
        assertColor(screen(GREEN, first), ((BitmapDrawable) lab.imageView.getDrawable()).getBitmap().getPixel(10, 10));
        pick(lab, R.id.rvLab, 1);
        Bitmap result = save(lab, R.id.ivLabSave);
        int second = Color.rgb(0x29, 0x79, 0xFF);
        assertColor(screen(GREEN, second), result.getPixel(10, 10));
        assertColor(screen(RED, second), result.getPixel(120, 120));
    }

    @Test
    public void pixLabSavesWhenTheAdFailsToShow() throws Exception {
        PixLabLayout lab = open(PixLabLayout.class, a -> a.resultBitmap != null);
        ShadowLooper.idleMainLooper();
        // Passes a FailedShowAd to the loaded callback; the save must still finish and return
        // resultBitmap itself.
        lab.new InterstitialCallback().onAdLoaded(new FailedShowAd());
        assertSame(lab.resultBitmap, save(lab, R.id.ivLabSave));
    }

    @Test
    public void wingsGoBehindThePersonDraggedAndAtTheirOpacity() throws Exception {
        WingLayout wing = open(WingLayout.class, a -> a.cutoutBitmap != null);
        wing.opacitySeekBar.setProgress(50);
        // The left wing's middle is at (82, 200) of the photo; dragged 50 px down it is at (82, 253).
        drag(wing.overlayLayout, 160, 188, 160, 238);
        Bitmap result = save(wing, R.id.ivWingSave);
        // (40, 260) falls in the moved wing at half opacity over green, and (40, 160) is now plain
        // green; (120, 260) stays blue because the body is in front.
        assertColor(blend(GREEN, Color.rgb(0xB3, 0xE5, 0xFC), 0.5f), result.getPixel(40, 260));
        assertColor(GREEN, result.getPixel(40, 160));
        assertColor(Color.BLUE, result.getPixel(120, 260));
    }

    // Opens the eraser from the screen's erase button, wipes the head and saves; the screen takes the result back.
    static void eraseHead(Activity screen, int button, String from, Function<Activity, Bitmap> cutout) throws Exception {
        // The cut-out before erasing, kept for the identity checks.
        Bitmap before = cutout.apply(screen);
        screen.findViewById(button).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(from, intent.getStringExtra("openFrom"));
        // The eraser gets the cut-out through the static previewBitmap, as the same instance.
        assertSame(before, StickerEraseActivity.previewBitmap);
        StickerEraseActivity eraser = Robolectric.buildActivity(StickerEraseActivity.class, intent).setup().get();
        waitFor(() -> eraser.eraseView != null && eraser.eraseView.getParent() != null && eraser.eraseView.getWidth() > 0);
        eraser.brushSizeSeekBar.setProgress(20);
        // Cut-out points shift by the eraser's 42 px padding, then map onto the screen.
        float[] points = {90 + 42, 162, 150 + 42, 162};
        eraser.eraseView.getImageMatrix().mapPoints(points);
        drag(eraser.eraseView, points[0], points[1], points[2], points[3]);
        eraser.findViewById(R.id.ivSave).performClick();
        // No result data is passed; the wait then compares references until the screen's cut-out
        // is replaced by a new bitmap.
        shadowOf(screen).receiveResult(intent, Activity.RESULT_OK, null);
        waitFor(() -> cutout.apply(screen) != before);
        // The head at (120, 120) is clear, and the body below it keeps its exact blue.
        assertEquals(0, Color.alpha(cutout.apply(screen).getPixel(120, 120)));
        assertEquals(Color.BLUE, cutout.apply(screen).getPixel(120, 300));
    }

    @Test
    public void eraseButtonsOpenTheEraserOnTheCutOutAndTakeTheErasedOneBack() throws Exception {
        // ArtLayout counts as ready once its image view has a drawable, the others once
        // cutoutBitmap is set.
        eraseHead(open(ArtLayout.class, a -> a.imageView.getDrawable() != null), R.id.ivArtErase, "openFromArt", a -> ((ArtLayout) a).cutoutBitmap);
        eraseHead(open(DripLayout.class, a -> a.cutoutBitmap != null), R.id.ivDripErase, "openFromDrip", a -> ((DripLayout) a).cutoutBitmap);
        eraseHead(open(NeonLayout.class, a -> a.cutoutBitmap != null), R.id.ivNeonErase, "openFromNeon", a -> ((NeonLayout) a).cutoutBitmap);
        eraseHead(open(WingLayout.class, a -> a.cutoutBitmap != null), R.id.ivWingErase, "openFromWing", a -> ((WingLayout) a).cutoutBitmap);
    }

    @Test
    public void eachScreenOpensFromTheEditorStripAndItsPictureBecomesTheEditorsImage() throws Exception {
        // The editor is given a PNG of the photo through its SELECTED_PHOTOS path list.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "person.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo().compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class)
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(file.getAbsolutePath())));
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        RecyclerView strip = editor.findViewById(R.id.rvEditorTools);
        List<EditorToolAdapter.ToolItem> tools = ((EditorToolAdapter) strip.getAdapter()).tools;
        String[] labels = {"Art", "Drip", "Neon", "Wing", "Pix Lab"};
        int[] saves = {R.id.ivArtSave, R.id.ivDripSave, R.id.ivNeonSave, R.id.ivWingSave, R.id.ivLabSave};
        for (int i = 0; i < labels.length; i++) {
            int position = 0;
            // Finds each tool by label; a missing label runs past the list and the get throws.
            while (!tools.get(position).label.equals(labels[i])) {
                position++;
            }
            // The strip is scrolled and laid out first, since findViewHolderForAdapterPosition
            // gives null for positions off screen.
            strip.scrollToPosition(position);
            ShadowLooper.idleMainLooper();
            strip.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.rlWrapperAdjust).performClick();
            waitFor(() -> shadowOf(editor).peekNextStartedActivityForResult() != null);
            Intent started = shadowOf(editor).getNextStartedActivityForResult().intent;
            // Builds whichever screen the editor started, by the class name in its intent, with
            // that same intent.
            Activity screen = Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started)
                    .setup().get();
            View progress = screen.findViewById(R.id.progressBar);
            // Screens without a progressBar are not waited on; the others are waited on until it
            // is gone.
            waitFor(() -> progress == null || progress.getVisibility() == View.GONE);
            Bitmap result = save(screen, saves[i]);
            shadowOf(editor).receiveResult(started, Activity.RESULT_OK, shadowOf(screen).getResultIntent());
            // sameAs compares size, config and pixels, so the editor must now show exactly the
            // saved picture.
            assertTrue(labels[i], result.sameAs(editor.photoView.getCurrentBitmap()));
        }
    }
}
