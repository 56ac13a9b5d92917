/*
 * Robolectric tests of the flow from the photo picker through the editor to the share screen. A
 * fake MediaStore provider lists test PNGs as photos in one folder; picker() registers it and
 * opens PhotoPickerActivity, and each intent an activity starts is caught with shadowOf and used
 * to build the next activity. Editor tests draw strokes on the brush layer in fractions of its
 * size, apply them, and read pixels from the current bitmap in fractions of the photo. Other tests
 * cover undo and redo, save and share through the FileProvider, the discard dialog, and the
 * preview pager's text contrast.
 */
package com.cyraria.photoeditorproapp.polishapp;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.PhotoPagerActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.PhotoPickerActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.PhotoShareActivity;

import app.ui.adapter.EditorToolAdapter;
import app.ui.adapter.PaintColorAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    /** The device's photos as the MediaStore lists them: one folder, "Camera". */
    public static class PhotosProvider extends ContentProvider {
        /**
         * Static, so it outlives each test; picker() clears and refills it, and query() reads it
         * each time it is called.
         */
        static final ArrayList<String> paths = new ArrayList<>();

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as ready to answer queries.
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The cursor's columns are exactly the requested projection, so any set of columns the
            // picker asks for gets an answer.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                // Selection, arguments and sort order are ignored: every path yields one row, in
                // list order.
                Object[] row = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    // The DATA column gets the file path and BUCKET_ID gets "1"; every other
                    // requested column, not only the folder name, reads "Camera".
                    row[i] = projection[i].equals(MediaStore.Images.Media.DATA) ? path
                            : projection[i].equals(MediaStore.Images.Media.BUCKET_ID) ? "1" : "Camera";
                }
                cursor.addRow(row);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // No type, insert, delete or update is supported: these return null or 0.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Before
    public void setUp() throws Exception {
        // Background AsyncTask work runs inline on the calling thread, as in EditorPanelsTest.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // As on a device, the public Pictures folder lies in the external storage.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        // FileProvider keeps its roots in a static cache, which would hold an earlier test's folders.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        // The static field "sCache" is private, so it is opened by reflection; if the FileProvider
        // class has no field of that name, setUp throws and the test fails.
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    /** A 200x100 photo of one colour, saved as a PNG file. */
    static String photo(String name, int color) throws Exception {
        // The same flat 200x100 PNG as in EditorPanelsTest, but named by the caller so several
        // photos can exist together; the return value is the absolute path.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /**
     * Opens the editor on one photo path and idles so the load finishes before the test continues.
     */
    static EditorActivity editor(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditorActivity.class);
        intent.putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(path)));
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return editor;
    }

    /**
     * The row at this position must already be laid out, or findViewHolderForAdapterPosition gives
     * null.
     */
    static void click(RecyclerView list, int position, int id) {
        list.findViewHolderForAdapterPosition(position).itemView.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Taps the main tool strip's item with this label. */
    static void tool(EditorActivity editor, String label) {
        // Searches by label with no bound of its own, so the label must be in the strip; scrolling
        // and idling lay out the row before the click.
        RecyclerView strip = editor.findViewById(R.id.rvEditorTools);
        int position = 0;
        while (!((EditorToolAdapter) strip.getAdapter()).tools.get(position).label.equals(label)) {
            position++;
        }
        strip.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        click(strip, position, R.id.rlWrapperAdjust);
    }

    /** Opens the draw tool strip and one of its tools (0 paint, 1 rainbow, 2 neon). */
    private static void openDrawTool(EditorActivity editor, int position) {
        // tvDraw opens the draw strip, and effectToolsLayout is the list the chosen draw tool is
        // tapped in.
        editor.findViewById(R.id.tvDraw).performClick();
        ShadowLooper.idleMainLooper();
        click(editor.effectToolsLayout, position, R.id.rlWrapperAdjust);
    }

    /** A finger stroke on the brush layer, in fractions of its size. */
    private static void stroke(EditorActivity editor, float x1, float y1, float x2, float y2) {
        // Touches go straight to the brush drawing view, and this method does not idle the looper
        // afterwards.
        View brush = editor.photoView.brushDrawingView;
        float w = brush.getWidth();
        float h = brush.getHeight();
        long t = SystemClock.uptimeMillis();
        // DOWN at the start, ten MOVEs at 10% steps, then UP at the end, each 1 ms apart; for
        // example, with x from 0.2 to 0.8, step 5 is at 0.5 of the width.
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1 * w, y1 * h, 0));
        for (int i = 1; i <= 10; i++) {
            float f = i / 10f;
            brush.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_MOVE,
                    (x1 + (x2 - x1) * f) * w, (y1 + (y2 - y1) * f) * h, 0));
        }
        brush.dispatchTouchEvent(MotionEvent.obtain(t, t + 11, MotionEvent.ACTION_UP, x2 * w, y2 * h, 0));
    }

    private static void apply(EditorActivity editor) {
        // Apply followed by an idle, so the merged bitmap is in history before pixels are read.
        editor.findViewById(R.id.ivApplyDraw).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static int pixel(EditorActivity editor, float x, float y) {
        Bitmap bitmap = editor.photoView.getCurrentBitmap();
        // Fractions are turned into pixels by truncation, so 0.5 gives (100, 50) on the 200x100
        // photo; a fraction of 1.0 would fall outside the bitmap.
        return bitmap.getPixel((int) (x * bitmap.getWidth()), (int) (y * bitmap.getHeight()));
    }

    /** The contrast ratio of a colour (its alpha dropped) on another, as WCAG counts it. */
    private static double contrast(int a, int b) {
        // The OR sets a's alpha to 255; b is used as given. Adding 0.05 and dividing the lighter
        // by the darker gives a ratio of at least 1, for example (1.0 + 0.05) / (0 + 0.05) = 21
        // for white on black.
        double la = Color.luminance(a | 0xFF000000) + 0.05;
        double lb = Color.luminance(b) + 0.05;
        return Math.max(la, lb) / Math.min(la, lb);
    }

    /**
     * Opens the picker over the given paths, with a limit of one photo and no camera tile; preview
     * decides whether a tap starts the pager or the editor.
     */
    private static PhotoPickerActivity picker(boolean preview, String... paths) {
        // The static list is cleared before it is filled, so paths left by an earlier test do not
        // appear.
        PhotosProvider.paths.clear();
        PhotosProvider.paths.addAll(Arrays.asList(paths));
        // Registered under MediaStore's authority, so the picker's media queries reach this
        // provider.
        Robolectric.setupContentProvider(PhotosProvider.class, MediaStore.AUTHORITY);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoPickerActivity.class);
        intent.putExtra("MAX_COUNT", 1);
        intent.putExtra("PREVIEW_ENABLED", preview);
        intent.putExtra("SHOW_CAMERA", false);
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    @Test
    public void aPhotoPickedInThePickerOpensInTheEditor() throws Exception {
        String path = photo("beach", Color.BLUE);
        // Two photos are listed, and position 1 must be the second path, "beach".
        PhotoPickerActivity picker = picker(false, photo("other", Color.GREEN), path);
        // The folder label shows "All photos", not the provider's "Camera".
        assertEquals("All photos", ((TextView) picker.findViewById(R.id.tvFolder)).getText().toString());

        click((RecyclerView) picker.findViewById(R.id.rvPhotos), 1, R.id.ivPicker);
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(path), next.getStringArrayListExtra("SELECTED_PHOTOS"));
        assertTrue(picker.isFinishing());

        // The caught intent is used to build the editor, so the editor gets exactly what the
        // picker sent.
        EditorActivity editor = Robolectric.buildActivity(EditorActivity.class, next).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(200, editor.photoView.getCurrentBitmap().getWidth());
        assertEquals(Color.BLUE, pixel(editor, 0.5f, 0.5f));
    }

    @Test
    public void aPickMarkFollowsTheSelectionAndLeavesThePhotoSeen() throws Exception {
        PhotoPickerActivity picker = picker(false, photo("rock", Color.RED));
        // The limit is raised to 2 directly on the activity after setup.
        picker.maxCount = 2;
        RecyclerView grid = picker.findViewById(R.id.rvPhotos);
        click(grid, 0, R.id.ivPicker);
        // The holder is looked up again after each click, because rebinding can change the item's
        // views.
        View mark = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSelected);
        assertEquals(View.VISIBLE, mark.getVisibility());
        // The mark is a frame: its edge is drawn, its middle lets the photo through.
        Bitmap shown = Bitmap.createBitmap(mark.getWidth(), mark.getHeight(), Bitmap.Config.ARGB_8888);
        mark.draw(new Canvas(shown));
        // Pixel x = 1 at mid height is on the frame's edge and must be opaque; the centre must be
        // fully transparent.
        assertEquals(255, Color.alpha(shown.getPixel(1, shown.getHeight() / 2)));
        assertEquals(0, Color.alpha(shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2)));
        click(grid, 0, R.id.ivPicker);
        mark = grid.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivSelected);
        assertEquals(View.GONE, mark.getVisibility());
    }

    @Test
    public void paintStrokesWithColourSizeAndOpacityMakeTheNewImage() throws Exception {
        EditorActivity editor = editor(photo("sky", Color.BLUE));
        openDrawTool(editor, 0);
        assertEquals(View.VISIBLE, editor.brushLayout.getVisibility());

        click(editor.toolPanel, 1, R.id.square_view);
        // The swatch's colour string is read from the adapter and parsed later with
        // Color.parseColor.
        String colour = ((app.ui.adapter.PaintColorAdapter) editor.toolPanel.getAdapter()).colors.get(1);
        editor.brushSizeSeekBar.setProgress(15);
        // ivOpacity shows the opacity bar that is set next.
        editor.findViewById(R.id.ivOpacity).performClick();
        editor.opacitySeekBar.setProgress(50);
        stroke(editor, 0.2f, 0.5f, 0.8f, 0.5f);
        apply(editor);

        // Apply adds one history entry and returns the main tools.
        assertEquals(2, editor.photoView.history.size());
        assertEquals(View.VISIBLE, editor.mainToolsLayout.getVisibility());
        int painted = pixel(editor, 0.5f, 0.5f);
        int expected = Color.parseColor(colour);
        // Half of the colour over the blue photo.
        assertEquals((Color.red(expected) * 127 + 0 * 128) / 255, Color.red(painted), 3);
        // Below, row 20 (fraction 0.2) is 30 rows from the stroke's row 50, more than half of the
        // stroke's width.
        assertEquals((Color.blue(expected) * 127 + 255 * 128) / 255, Color.blue(painted), 3);
        // The stroke is 20 px wide on a 200 px wide photo shown at the view's width.
        assertEquals(Color.BLUE, pixel(editor, 0.5f, 0.2f));
    }

    @Test
    public void magicBrushAndEraserStrokesFollowTheirSizeBars() throws Exception {
        EditorActivity editor = editor(photo("night", Color.BLACK));
        // Position 2 is the neon tool, whose panel is magicBrushLayout.
        openDrawTool(editor, 2);
        assertEquals(View.VISIBLE, editor.magicBrushLayout.getVisibility());

        editor.magicSizeSeekBar.setProgress(10);
        stroke(editor, 0.1f, 0.5f, 0.9f, 0.5f);
        editor.magicEraserSeekBar.setProgress(60);
        // The vertical stroke after the eraser bar is set must leave the crossing point (0.5, 0.5)
        // black while (0.25, 0.5) keeps the neon, and untouched (0.25, 0.2) stays black.
        stroke(editor, 0.5f, 0.1f, 0.5f, 0.9f);
        apply(editor);

        assertNotEquals(Color.BLACK, pixel(editor, 0.25f, 0.5f));
        assertEquals(Color.BLACK, pixel(editor, 0.5f, 0.5f));
        assertEquals(Color.BLACK, pixel(editor, 0.25f, 0.2f));

        // The paint panel's eraser, with its own bar.
        openDrawTool(editor, 0);
        // Paint stroke at row 0.3; the eraser stroke at x 0.7 must clear (0.7, 0.3) but leave
        // (0.3, 0.3).
        stroke(editor, 0.1f, 0.3f, 0.9f, 0.3f);
        editor.findViewById(R.id.ivEraser).performClick();
        assertEquals(View.VISIBLE, editor.eraserSizeLayout.getVisibility());
        editor.eraserSizeSeekBar.setProgress(80);
        stroke(editor, 0.7f, 0.1f, 0.7f, 0.9f);
        apply(editor);
        assertNotEquals(Color.BLACK, pixel(editor, 0.3f, 0.3f));
        assertEquals(Color.BLACK, pixel(editor, 0.7f, 0.3f));

        // The rainbow panel takes the draw strip's place, as the other two do.
        openDrawTool(editor, 1);
        // Opening the rainbow tool shows eraserLayout and hides the draw strip.
        assertEquals(View.VISIBLE, editor.eraserLayout.getVisibility());
        assertEquals(View.GONE, editor.toolsWrapper.getVisibility());
    }

    @Test
    public void aBrushPanelOpenedAgainPaintsInItsMarkedColour() throws Exception {
        EditorActivity editor = editor(photo("coal", Color.BLACK));
        // Paint uses rows 0.2 and 0.4 and neon uses rows 0.6 and 0.8, so the four strokes never
        // overlap.
        for (int tool : new int[]{0, 2}) {
            RecyclerView swatches = tool == 0 ? editor.toolPanel : editor.magicColorsLayout;
            float y = tool == 0 ? 0.2f : 0.6f;
            openDrawTool(editor, tool);
            click(swatches, 4, R.id.square_view);
            stroke(editor, 0.1f, y, 0.9f, y);
            apply(editor);
            openDrawTool(editor, tool);
            // Reopening must keep the selected index at 4.
            assertEquals(4, ((PaintColorAdapter) swatches.getAdapter()).selectedIndex);
            stroke(editor, 0.1f, y + 0.2f, 0.9f, y + 0.2f);
            apply(editor);
            // Both strokes of one tool must give the same pixel.
            assertEquals(pixel(editor, 0.5f, y), pixel(editor, 0.5f, y + 0.2f));
        }
    }

    @Test
    public void undoAndRedoStepThroughTheEdits() throws Exception {
        EditorActivity editor = editor(photo("wall", Color.WHITE));
        openDrawTool(editor, 0);
        click(editor.toolPanel, 4, R.id.square_view);
        stroke(editor, 0.1f, 0.5f, 0.9f, 0.5f);
        apply(editor);
        int painted = pixel(editor, 0.5f, 0.5f);
        assertNotEquals(Color.WHITE, painted);

        // A sticker from the sticker pages, kept in the photo.
        tool(editor, "Sticker");
        // Same sticker grid lookup as in EditorPanelsTest.
        ViewPager pages = editor.findViewById(R.id.stickerViewPager);
        RecyclerView grid = pages.getChildAt(0).findViewById(R.id.recyclerStickerTabLayout);
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, editor.photoView.getStickers().size());
        apply(editor);
        // Apply draws the sticker into the bitmap and clears the sticker list, making history
        // three entries long.
        assertEquals(0, editor.photoView.getStickers().size());
        assertEquals(3, editor.photoView.history.size());
        // Bitmap does not override equals, so the check after redo needs this very object back.
        Bitmap withSticker = editor.photoView.getCurrentBitmap();

        editor.findViewById(R.id.ivUndo).performClick();
        assertEquals(painted, pixel(editor, 0.5f, 0.5f));
        // One undo lands on index 1 and shows the paint; a second undo shows the white photo at
        // index 0.
        assertEquals(1, editor.photoView.historyIndex);
        editor.findViewById(R.id.ivUndo).performClick();
        assertEquals(Color.WHITE, pixel(editor, 0.5f, 0.5f));
        editor.findViewById(R.id.ivUndo).performClick();
        // A third undo stays at index 0, since nothing comes before the opened photo.
        assertEquals(0, editor.photoView.historyIndex);
        editor.findViewById(R.id.ivRedo).performClick();
        assertEquals(painted, pixel(editor, 0.5f, 0.5f));
        editor.findViewById(R.id.ivRedo).performClick();
        assertEquals(withSticker, editor.photoView.getCurrentBitmap());
        editor.findViewById(R.id.ivRedo).performClick();
        // Redo stops at index 2, the last entry.
        assertEquals(2, editor.photoView.historyIndex);
    }

    @Test
    public void saveWritesTheEditedImageAndTheShareScreenSharesIt() throws Exception {
        EditorActivity editor = editor(photo("field", Color.WHITE));
        openDrawTool(editor, 0);
        click(editor.toolPanel, 4, R.id.square_view);
        stroke(editor, 0.1f, 0.5f, 0.9f, 0.5f);
        apply(editor);
        int painted = pixel(editor, 0.5f, 0.5f);

        editor.findViewById(R.id.tvSave).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(editor).getNextStartedActivity();
        assertEquals(PhotoShareActivity.class.getName(), next.getComponent().getClassName());
        // The "path" extra must name a file that exists.
        assertTrue(new File(next.getStringExtra("path")).isFile());

        PhotoShareActivity share = Robolectric.buildActivity(PhotoShareActivity.class, next).setup().get();
        share.findViewById(R.id.tvShare).performClick();
        // Share starts a chooser that wraps the ACTION_SEND intent; EXTRA_STREAM is a content URI
        // under the app's FileProvider authority.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.cyraria.photoeditorproapp.polishapp.provider", uri.getAuthority());
        // The shared image is the edited photo.
        try (InputStream in = share.getContentResolver().openInputStream(uri)) {
            // The content resolver reads the file back through the FileProvider; (100, 50) lies on
            // the stroke and (100, 5) lies outside it.
            Bitmap saved = BitmapFactory.decodeStream(in);
            assertEquals(painted, saved.getPixel(100, 50));
            assertEquals(Color.WHITE, saved.getPixel(100, 5));
        }

        // A failed save (no path) is told and shares nothing.
        PhotoShareActivity failed = Robolectric.buildActivity(PhotoShareActivity.class,
                new Intent(share, PhotoShareActivity.class)).setup().get();
        // An intent with no "path" extra stands for a failed save: the path text shows save_failed
        // and share is disabled.
        assertEquals(failed.getString(R.string.save_failed),
                ((TextView) failed.findViewById(R.id.tvPath)).getText().toString());
        assertFalse(failed.findViewById(R.id.tvShare).isEnabled());
    }

    @Test
    public void backFromTheMainToolsAsksToDiscardAndDiscardCloses() throws Exception {
        EditorActivity editor = editor(photo("lake", Color.CYAN));
        editor.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(editor.isFinishing());

        dialog.findViewById(R.id.tvDiscard).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void thePreviewPagerShowsThePhotosAndReturnsTheList() throws Exception {
        String path = photo("hill", Color.GREEN);
        PhotoPickerActivity picker = picker(true, path);
        click((RecyclerView) picker.findViewById(R.id.rvPhotos), 0, R.id.ivPicker);
        Intent preview = shadowOf(picker).getNextStartedActivity();
        assertEquals(PhotoPagerActivity.class.getName(), preview.getComponent().getClassName());

        PhotoPagerActivity pager = Robolectric.buildActivity(PhotoPagerActivity.class, preview).setup().get();
        ShadowLooper.idleMainLooper();
        ViewPager viewPager = pager.imagePagerFragment.viewPager;
        // One listed photo gives one page.
        assertEquals(1, viewPager.getAdapter().getCount());
        assertNotNull(viewPager.findViewById(R.id.image_view_pager));
        // The title and the up arrow stand out from the dark bar.
        Toolbar bar = pager.findViewById(R.id.toolbar);
        // Every TextView child of the toolbar shows the title and must reach a ratio above 4.5
        // against editorBackground.
        int dark = pager.getColor(R.color.editorBackground);
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof TextView) {
                assertEquals(bar.getTitle(), ((TextView) bar.getChildAt(i)).getText());
                assertTrue(contrast(((TextView) bar.getChildAt(i)).getCurrentTextColor(), dark) > 4.5);
            }
        }
        Drawable arrow = bar.getNavigationIcon();
        // The navigation icon is drawn at its intrinsic size, and its centre pixel is tested;
        // contrast() drops that pixel's alpha.
        Bitmap icon = Bitmap.createBitmap(arrow.getIntrinsicWidth(), arrow.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        arrow.setBounds(0, 0, icon.getWidth(), icon.getHeight());
        arrow.draw(new Canvas(icon));
        assertTrue(contrast(icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2), dark) > 4.5);

        pager.onBackPressed();
        // Back from the pager returns RESULT_OK with the same list under "SELECTED_PHOTOS".
        assertEquals(Activity.RESULT_OK, shadowOf(pager).getResultCode());
        Intent result = shadowOf(pager).getResultIntent();
        assertEquals(Arrays.asList(path), result.getStringArrayListExtra("SELECTED_PHOTOS"));

        // The result is handed to the picker as if the pager had returned it, and the picker then
        // starts the editor with that list.
        shadowOf(picker).receiveResult(preview, Activity.RESULT_OK, result);
        Intent editor = shadowOf(picker).getNextStartedActivity();
        assertEquals(EditorActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(Arrays.asList(path), editor.getStringArrayListExtra("SELECTED_PHOTOS"));
    }
}
