/*
 * Robolectric tests that open each editor tool dialog (Mirror, Crop, Ratio, Frame, HSL, Mosaic,
 * Colored and Splash) in a freshly built activity. Each test drives the dialog through clicks,
 * list items and synthetic touches, presses its save button and checks the Bitmap handed to its
 * callback. Every callback writes into the shared result reference, which awaitResult polls while
 * idling the paused main looper. Pixel checks go through near and isGray, which allow for colour
 * drift from scaling, blurring and filtering. Further tests check dialogs kept across activity
 * recreation and saves that go on when a full-screen ad fails to show.
 */
package app.ui.mirror;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.FailedShowAd;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.layout.SplashLayoutTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;

import ads.manager.AdManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The editor's tool dialogs, each driven through its own views in a plain activity, its result
 * taken by a callback as the editor will take it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ToolDialogsTest {

    /**
     * Holds the bitmap the dialog under test passes to result::set. Tests that save several times
     * set it back to null before each save, so awaitResult cannot return an earlier dialog's
     * bitmap.
     */
    private final AtomicReference<Bitmap> result = new AtomicReference<>();

    /**
     * Runs every task queued on the main looper, so posted layout work and results delivered back
     * on the main thread take effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each call builds a new activity. The idle lets the show transaction and first layout run,
     * because getView would otherwise still be null.
     */
    private View show(DialogFragment dialog) {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        dialog.show(activity.getSupportFragmentManager(), "tool");
        idle();
        return dialog.getView();
    }

    /** Waits for a save task: its work runs off the main thread, its result comes back on it. */
    private Bitmap awaitResult() throws InterruptedException {
        // Tries at most 500 times with a 10 ms sleep each, about five seconds in all. The sleep
        // gives the background work time to run, and the idle then delivers its main-thread
        // callback.
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            idle();
        }
        assertNotNull("no result", result.get());
        return result.get();
    }

    /**
     * xy holds x,y pairs: the first pair is ACTION_DOWN, the last is ACTION_UP and any pairs
     * between are ACTION_MOVE. Event times step by i * 10 with i advancing by 2, so 8 floats give
     * DOWN at t, MOVE at t+20 and t+40, and UP at t+60. Callers repeat the last point so the UP
     * lands where the final move ended.
     */
    private static void touch(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // The down time is t for every event, so the whole array forms a single gesture. The
            // event is recycled once dispatchTouchEvent returns.
            MotionEvent e = MotionEvent.obtain(t, t + i * 10, action, xy[i], xy[i + 1], 0);
            view.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    /**
     * Scrolling first makes sure a holder exists for the position. The 50 ms of looper time lets
     * the list lay it out; without it findViewHolderForAdapterPosition can return null and the
     * click throws.
     */
    private static void clickItem(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** A quick double tap on an item: the second tap comes before the refreshed list is laid out again. */
    private static void doubleTapItem(View root, int listId, int position) {
        RecyclerView list = root.findViewById(listId);
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        View item = list.findViewHolderForAdapterPosition(position).itemView;
        // Both clicks go to the same itemView with no idle between them, so the second arrives
        // while the refresh started by the first is still queued.
        item.performClick();
        item.performClick();
        idle();
    }

    /** w x h: left half of colour a, right half of colour b. */
    private static Bitmap halves(int w, int h, int a, int b) {
        // Splits at w / 2f, so a 100-wide bitmap has colour a in columns 0-49 and colour b in
        // columns 50-99.
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setColor(a);
        canvas.drawRect(0, 0, w / 2f, h, paint);
        paint.setColor(b);
        canvas.drawRect(w / 2f, 0, w, h, paint);
        return bitmap;
    }

    private static Bitmap solid(int w, int h, int color) {
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    /**
     * Each of red, green and blue must differ by less than 40. Alpha is ignored.
     */
    private static boolean near(int color, int expected) {
        return Math.abs(Color.red(color) - Color.red(expected)) < 40
                && Math.abs(Color.green(color) - Color.green(expected)) < 40
                && Math.abs(Color.blue(color) - Color.blue(expected)) < 40;
    }

    /**
     * Red-green and green-blue must each differ by less than 20, so black, white and mid greys all
     * pass.
     */
    private static boolean isGray(int color) {
        return Math.abs(Color.red(color) - Color.green(color)) < 20 && Math.abs(Color.green(color) - Color.blue(color)) < 20;
    }

    @Test
    public void mirrorLayoutsMirrorThePhotoAndSaveTheMirroredImage() throws Exception {
        MirrorDialogFragment dialog = new MirrorDialogFragment();
        dialog.previewBitmap = halves(100, 100, Color.RED, Color.BLUE);
        dialog.editorHost = result::set;
        View root = show(dialog);

        // every layout, from both tabs, shows the photo with a mirrored partner
        int[][] layouts = {
                {R.id.squareLayout2d_1, R.id.imageView2D_1, R.id.imageView2D_2},
                {R.id.squareLayout2d_3, R.id.imageView2D_3, R.id.imageView2D_4},
                {R.id.squareLayout2d_5, R.id.imageView2D_5, R.id.imageView2D_6},
                {R.id.squareLayout2d_7, R.id.imageView2D_7, R.id.imageView2D_8},
                {R.id.squareLayout2d_9, R.id.imageView2D_9, R.id.imageView2D_10},
                {R.id.squareLayout2d_11, R.id.imageView2D_11, R.id.imageView2D_12},
                {R.id.squareLayout3d_1, R.id.imageView3D_1, R.id.imageView3D_2},
                {R.id.squareLayout3d_3, R.id.imageView3D_3, R.id.imageView3D_4}};
        // Indices 0-5 are positions 0-5 on the 2D tab and indices 6-7 are positions 0-1 on the 3D
        // tab (i - 6). The tab is clicked again on every pass before its list is used.
        for (int i = 0; i < layouts.length; i++) {
            root.findViewById(i < 6 ? R.id.rl2D : R.id.rl3D).performClick();
            idle();
            clickItem(root, R.id.rvMirror, i < 6 ? i : i - 6);
            assertEquals(View.VISIBLE, root.findViewById(layouts[i][0]).getVisibility());
            View a = root.findViewById(layouts[i][1]);
            View b = root.findViewById(layouts[i][2]);
            // A negative product of the two scales on one axis means one view of the pair is
            // flipped on that axis relative to the other.
            assertTrue("layout " + i, a.getScaleX() * b.getScaleX() < 0 || a.getScaleY() * b.getScaleY() < 0);
        }
        // the three-way strip mirrors at both inner edges
        assertTrue(root.findViewById(R.id.imageView2D_12).getScaleX() * root.findViewById(R.id.imageView2D_13).getScaleX() < 0);

        // back on 3D-1: dragging one half moves its mirrored partner the other way
        clickItem(root, R.id.rvMirror, 0);
        // After the 3D tab's position 0 is chosen again, these are the two halves of 3D-1.
        View left = root.findViewById(R.id.imageView3D_1);
        View right = root.findViewById(R.id.imageView3D_2);
        // Drags from x 50 to x 70 at a fixed y, a move of 20 px to the right. The final point is
        // repeated for the UP.
        touch(root.findViewById(R.id.drag3D_1), 50, 50, 60, 50, 70, 50, 70, 50);
        assertTrue(left.getTranslationX() > 0);
        // The partner must move by the same amount in the opposite direction, to within 0.01.
        assertEquals(-left.getTranslationX(), right.getTranslationX(), 0.01f);

        root.findViewById(R.id.imageViewSaveMirror).performClick();
        Bitmap mirrored = awaitResult();
        int w = mirrored.getWidth();
        int h = mirrored.getHeight();
        // the two halves mirror each other about the centre line
        assertTrue(near(mirrored.getPixel(w / 4, h / 2), mirrored.getPixel(w - 1 - w / 4, h / 2)));
        // Both outer edges are red, so the right half shows the red left half flipped rather than
        // the original blue.
        assertTrue(near(mirrored.getPixel(2, h / 2), Color.RED));
        assertTrue(near(mirrored.getPixel(w - 3, h / 2), Color.RED));
    }

    /** Whether the picture is its own mirror image about its middle line, down or across. */
    private static boolean mirrors(Bitmap b, boolean down) {
        // Samples every 6 px starting 3 px in from each edge. Each sample is compared with its
        // reflection across the horizontal middle (down) or the vertical middle (across).
        int w = b.getWidth(), h = b.getHeight(), samples = 0, off = 0;
        for (int x = 3; x < w - 3; x += 6) {
            for (int y = 3; y < h - 3; y += 6, samples++) {
                off += near(b.getPixel(x, y), down ? b.getPixel(x, h - 1 - y) : b.getPixel(w - 1 - x, y)) ? 0 : 1;
            }
        }
        // The picture passes when fewer than 1 sample in 25 differs. For 300 x 200 there are 49 x
        // 33 = 1617 samples, so at most 64 may differ.
        return off * 25 < samples;
    }

    @Test
    @Config(qualifiers = "h640dp") // room for the whole square layout
    public void eachKindOfPairIsAMirrorWhenChosenAfterADragOfEitherHalfAndSaved() throws Exception {
        // {layout, its halves, mirrored top to bottom}: side by side 2D-1 (as 3D-1), 2D-2, 2D-4; one above the other 2D-3, 2D-5
        int[][] pairs = {{0, R.id.drag2D_1, R.id.drag2D_2, 0}, {1, R.id.drag2D_3, R.id.drag2D_4, 0},
                {2, R.id.drag2D_5, R.id.drag2D_6, 1}, {3, R.id.drag2D_7, R.id.drag2D_8, 0},
                {4, R.id.drag2D_9, R.id.drag2D_10, 1}};
        // Each layout gets a fresh dialog and activity, with result cleared first.
        for (int[] pair : pairs) {
            result.set(null);
            MirrorDialogFragment dialog = new MirrorDialogFragment();
            // no symmetry: red, green above blue, yellow
            dialog.previewBitmap = halves(300, 200, Color.RED, Color.GREEN);
            // The source is red and green over blue and yellow, so it mirrors on neither axis, and
            // any symmetry found comes from the layout itself.
            new Canvas(dialog.previewBitmap).drawBitmap(halves(300, 100, Color.BLUE, Color.YELLOW), 0, 100, null);
            dialog.editorHost = result::set;
            View root = show(dialog);
            root.findViewById(R.id.rl2D).performClick();
            clickItem(root, R.id.rvMirror, pair[0]);
            String layout = "2D-" + (pair[0] + 1);
            // The first check is on the composed frame before any drag. captureView of
            // frameWrapper gives the same view that is shown.
            assertTrue(layout, mirrors(dialog.captureView(dialog.frameWrapper), pair[3] == 1));
            for (int half = 1; half <= 2; half++) {
                // Drags each half in turn from (40,40) to (70,70). The whole frame must still
                // mirror afterwards, which holds only if the other half follows the drag.
                touch(root.findViewById(pair[half]), 40, 40, 55, 55, 70, 70, 70, 70);
                assertTrue(layout + " dragged " + half, mirrors(dialog.captureView(dialog.frameWrapper), pair[3] == 1));
            }
            root.findViewById(R.id.imageViewSaveMirror).performClick();
            // The saved result must mirror on the same axis as the preview.
            assertTrue(layout + " saved", mirrors(awaitResult(), pair[3] == 1));
        }
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void afterAPinchTheFingerLeftDragsThePictureOnFromWhereItIs() throws Exception {
        // {on the 3D tab, position in the list, a half}: 3D-1, 3D-2 (four ways), 2D-2, 2D-4 (up and down), 2D-6 (three ways)
        int[][] layouts = {{1, 0, R.id.drag3D_1}, {1, 1, R.id.drag3D_3}, {0, 1, R.id.drag2D_3},
                {0, 3, R.id.drag2D_7}, {0, 5, R.id.drag2D_11}};
        // No editorHost is set, because this test only moves pictures and never saves.
        MirrorDialogFragment dialog = new MirrorDialogFragment();
        dialog.previewBitmap = halves(100, 100, Color.RED, Color.BLUE);
        View root = show(dialog);
        for (int[] layout : layouts) {
            // layout[0] chooses the tab and layout[1] the position in that tab's list.
            root.findViewById(layout[0] == 1 ? R.id.rl3D : R.id.rl2D).performClick();
            idle();
            clickItem(root, R.id.rvMirror, layout[1]);
            ViewGroup half = root.findViewById(layout[2]);
            // the drag goes right and down: the picture follows the finger, not back to where the pinch began
            SplashLayoutTest.pinchThenDrag(half, half.getWidth() / 2f, half.getHeight() / 2f, 8, 8);
            idle();
            // The half's first child is taken as the picture. A positive sum of its translations
            // means it ended up moved towards the drag, to the right and down.
            View picture = half.getChildAt(0);
            assertTrue(layout[1] + ": " + picture.getTranslationX() + ", " + picture.getTranslationY(),
                    picture.getTranslationX() + picture.getTranslationY() > 0);
        }
    }

    @Test
    public void cropWithARatioRotateAndFlip() throws Exception {
        CropDialogFragment dialog = new CropDialogFragment();
        dialog.sourceBitmap = halves(200, 100, Color.RED, Color.BLUE);
        dialog.callback = result::set;
        View root = show(dialog);

        clickItem(root, R.id.rvRatio, 1); // 1:1
        root.findViewById(R.id.rlRotate90).performClick(); // red on top, blue below
        root.findViewById(R.id.rlVFlip).performClick(); // upside down
        root.findViewById(R.id.ivSaveCrop).performClick();
        Bitmap cropped = awaitResult();
        // A 1:1 crop of the 200 x 100 source is limited by its 100 px height, giving 100 x 100.
        assertEquals(100, cropped.getWidth());
        assertEquals(100, cropped.getHeight());
        // Near the top (y 10) the result must be blue and near the bottom (y 90) red, which is the
        // turned order reversed by the flip.
        assertTrue(near(cropped.getPixel(50, 10), Color.BLUE));
        assertTrue(near(cropped.getPixel(50, 90), Color.RED));
    }

    @Test
    public void ratioPutsThePhotoOnTheBlurredBackdropAtThatShape() throws Exception {
        RatioDialog dialog = new RatioDialog();
        dialog.sourceBitmap = solid(100, 100, Color.RED);
        dialog.blurBitmap = solid(50, 50, Color.BLUE);
        dialog.listener = result::set;
        View root = show(dialog);

        doubleTapItem(root, R.id.rvRatio, 4); // 9:16
        // Lets the double tap's refresh and any delayed layout finish before save is pressed.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        root.findViewById(R.id.ivSaveRatio).performClick();
        Bitmap framed = awaitResult();
        // 9 / 16 is 0.5625; the saved width-to-height ratio must be within 0.02 of it.
        assertEquals(9f / 16f, (float) framed.getWidth() / framed.getHeight(), 0.02f);
        // the square photo in the middle, the backdrop above and below it
        assertTrue(near(framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2), Color.RED));
        // Two pixels below the top edge lies the blue backdrop rather than the photo.
        assertTrue(near(framed.getPixel(framed.getWidth() / 2, 2), Color.BLUE));
    }

    /** Frame, Mirror, Ratio and HSL keep the photo through a rotation: shown again, and saved. */
    @Test
    public void retainedDialogsShowAndSaveThePhotoAfterARotation() throws Exception {
        FrameFragment frame = new FrameFragment();
        frame.sourceBitmap = solid(100, 100, Color.RED);
        frame.callback = result::set;
        MirrorDialogFragment mirror = new MirrorDialogFragment();
        mirror.previewBitmap = solid(100, 100, Color.RED);
        mirror.editorHost = result::set;
        RatioDialog ratio = new RatioDialog();
        ratio.sourceBitmap = solid(100, 100, Color.RED);
        ratio.blurBitmap = solid(50, 50, Color.BLUE);
        ratio.listener = result::set;
        HslDialog hsl = new HslDialog();
        hsl.sourceBitmap = solid(100, 100, Color.RED);
        hsl.listener = result::set;
        // {dialog, its photo views, its save button}
        Object[][] dialogs = {{frame, new int[]{R.id.ivFrame}, R.id.ivSave},
                {mirror, new int[]{R.id.imageView3D_1}, R.id.imageViewSaveMirror},
                {ratio, new int[]{R.id.ivRatio, R.id.ivBlur}, R.id.ivSaveRatio},
                {hsl, new int[]{R.id.ivRatio}, R.id.ivSaveRatio}};
        // Each dialog is shown in its own ActivityController. recreate() rebuilds the activity as
        // a configuration change does.
        for (Object[] entry : dialogs) {
            result.set(null);
            DialogFragment dialog = (DialogFragment) entry[0];
            String name = dialog.getClass().getSimpleName();
            ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
            dialog.show(controller.get().getSupportFragmentManager(), "tool");
            idle();
            controller.recreate();
            idle();
            // The same fragment instance must be found again under its tag after recreation.
            assertSame(name, dialog, controller.get().getSupportFragmentManager().findFragmentByTag("tool"));
            View root = dialog.getView();
            for (int id : (int[]) entry[1]) {
                // Every listed photo view must still hold a bitmap that has not been recycled.
                Bitmap shown = ((BitmapDrawable) ((ImageView) root.findViewById(id)).getDrawable()).getBitmap();
                assertTrue(name, shown != null && !shown.isRecycled());
            }
            root.findViewById((int) entry[2]).performClick();
            Bitmap saved = awaitResult();
            // Saving after recreation still gives the red photo at the centre.
            assertTrue(name, near(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2), Color.RED));
        }
    }

    @Test
    public void framePaddingAndColourOrGradientAroundThePhoto() throws Exception {
        FrameFragment dialog = new FrameFragment();
        dialog.sourceBitmap = solid(100, 100, Color.RED);
        dialog.callback = result::set;
        View root = show(dialog);

        clickItem(root, R.id.rvColor, 1); // black
        // Swipes across the padding bar from x 300 to x 100. The photo's left offset inside its
        // parent then serves as the padding and must be positive.
        touch(root.findViewById(R.id.seekbarOverlay), 300, 20, 200, 20, 100, 20, 100, 20);
        assertTrue(dialog.paddingSeekBar != null);
        ImageView photo = root.findViewById(R.id.ivFrame);
        int padding = photo.getLeft();
        assertTrue("padding " + padding, padding > 0);
        root.findViewById(R.id.ivSave).performClick();
        Bitmap framed = awaitResult();
        // Pixel (1,1) lies in the frame rather than the photo, so it takes the chosen black.
        assertTrue(near(framed.getPixel(1, 1), Color.BLACK));
        assertTrue(near(framed.getPixel(framed.getWidth() / 2, framed.getHeight() / 2), Color.RED));

        // the gradient tab gives a gradient frame
        result.set(null);
        dialog = new FrameFragment();
        dialog.sourceBitmap = solid(100, 100, Color.RED);
        dialog.callback = result::set;
        root = show(dialog);
        root.findViewById(R.id.rlGradient).performClick();
        idle();
        clickItem(root, R.id.rvGradient, 0);
        touch(root.findViewById(R.id.seekbarOverlay), 300, 20, 200, 20, 100, 20, 100, 20);
        root.findViewById(R.id.ivSave).performClick();
        framed = awaitResult();
        int w = framed.getWidth();
        int h = framed.getHeight();
        // Opposite corners differ and the top-left corner is coloured, so the frame is a coloured
        // gradient rather than one flat colour or grey.
        assertTrue(!near(framed.getPixel(1, 1), framed.getPixel(w - 2, h - 2)));
        assertTrue(!isGray(framed.getPixel(1, 1)));
    }

    @Test
    public void hslBarsChangeTheChosenColourRange() throws Exception {
        HslDialog dialog = new HslDialog();
        // 60 x 60, red in columns 0-29 and green in columns 30-59.
        dialog.sourceBitmap = halves(60, 60, Color.RED, Color.GREEN);
        dialog.listener = result::set;
        View root = show(dialog);
        ImageView preview = root.findViewById(R.id.ivRatio);

        // red is chosen: the hue bar turns the red half green and leaves the green half
        ((android.widget.SeekBar) root.findViewById(R.id.hue)).setProgress(120);
        Bitmap shown = ((android.graphics.drawable.BitmapDrawable) preview.getDrawable()).getBitmap();
        assertTrue(near(shown.getPixel(10, 30), Color.GREEN));
        // assertEquals rather than near: the green half must stay exactly unchanged, because only
        // the chosen red range moves.
        assertEquals(Color.GREEN, shown.getPixel(50, 30));
        // the lightness bar darkens the same range
        ((android.widget.SeekBar) root.findViewById(R.id.light)).setProgress(-50);
        shown = ((android.graphics.drawable.BitmapDrawable) preview.getDrawable()).getBitmap();
        // A green channel below 180 means the hue-shifted half got darker.
        assertTrue(Color.green(shown.getPixel(10, 30)) < 180);
        assertEquals(Color.GREEN, shown.getPixel(50, 30));

        // green chosen: the saturation bar greys the green pixels (now both halves)
        root.findViewById(R.id.green).performClick();
        ((android.widget.SeekBar) root.findViewById(R.id.sat)).setProgress(-100);
        shown = ((android.graphics.drawable.BitmapDrawable) preview.getDrawable()).getBitmap();
        // After the hue shift both halves are green, so x = 50 in the originally green half is
        // greyed as well.
        assertTrue(isGray(shown.getPixel(50, 30)));

        root.findViewById(R.id.ivSaveRatio).performClick();
        // The saved bitmap carries the same greying as the preview.
        assertTrue(isGray(awaitResult().getPixel(50, 30)));
    }

    /** 100 x 100 of 2 px black and white stripes: its blur is mid grey. */
    private static Bitmap stripes() {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++) {
            for (int y = 0; y < 100; y++) {
                // (x / 2) % 2 makes columns 0-1 black, 2-3 white, 4-5 black and so on.
                bitmap.setPixel(x, y, (x / 2) % 2 == 0 ? Color.BLACK : Color.WHITE);
            }
        }
        return bitmap;
    }

    @Test
    public void mosaicStrokesRevealTheMosaicWithUndoAndRedo() throws Exception {
        MosaicFragment dialog = new MosaicFragment();
        dialog.originalBitmap = stripes();
        dialog.callback = result::set;
        View root = show(dialog);
        View view = root.findViewById(R.id.mosaicView);
        float w = view.getWidth();
        float h = view.getHeight();

        // One horizontal stroke across the middle, from 10% to 90% of the view's width.
        touch(view, w * 0.1f, h / 2, w * 0.5f, h / 2, w * 0.9f, h / 2, w * 0.9f, h / 2);
        assertEquals(1, dialog.mosaicView.paths.size());
        root.findViewById(R.id.ivUndo).performClick();
        // Undo removes the only stroke, leaving no paths.
        assertEquals(0, dialog.mosaicView.paths.size());
        root.findViewById(R.id.ivRedo).performClick();
        assertEquals(1, dialog.mosaicView.paths.size());
        // A second redo, with nothing left to redo, must leave the count at 1.
        root.findViewById(R.id.ivRedo).performClick();
        assertEquals(1, dialog.mosaicView.paths.size());

        root.findViewById(R.id.ivSave).performClick();
        Bitmap mosaic = awaitResult();
        int onStroke = mosaic.getPixel(50, 50);
        // On the stroke the black and white stripes blend to a grey, with red between 60 and 200.
        assertTrue("blurred " + Integer.toHexString(onStroke), isGray(onStroke) && Color.red(onStroke) > 60 && Color.red(onStroke) < 200);
        int off = mosaic.getPixel(50, 5);
        // Row 5 lies off the stroke, so the pixel there stays exactly black or white.
        assertTrue(off == Color.BLACK || off == Color.WHITE);
    }

    @Test
    public void coloredEffectShowsUnderTheBrushWithUndoAndRedo() throws Exception {
        ColoredDialogFragment dialog = new ColoredDialogFragment();
        dialog.sourceBitmap = solid(100, 100, Color.RED);
        dialog.host = result::set;
        View root = show(dialog);

        doubleTapItem(root, R.id.rvColor, 5); // "@adjust saturation 0": grey
        View view = root.findViewById(R.id.coloredView);
        float w = view.getWidth();
        float h = view.getHeight();
        touch(view, w * 0.1f, h / 2, w * 0.5f, h / 2, w * 0.9f, h / 2, w * 0.9f, h / 2);
        root.findViewById(R.id.ivUndo).performClick();
        assertEquals(0, dialog.coloredView.paths.size());
        root.findViewById(R.id.ivRedo).performClick();
        assertEquals(1, dialog.coloredView.paths.size());
        // a bigger brush leaves the finished stroke as it was drawn
        dialog.seekBar.setProgress(75);
        // Converts a point 52 view px below the middle into a row of the 100 px photo; for h = 400
        // that is (200 + 52) * 100 / 400 = 63.
        int below = Math.round((h / 2 + 52) * 100 / h);

        root.findViewById(R.id.imageViewSaveColored).performClick();
        Bitmap colored = awaitResult();
        // The centre is on the stroke, so the grey effect shows there.
        assertTrue(isGray(colored.getPixel(50, 50)));
        // Row 5 lies off the stroke and keeps the exact source red.
        assertEquals(Color.RED, colored.getPixel(50, 5));
        assertTrue(near(colored.getPixel(50, below), Color.RED));
    }

    /** Mosaic and Colored show a 300 x 200 photo at its shape, the brush layer just over it. */
    @Test
    public void mosaicAndColoredShowThePhotoAtItsAspectAndSaveTheStrokeWhereItWasDrawn() throws Exception {
        // 2 px red and blue stripes: blurred or greyed, every pixel changes
        Bitmap photo = solid(300, 200, Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        // Blue columns 2 px wide every 4 px over the red: x 0-1 blue, 2-3 red, 4-5 blue, and so
        // on.
        for (int x = 0; x < 300; x += 4) {
            new Canvas(photo).drawRect(x, 0, x + 2, 200, blue);
        }
        // Pass 0 shows the Mosaic dialog and pass 1 the Colored dialog. Both are built on each
        // pass but only one is shown.
        for (int i = 0; i < 2; i++) {
            result.set(null);
            MosaicFragment mosaic = new MosaicFragment();
            mosaic.originalBitmap = photo.copy(Bitmap.Config.ARGB_8888, true);
            mosaic.callback = result::set;
            ColoredDialogFragment colored = new ColoredDialogFragment();
            colored.sourceBitmap = photo.copy(Bitmap.Config.ARGB_8888, true);
            colored.host = result::set;
            View root = show(i == 0 ? mosaic : colored);
            if (i == 1) {
                clickItem(root, R.id.rvColor, 5); // grey
            }
            View brush = root.findViewById(i == 0 ? R.id.mosaicView : R.id.coloredView);
            View under = root.findViewById(R.id.ivBackground);
            // The photo is 300 x 200, so the brush view must keep its 1.5 ratio.
            assertEquals(1.5f, (float) brush.getWidth() / brush.getHeight(), 0.01f);
            // The brush layer and the photo below it must share the same position and size.
            // Comparing strings puts both in the failure message.
            assertEquals(brush.getLeft() + "," + brush.getTop() + " " + brush.getWidth() + "x" + brush.getHeight(),
                    under.getLeft() + "," + under.getTop() + " " + under.getWidth() + "x" + under.getHeight());
            // a dot in the middle: as round in the saved photo
            float x = brush.getWidth() / 2f;
            float y = brush.getHeight() / 2f;
            // A stroke only 2 px long at the centre leaves roughly the brush's own shape.
            touch(brush, x - 1, y, x, y, x + 1, y, x + 1, y);
            root.findViewById(i == 0 ? R.id.ivSave : R.id.imageViewSaveColored).performClick();
            Bitmap saved = awaitResult();
            int across = 0;
            int down = 0;
            // Counts changed pixels along a horizontal and a vertical line, each 200 px long,
            // through the photo's centre (150,100).
            for (int d = -100; d < 100; d++) {
                across += near(saved.getPixel(150 + d, 100), photo.getPixel(150 + d, 100)) ? 0 : 1;
                down += near(saved.getPixel(150, 100 + d), photo.getPixel(150, 100 + d)) ? 0 : 1;
            }
            // More than 10 pixels must change, and the two counts must be within a tenth of each
            // other, so the dot is not stretched by the photo's aspect.
            assertTrue("dot " + across + " x " + down, across > 10 && Math.abs(across - down) <= across / 10);
        }
    }

    @Test
    public void splashSquareShowsThePhotoInColourInsideTheShape() throws Exception {
        SplashDialogFragment dialog = new SplashDialogFragment();
        dialog.sourceBitmap = solid(100, 100, Color.RED);
        dialog.hasSplash = true;
        dialog.splashBitmap = solid(100, 100, Color.GRAY);
        dialog.listener = result::set;
        View root = show(dialog);

        clickItem(root, R.id.rvSplashSquare, 1); // the square shape
        root.findViewById(R.id.tvTitle).performClick();
        root.findViewById(R.id.ivSaveSplash).performClick();
        Bitmap splash = awaitResult();
        // The saved splash keeps the source's 100 px width.
        assertEquals(100, splash.getWidth());
        assertTrue(near(splash.getPixel(50, 50), Color.RED));
        // The corner lies outside the square shape, so it shows the grey splash bitmap.
        assertTrue(near(splash.getPixel(2, 2), Color.GRAY));
    }

    @Test
    public void saveGoesOnWhenTheAdFailsToShowAndADialogClosedBeforeTheAdConfigLoadsNoAd() throws Exception {
        RatioDialog ratio = new RatioDialog();
        ratio.sourceBitmap = solid(100, 100, Color.RED);
        ratio.blurBitmap = solid(50, 50, Color.BLUE);
        ratio.listener = result::set;
        MirrorDialogFragment mirror = new MirrorDialogFragment();
        mirror.previewBitmap = halves(100, 100, Color.RED, Color.BLUE);
        mirror.editorHost = result::set;
        CropDialogFragment crop = new CropDialogFragment();
        crop.sourceBitmap = halves(200, 100, Color.RED, Color.BLUE);
        crop.callback = result::set;
        // {dialog, its ad callback, its save button}
        Object[][] saves = {{ratio, new RatioAdDismissCallback(ratio), R.id.ivSaveRatio},
                {mirror, new MirrorAdDismissCallback(mirror), R.id.imageViewSaveMirror},
                {crop, new CropAdDismissCallback(crop), R.id.ivSaveCrop}};
        // For each dialog a failing ad is installed after the dialog is shown and before save is
        // pressed. awaitResult then requires the save to arrive anyway.
        for (Object[] entry : saves) {
            result.set(null);
            View root = show((DialogFragment) entry[0]);
            // The shared interstitial slot is replaced with a FailedShowAd built around that
            // dialog's own ad callback.
            AdManager.interstitialAds = new FailedShowAd((FullScreenContentCallback) entry[1]);
            root.findViewById((int) entry[2]).performClick();
            awaitResult();
        }

        FrameFragment frame = new FrameFragment();
        frame.sourceBitmap = solid(100, 100, Color.RED);
        HslDialog hsl = new HslDialog();
        hsl.sourceBitmap = solid(60, 60, Color.RED);
        // Frame and HSL are shown and dismissed before the looper runs. No callback is set and
        // nothing is asserted, so the pass only requires that nothing throws.
        for (DialogFragment dialog : new DialogFragment[]{frame, hsl}) {
            AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
            dialog.show(activity.getSupportFragmentManager(), "tool");
            // Runs the show transaction at once, so the dismiss acts on a dialog that is already
            // added.
            activity.getSupportFragmentManager().executePendingTransactions();
            dialog.dismiss();
            activity.getSupportFragmentManager().executePendingTransactions();
            idle(); // the remote config's answer comes now
        }
    }
}
