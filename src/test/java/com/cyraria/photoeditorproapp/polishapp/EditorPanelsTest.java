/*
 * Robolectric tests that open EditorActivity on a single-colour photo and drive its in-screen
 * tools: overlay tabs with their intensity bar, the adjust ruler, the compare buttons, sticker
 * handles and opacity, and the text dialog. Each test builds the editor with editor(), picks a
 * tool by its label with tool(), and then acts through clicks, synthetic touches and seek bar
 * changes, idling the main looper so posted work runs before anything is checked. Results are read
 * either from the photo view as drawn (screen, centre) or from its current bitmap and history.
 * Because the photo is one flat colour, the centre pixel alone shows the effect of a tool.
 */
package com.cyraria.photoeditorproapp.polishapp;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import app.ui.adapter.EditorToolAdapter;
import app.ui.mirror.TextFragment;
import sticker.action.FlipAction;
import sticker.model.Sticker;
import sticker.view.TextSticker;
import util.bitmap.BitmapProcessor;
import util.keyboard.KeyboardHeightProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The editor's in-screen tools: overlays, adjust, compare, stickers and text. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorPanelsTest {
    /**
     * Its channels (200, 120, 60) all sit well away from 0 and 255, so a change in either
     * direction on any channel shows up in the checks below.
     */
    static final int ORANGE = Color.rgb(200, 120, 60);

    @Before
    public void setUp() {
        // Makes every paused AsyncTask run its background part at once on the calling thread, so
        // that work is finished before the call that started it returns.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** The editor on a 200x100 photo of one colour, made as a PNG file. */
    private static EditorActivity editor(int color) throws Exception {
        // 200x100 pixels, so (100, 50) is the photo's centre and the view-to-photo mapping in the
        // sticker test divides by these sizes.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // The same file name is used on every call, so each call overwrites the previous photo in
        // the app's files folder.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class);
        // A one-element list under "SELECTED_PHOTOS", the key the picker also fills when it starts
        // the editor in EditorTest.
        intent.putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(file.getAbsolutePath())));
        // setup() takes the activity through create, start and resume and makes it visible; the
        // idle then runs whatever the editor posted while loading the photo.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    /** Taps the tool of that name in the main tool strip. */
    private static void tool(EditorActivity editor, String name) {
        RecyclerView strip = editor.findViewById(R.id.rvEditorTools);
        int position = 0;
        // Linear search of the adapter's tools by label; it stops only on a match, so the label
        // must be present in the strip.
        while (!((EditorToolAdapter) strip.getAdapter()).tools.get(position).label.equals(name)) {
            position++;
        }
        // Scrolling and then idling lays out the item, because findViewHolderForAdapterPosition
        // returns null for an item that is not laid out.
        strip.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        // The click goes to the rlWrapperAdjust child, which is the part of each tool row that
        // carries the listener used here.
        click(strip, position, R.id.rlWrapperAdjust);
    }

    private static void click(RecyclerView list, int position, int id) {
        // The row at this position must already be laid out, or the holder lookup gives null; the
        // idle lets the click's posted work run.
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void item(RecyclerView list, int position) {
        // Unlike click(), this taps the whole row, for lists whose listener sits on the item view
        // itself.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** What the photo view shows now, drawn as on the screen. */
    private static Bitmap screen(EditorActivity editor) {
        PhotoView view = editor.photoView;
        // Drawn at the view's own size, so pixel coordinates here are screen coordinates, not
        // photo coordinates.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static int centre(EditorActivity editor) {
        Bitmap shown = screen(editor);
        // Samples the middle of the view, which falls inside the photo; with a flat photo this one
        // pixel stands for the whole image.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    private static int distance(int a, int b) {
        // Sum of absolute channel differences with alpha ignored, from 0 to 765; for example,
        // ORANGE against WHITE gives 55 + 135 + 195 = 385.
        return Math.abs(Color.red(a) - Color.red(b)) + Math.abs(Color.green(a) - Color.green(b))
                + Math.abs(Color.blue(a) - Color.blue(b));
    }

    /** A one-finger gesture on the view through the given points. */
    private static void touch(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        // The values are read as x,y pairs, so last is the final pair's index: four values give
        // DOWN then UP, six values give DOWN, MOVE, UP, and an odd trailing value is dropped.
        int last = xy.length / 2 - 1;
        for (int i = 0; i <= last; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == last ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Every event shares down time t and is 10 ms after the previous one, with meta state
            // 0.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xy[2 * i], xy[2 * i + 1], 0));
        }
        // Idles once after the whole gesture, so work posted by any of the events runs before the
        // caller checks anything.
        ShadowLooper.idleMainLooper();
    }

    /**
     * For each of the six tabs in turn, checks that only that tab's list and label are
     * highlighted, then picks the list's second item and checks the photo at intensities 50, 100
     * and 0.
     */
    @Test
    public void anOverlayOfEachTabChangesThePhotoAsMuchAsTheIntensityBarSays() throws Exception {
        EditorActivity editor = editor(ORANGE);
        tool(editor, "Overlay");
        assertEquals(View.VISIBLE, editor.overlayLayout.getVisibility());
        assertEquals(View.GONE, editor.overlayLoadingView.getVisibility());
        // tabs, lists and texts are parallel arrays, so index i names the same tab in all three.
        int[] tabs = {R.id.overlayTab1, R.id.overlayTab2, R.id.overlayTab3, R.id.overlayTab4, R.id.overlayTab5, R.id.overlayTab6};
        int[] lists = {R.id.rvOverlay1, R.id.rvOverlay2, R.id.rvOverlay3, R.id.rvOverlay4, R.id.rvOverlay5, R.id.rvOverlay6};
        int[] texts = {R.id.tvOverlayTab1, R.id.tvOverlayTab2, R.id.tvOverlayTab3, R.id.tvOverlayTab4, R.id.tvOverlayTab5, R.id.tvOverlayTab6};
        for (int i = 0; i < 6; i++) {
            editor.findViewById(tabs[i]).performClick();
            ShadowLooper.idleMainLooper();
            for (int j = 0; j < 6; j++) {
                // Exactly one list is visible, and only the selected tab's label is white while
                // the others use grayText.
                assertEquals(i == j, editor.findViewById(lists[j]).getVisibility() == View.VISIBLE);
                assertEquals(i == j ? Color.WHITE : editor.getColor(R.color.grayText),
                        ((TextView) editor.findViewById(texts[j])).getCurrentTextColor());
            }
            item(editor.findViewById(lists[i]), 1);
            // Picking an overlay sets the bar to 50 before anything else touches it.
            assertEquals(50, editor.intensitySeekBar.getProgress());
            int half = centre(editor);
            editor.intensitySeekBar.setProgress(100);
            int full = centre(editor);
            // Raising the bar from 50 to 100 must move the centre more than 10 further from
            // ORANGE; the message gives the tab's 1-based number.
            assertTrue("tab " + (i + 1), distance(full, ORANGE) > distance(half, ORANGE) + 10);
            // Rules out an overlay that does almost nothing at half intensity.
            assertTrue(distance(half, ORANGE) > 5);
            editor.intensitySeekBar.setProgress(0);
            // At 0 the rendered pixel must equal the original colour exactly.
            assertEquals(ORANGE, centre(editor));
        }
        // Apply keeps the overlay at the bar's intensity as the new photo.
        editor.intensitySeekBar.setProgress(100);
        // The rendered centre at full intensity is kept so it can be compared with the bitmap
        // after apply.
        int shown = centre(editor);
        editor.findViewById(R.id.ivApplyDraw).performClick();
        // Two entries: the photo as opened and the applied result.
        assertEquals(2, editor.photoView.history.size());
        // Pixel (100, 50) is the centre of the 200x100 photo, so the stored bitmap must hold what
        // was shown before apply.
        assertEquals(shown, editor.photoView.getCurrentBitmap().getPixel(100, 50));
        assertEquals(shown, centre(editor));
        assertEquals(View.GONE, editor.overlayLayout.getVisibility());
    }

    /**
     * Moves the adjust ruler for brightness and then for saturation, returns to brightness, and
     * checks that back drops every change.
     */
    @Test
    public void anAdjustSliderChangesThePhotoAsItsItemSays() throws Exception {
        EditorActivity editor = editor(ORANGE);
        tool(editor, "Adjust");
        // The ruler is driven by touches at y 10, with x spanning the bar's width.
        View bar = editor.findViewById(R.id.adjustSeekBar);
        float w = bar.getWidth();
        // Brightness, selected first: the ruler dragged to its top (+50) brightens every channel.
        for (int i = 0; i < 3; i++) {
            // Each gesture drags from the right edge across to the left; moving left raises the
            // value. Repeating it three times carries the value to its top end.
            touch(bar, w - 1, 10, w / 2, 10, 1, 10);
        }
        int bright = centre(editor);
        // Blue's threshold is lower because it starts at 60, far below the other two channels.
        assertTrue(Color.red(bright) > 230 && Color.green(bright) > 230 && Color.blue(bright) > 170);
        // Saturation down to its bottom (-50): gray, brightness kept.
        RecyclerView items = editor.findViewById(R.id.rvAdjust);
        // Position 2 of the adjust list is the saturation item.
        click(items, 2, R.id.rlWrapperAdjust);
        for (int i = 0; i < 3; i++) {
            // Rightward drags lower the value, here to saturation's bottom end.
            touch(bar, 1, 10, w / 2, 10, w - 1, 10);
        }
        int gray = centre(editor);
        // Red within 3 of blue means the colour is gray, and red above 200 means the earlier
        // brightening still holds.
        assertTrue(Math.abs(Color.red(gray) - Color.blue(gray)) < 3 && Color.red(gray) > 200);
        // Back on brightness, the ruler starts where it was left.
        click(items, 0, R.id.rlWrapperAdjust);
        // A 200 px rightward drag from the middle lowers brightness from where it stood, so red
        // must fall below the gray step's red.
        touch(bar, w / 2, 10, w / 2 + 200, 10, w / 2 + 200, 10);
        assertTrue(Color.red(centre(editor)) < Color.red(gray));
        // Back leaves the photo as it was.
        editor.onBackPressed();
        // The rendered photo is ORANGE again, and 192 shows that no history entry was added.
        assertEquals(ORANGE, centre(editor));
        assertEquals(1, editor.photoView.history.size());
    }

    /**
     * Holds the compare buttons down with raw DOWN and UP events, first in the overlay panel and
     * then in the header after apply.
     */
    @Test
    public void compareShowsTheOriginalWhilePressed() throws Exception {
        EditorActivity editor = editor(ORANGE);
        tool(editor, "Overlay");
        item(editor.findViewById(R.id.rvOverlay1), 1);
        int overlaid = centre(editor);
        View compare = editor.findViewById(R.id.ivCompareOverlay);
        // A full tap, DOWN and UP at one point, must leave the overlay shown; only a press that is
        // still held swaps in the original.
        touch(compare, 5, 5, 5, 5);
        assertEquals(overlaid, centre(editor));
        long t = SystemClock.uptimeMillis();
        // A lone DOWN keeps the press held while the screen is read.
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(ORANGE, centre(editor));
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(overlaid, centre(editor));

        // After apply, the header's compare shows the photo as opened.
        editor.findViewById(R.id.ivApplyDraw).performClick();
        // After apply the overlay panel is gone, so the header's ivCompare is used; while it is
        // held the opened photo is shown.
        compare = editor.findViewById(R.id.ivCompare);
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        assertEquals(ORANGE, centre(editor));
        compare.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 5, 5, 0));
        assertEquals(overlaid, centre(editor));
    }

    /**
     * Adds two stickers, deletes one with its corner icon, then moves, scales, flips and fades the
     * other, and checks that the merged pixel survives apply and save.
     */
    @Test
    public void aStickerMovesScalesFlipsFadesIsDeletedAndIsSaved() throws Exception {
        // A white photo, so any drawn sticker pixel differs from the background.
        EditorActivity editor = editor(Color.WHITE);
        tool(editor, "Sticker");
        ViewPager pages = editor.findViewById(R.id.stickerViewPager);
        // The grid is taken from the pager's first child; tapping item 1 and then item 0 adds two
        // stickers, and the one added last becomes the current sticker.
        RecyclerView grid = pages.getChildAt(0).findViewById(R.id.recyclerStickerTabLayout);
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        PhotoView view = editor.photoView;
        assertEquals(2, view.getStickers().size());
        // The corner DELETE icon removes the handled (last added) sticker.
        float[] p = view.getCurrentSticker().getMappedCorners();
        // p[0], p[1] is the first mapped corner; DOWN and UP at the same point tap the DELETE icon
        // there.
        touch(view, p[0], p[1], p[0], p[1]);
        assertEquals(1, view.getStickers().size());

        Sticker sticker = view.getStickers().get(0);
        PointF c = new PointF();
        sticker.getMappedCenter(c);
        // Drags from the centre by (-40, -20) in two MOVE steps; the centre must follow to within
        // 1 px.
        touch(view, c.x, c.y, c.x - 20, c.y - 10, c.x - 40, c.y - 20, c.x - 40, c.y - 20);
        PointF moved = new PointF();
        sticker.getMappedCenter(moved);
        assertEquals(c.x - 40, moved.x, 1);
        assertEquals(c.y - 20, moved.y, 1);
        // SCALE (bottom right) dragged outwards, FLIP (top right) tapped.
        p = sticker.getMappedCorners();
        // Width is the x distance between the first two corners, which holds while the sticker is
        // not rotated.
        float width = p[2] - p[0];
        // p[6], p[7] is the corner used for SCALE; a drag of (20, 10) outward must widen the
        // sticker by more than 20%.
        touch(view, p[6], p[7], p[6] + 10, p[7] + 5, p[6] + 20, p[7] + 10, p[6] + 20, p[7] + 10);
        p = sticker.getMappedCorners();
        assertTrue(p[2] - p[0] > width * 1.2f);
        // The corners are read again after scaling because they moved; p[2], p[3] is the FLIP
        // corner.
        touch(view, p[2], p[3], p[2], p[3]);
        assertTrue(sticker.flipped);
        // The opacity bar shows for the touched sticker and sets its alpha.
        assertEquals(View.VISIBLE, editor.stickerProgress.getVisibility());
        // The progress is used as the alpha value directly: 128 here gives alpha 128, and the text
        // test's 100 gives 100.
        editor.stickerProgress.setProgress(128);
        assertEquals(128, sticker.getAlpha());

        sticker.getMappedCenter(c);
        // Maps the view centre to photo pixels by scaling with 200/width and 100/height; for
        // example, a 1000x500 view with centre (400, 250) gives (80, 50).
        int x = Math.round(c.x * 200 / view.getWidth());
        int y = Math.round(c.y * 100 / view.getHeight());
        editor.findViewById(R.id.ivApplyDraw).performClick();
        // Apply draws the stickers into the bitmap, so the pixel under the sticker is no longer
        // white.
        int merged = view.getCurrentBitmap().getPixel(x, y);
        assertNotEquals(Color.WHITE, merged);
        editor.findViewById(R.id.tvSave).performClick();
        ShadowLooper.idleMainLooper();
        // Save starts the next activity with the written file under "path"; the same pixel decoded
        // from that file must match the merged bitmap.
        String path = shadowOf(editor).getNextStartedActivity().getStringExtra("path");
        assertEquals(merged, BitmapFactory.decodeFile(path).getPixel(x, y));
    }

    /**
     * Adds a text sticker through the dialog, edits it and checks that its transform, flip and
     * alpha are kept, then cancels a second edit and checks that nothing changes.
     */
    @Test
    public void textIsAddedEditedAndKeptOnCancel() throws Exception {
        EditorActivity editor = editor(Color.BLUE);
        // Rendered before any text, for comparison once the text is drawn.
        Bitmap blank = screen(editor);
        tool(editor, "Text");
        TextFragment dialog = editor.textFragment;
        // The keyboard's height (with the notch) sizes the dialog's panel.
        for (KeyboardHeightProvider.HeightListener listener : editor.keyboardHeightProvider.listeners) {
            // Each registered listener gets a keyboard height of 400, as though the keyboard had
            // opened; the panel must then be 400 plus the notch height.
            listener.onHeightChanged(400);
        }
        assertEquals(400 + BitmapProcessor.getNotchHeight(editor), dialog.panel.getLayoutParams().height);
        ((TextView) dialog.getView().findViewById(R.id.etText)).setText("Hello");
        // Done adds a TextSticker holding the typed text; the idle lets the dialog's posted work
        // finish.
        dialog.getView().findViewById(R.id.tvDone).performClick();
        ShadowLooper.idleMainLooper();
        PhotoView view = editor.photoView;
        TextSticker sticker = (TextSticker) view.getStickers().get(0);
        assertEquals("Hello", sticker.textData.text);
        assertFalse(blank.sameAs(screen(editor)));
        // moved, scaled, flipped and faded first
        PointF c = new PointF();
        sticker.getMappedCenter(c);
        touch(view, c.x, c.y, c.x - 20, c.y - 10, c.x - 40, c.y - 20, c.x - 40, c.y - 20);
        // Scales by 1.5 about c, the centre measured before the drag, directly on the sticker's
        // matrix.
        sticker.matrix.postScale(1.5f, 1.5f, c.x, c.y);
        // Runs the flip action on the current sticker with a null event instead of tapping its
        // icon.
        new FlipAction().onActionUp(view, null);
        editor.stickerProgress.setProgress(100);
        // A copy of the matrix, because Matrix equality compares values and the sticker's own
        // matrix could change later.
        Matrix before = new Matrix(sticker.matrix);

        // EDIT (top right) opens the dialog on the text; done replaces it where it was.
        float[] p = sticker.getMappedCorners();
        // p[2], p[3] is the EDIT corner on a text sticker; the dialog is read again from the field
        // because the tap may set a new instance.
        touch(view, p[2], p[3], p[2], p[3]);
        dialog = editor.textFragment;
        TextView text = dialog.getView().findViewById(R.id.etText);
        assertEquals("Hello", text.getText().toString());
        text.setText("Hello world");
        dialog.getView().findViewById(R.id.tvDone).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, view.getStickers().size());
        // The sticker is fetched again because done may put a new object in the list.
        sticker = (TextSticker) view.getStickers().get(0);
        assertEquals("Hello world", sticker.textData.text);
        // The edited sticker keeps its exact matrix, flip and alpha.
        assertEquals(before, sticker.matrix);
        assertTrue(sticker.flipped);
        assertEquals(100, sticker.getAlpha());

        // Cancel keeps the sticker as it was.
        p = sticker.getMappedCorners();
        touch(view, p[2], p[3], p[2], p[3]);
        dialog = editor.textFragment;
        ((TextView) dialog.getView().findViewById(R.id.etText)).setText("Bye");
        dialog.getView().findViewById(R.id.tvCancel).performClick();
        ShadowLooper.idleMainLooper();
        // The same sticker stays as the only one, with its text unchanged, visible, and the dialog
        // removed.
        assertEquals(Arrays.asList(sticker), view.getStickers());
        assertEquals("Hello world", sticker.textData.text);
        assertTrue(sticker.visible);
        assertFalse(dialog.isAdded());
    }
}
