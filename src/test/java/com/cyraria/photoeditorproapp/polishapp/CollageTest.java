/*
 * Robolectric tests that drive the collage feature through its real screens, from picking photos
 * to saving the result. Helpers at the top write one-colour PNGs into the app's files folder, open
 * the grid picker or the collage activity on them, and tap views, list rows or the collage
 * surface. Most tests then check results by drawing the collage view into a bitmap and reading
 * single pixels, since each photo is one flat colour. The main looper is paused, so every tap is
 * followed by an idle step before anything is read. Several helpers also write PNG snapshots into
 * a target folder.
 */
package com.cyraria.photoeditorproapp.polishapp;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.MyCreationsActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.PhotoPickerActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.PhotoShareActivity;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoGridView;
import com.cyraria.photoeditorproapp.polishapp.model.AlbumPhotoModel;

import com.squareup.picasso.PicassoProvider;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import ads.manager.AdManager;
import ads.settings.GridPickerAdCallback;
import ads.settings.CollageAdCallback;
import app.ui.adapter.CollageGridAdapter;
import app.ui.mirror.CropDialogFragment;
import app.ui.mirror.FilterDialogFragment;
import sticker.action.FlipAction;
import sticker.view.TextSticker;
import util.bitmap.BitmapProcessor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    @Before
    public void setUp() {
        // Runs every AsyncTask body at once on the calling thread, so background work in the
        // activities has finished by the time the test idles the looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Android starts the providers of the manifest; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.cyraria.photoeditorproapp.polishapp.com.squareup.picasso");
    }

    /** A 200x100 photo of one colour, saved as a PNG in the folder (album) given. */
    static String photo(String album, String name, int color) throws Exception {
        // Each photo is 200x100 and filled with one colour, so any pixel sampled from its cell in
        // the collage should be exactly that colour.
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), album);
        // Creates the album folder if needed; two photos given the same album name land in the
        // same folder, which is how the picker groups them.
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 with PNG is lossless, so decoding the file gives back the exact colour
            // written.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The collage opened on the photos, once Picasso has handed them all over. */
    static CollageActivity collage(String... paths) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class);
        // The paths go in under "keyArrayData", the same extra the picker's Done button is checked
        // to send in the first test.
        intent.putStringArrayListExtra("keyArrayData", new ArrayList<>(Arrays.asList(paths)));
        return collage(intent);
    }

    static CollageActivity collage(Intent intent) throws Exception {
        // setup() runs create, start, resume and visible, so the collage view is laid out and has
        // a size before the wait loop starts.
        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        // Picasso decodes on its own threads and hands the photos over in timed batches
        for (int i = 0; i < 500 && collage.collageView.getQueShotGrids().isEmpty(); i++) {
            // Each pass moves the paused main looper's clock on 50 ms and sleeps 10 ms of real
            // time so the decoding threads can progress. With at most 500 passes, that is 25 s of
            // looper time and about 5 s of real sleep before the loop gives up and returns
            // whatever has loaded.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        // A last idle lets any work posted after the first grids appeared, such as further photos
        // or a redraw, run before the test reads pixels.
        ShadowLooper.idleMainLooper();
        return collage;
    }

    static Bitmap shot(View view, String name) throws Exception {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and FileOutputStream throws if the target
        // folder does not exist there; a later shot with the same name overwrites the earlier
        // file.
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    static GridPickerActivity picker(String... paths) {
        // The provider's path list is static, so it is cleared first; otherwise photos from an
        // earlier call would show up in this picker.
        EditorTest.PhotosProvider.paths.clear();
        EditorTest.PhotosProvider.paths.addAll(Arrays.asList(paths));
        Robolectric.setupContentProvider(EditorTest.PhotosProvider.class, MediaStore.AUTHORITY);
        // Grants storage read access before the activity starts, so the picker can read the
        // provider's photos on creation.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GridPickerActivity picker = Robolectric.buildActivity(GridPickerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    /** Taps the item's own view, as the grid shows it. */
    static void tap(GridView grid, int position) {
        // A fresh item view is built with a null convertView and clicked directly. This reaches
        // only a click listener that the adapter sets on the item view itself, not an item-click
        // listener on the grid.
        grid.getAdapter().getView(position, null, grid).performClick();
        ShadowLooper.idleMainLooper();
    }

    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Both the album grid and the photo grid are read this way, so both adapters must
            // return AlbumPhotoModel items or the cast throws.
            names.add(((AlbumPhotoModel) grid.getAdapter().getItem(i)).getName());
        }
        return names;
    }

    @Test
    public void photosPickedFromAlbumsOpenTheCollageInTheirOrder() throws Exception {
        String red = photo("Beach", "red", Color.RED);
        String blue = photo("Beach", "blue", Color.BLUE);
        String green = photo("Party", "green", Color.GREEN);
        GridPickerActivity picker = picker(red, blue, green);
        // Two photos share the Beach folder, so three photos give two albums, listed here in the
        // picker's default order.
        assertEquals(Arrays.asList("Beach", "Party"), names(picker.gvAlbum));

        tap(picker.gvAlbum, 1);
        assertEquals(View.VISIBLE, picker.gvPhotos.getVisibility());
        assertEquals(Arrays.asList("green.png"), names(picker.gvPhotos));
        tap(picker.gvPhotos, 0);
        picker.findViewById(R.id.tvViewDone).performClick();
        // One photo is not enough: Done shows this toast and starts nothing.
        assertEquals("Please select at least 2 images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        picker.onBackPressed();
        // Back from a photo list returns to the album list and hides the photos, but keeps the
        // photo already picked.
        assertEquals(View.GONE, picker.gvPhotos.getVisibility());
        tap(picker.gvAlbum, 0);
        tap(picker.gvPhotos, names(picker.gvPhotos).indexOf("blue.png"));
        tap(picker.gvPhotos, names(picker.gvPhotos).indexOf("red.png"));
        // Green from Party plus blue and red from Beach gives three, so picks made in different
        // albums add up.
        assertEquals("3 images selected", ((TextView) picker.findViewById(R.id.tvTotalImage)).getText().toString());
        // the blue photo leaves the strip again
        picker.llSelected.getChildAt(1).findViewById(R.id.ivRemove).performClick();
        assertEquals(2, picker.llSelected.getChildCount());
        shot(picker.getWindow().getDecorView(), "grid-picker");

        picker.findViewById(R.id.tvViewDone).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), next.getComponent().getClassName());
        // The list keeps the order of picking with blue taken out: green first, then red.
        assertEquals(Arrays.asList(green, red), next.getStringArrayListExtra("keyArrayData"));

        CollageActivity collage = collage(next);
        Bitmap shown = shot(collage.collageView, "collage-picked");
        // the default layout puts the photos side by side, in the order picked
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 2));

        // a photo that can't be read (gone since): the collage still fills, its cell left empty
        collage = collage(photo("Party", "yellow", Color.YELLOW), new File(new File(red).getParentFile(), "gone.png").getAbsolutePath());
        assertEquals(2, collage.collageView.getQueShotGrids().size());
        assertTrue(collage.pendingItems.isEmpty());
        assertEquals(Color.YELLOW, pixel(collage, 0.25f, 0.5f));
    }

    /** Lets posted work and layout passes run. */
    static void idle() {
        // Advances the paused main looper by 200 ms, running everything due within that time,
        // including posted layout passes.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    static void click(RecyclerView list, int position) {
        // Scrolling first and idling makes the list lay out a view holder for the position;
        // without that, findViewHolderForAdapterPosition returns null and the click throws.
        list.scrollToPosition(position);
        idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idle();
    }

    /** Main tools: 0 Collage, 1 Padding, 2 Ratio, 3 Text, 4 Background, 5 Filter, 6 Sticker. */
    static void tool(CollageActivity collage, int position) {
        click(collage.toolsRecycler, position);
    }

    /** A finger tap on the collage, in fractions of its size. */
    static void tapCollage(CollageActivity collage, float x, float y) {
        View view = collage.collageView;
        long t = SystemClock.uptimeMillis();
        // Down and up are 50 ms apart at the same point, which the collage treats as a tap. On a
        // 400 px wide view, x = 0.25 lands at 100 px.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x * view.getWidth(), y * view.getHeight(), 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x * view.getWidth(), y * view.getHeight(), 0));
        idle();
    }

    static int pixel(CollageActivity collage, float x, float y) throws Exception {
        // Each call redraws the collage and overwrites target/collage.png. The fractions are
        // truncated to whole pixels, so x = 0.75 on a 401 px wide bitmap reads column 300.
        Bitmap shown = shot(collage.collageView, "collage");
        return shown.getPixel((int) (x * shown.getWidth()), (int) (y * shown.getHeight()));
    }

    @Test
    public void albumsAndPhotosSortByEachChoice() throws Exception {
        String b1 = photo("beach", "b", Color.RED);
        String b2 = photo("beach", "a", Color.RED);
        String b3 = photo("beach", "c", Color.RED);
        String p1 = photo("Party", "p", Color.BLUE);
        String z1 = photo("Zoo", "z1", Color.GREEN);
        String z2 = photo("Zoo", "z2", Color.GREEN);
        // The photo times differ on purpose: a is oldest (1000000), then c (2000000), then b
        // (3000000), so date order differs from name order.
        new File(b1).setLastModified(3000000L);
        new File(b2).setLastModified(1000000L);
        new File(b3).setLastModified(2000000L);
        // Folder times are set only after every photo is written, because writing a file into a
        // folder changes the folder's time. Party gets 9000000, Zoo 5000000 and beach 1000000.
        new File(p1).getParentFile().setLastModified(9000000L);
        new File(z1).getParentFile().setLastModified(5000000L);
        new File(b1).getParentFile().setLastModified(1000000L);
        // Paths are passed in mixed order, so the order seen in the grids comes from sorting, not
        // from the provider.
        GridPickerActivity picker = picker(z1, b1, p1, b2, z2, b3);
        // "beach" comes before "Party" and "Zoo" only when case is ignored; a case-sensitive order
        // would put both capitalised names first.
        assertEquals(Arrays.asList("beach", "Party", "Zoo"), names(picker.gvAlbum));

        sort(picker, 1);
        // Choice 1 orders by folder time, oldest first: beach 1000000, Zoo 5000000, Party 9000000.
        assertEquals(Arrays.asList("beach", "Zoo", "Party"), names(picker.gvAlbum));
        sort(picker, 2);
        // Choice 2 gives the reverse, newest first.
        assertEquals(Arrays.asList("Party", "Zoo", "beach"), names(picker.gvAlbum));
        sort(picker, 0);
        assertEquals(Arrays.asList("beach", "Party", "Zoo"), names(picker.gvAlbum));

        tap(picker.gvAlbum, 0);
        sort(picker, 0);
        // The same sort button now orders the open album's photos; choice 0 sorts by name.
        assertEquals(Arrays.asList("a.png", "b.png", "c.png"), names(picker.gvPhotos));
        // the photo sort's dialog closes on a choice, as the album sort's does
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        sort(picker, 1);
        // Choice 1 orders photos by time, oldest first: a 1000000, c 2000000, b 3000000; choice 2
        // then reverses it.
        assertEquals(Arrays.asList("a.png", "c.png", "b.png"), names(picker.gvPhotos));
        sort(picker, 2);
        assertEquals(Arrays.asList("b.png", "c.png", "a.png"), names(picker.gvPhotos));
    }

    /** The toolbar's sort button, then a choice in its dialog. */
    static void sort(GridPickerActivity picker, int choice) {
        // Calls the menu handler directly with a menu item carrying the sort id, without inflating
        // the toolbar menu.
        picker.onOptionsItemSelected(new RoboMenuItem(R.id.btnSort));
        // Clicks entry number choice in the latest dialog shown, which is the one the sort button
        // just opened.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(choice);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void anotherLayoutRearrangesThePhotos() throws Exception {
        CollageActivity collage = collage(photo("a", "green", Color.GREEN), photo("a", "red", Color.RED));
        tool(collage, 0);
        assertEquals(View.VISIBLE, collage.changeLayoutPanel.getVisibility());
        CollageGridAdapter layouts = (CollageGridAdapter) collage.collageRecycler.getAdapter();
        // side by side, then one above the other
        assertEquals(2, layouts.getItemCount());
        click(collage.collageRecycler, 1);
        collage.findViewById(R.id.ivSaveLayer).performClick();
        idle();
        assertEquals(View.GONE, collage.changeLayoutPanel.getVisibility());
        // In the stacked layout, both top points fall in the first photo and the bottom point in
        // the second.
        assertEquals(Color.GREEN, pixel(collage, 0.25f, 0.25f));
        assertEquals(Color.GREEN, pixel(collage, 0.75f, 0.25f));
        assertEquals(Color.RED, pixel(collage, 0.75f, 0.75f));
    }

    @Test
    public void paddingAndRadiusChangeTheCollage() throws Exception {
        CollageActivity collage = collage(photo("a", "green", Color.GREEN), photo("a", "red", Color.RED));
        tool(collage, 1);
        assertEquals(View.VISIBLE, collage.paddingLayout.getVisibility());
        // Fractions of w turn pixel distances into the fractions pixel() expects: 12f / w reads
        // the column 12 px from the left edge.
        int w = collage.collageView.getWidth();
        assertEquals(Color.GREEN, pixel(collage, 12f / w, 0.5f));
        collage.paddingSeekBar.setProgress(30);
        assertEquals("30", collage.paddingValueText.getText().toString());
        // A padding of 30 pushes the photo's edge past the sampled column, so the white around the
        // cells shows there.
        assertEquals(Color.WHITE, pixel(collage, 12f / w, 0.5f));
        // a square corner, then a round one
        collage.radiusSeekBar.setProgress(0);
        // The y fraction also uses the width; this gives 32 px down only because the collage
        // starts square, as the ratio test checks.
        assertEquals(Color.GREEN, pixel(collage, 32f / w, 32f / w));
        collage.radiusSeekBar.setProgress(60);
        // A point 32 px in from the top-left on both axes is covered by a square corner and cut
        // away by a radius of 60.
        assertEquals(Color.WHITE, pixel(collage, 32f / w, 32f / w));
    }

    @Test
    public void aRatioResizesTheCollage() throws Exception {
        CollageActivity collage = collage(photo("a", "green", Color.GREEN), photo("a", "red", Color.RED));
        int width = collage.collageView.getWidth();
        // Before any ratio is chosen the collage is square.
        assertEquals(width, collage.collageView.getHeight());
        tool(collage, 2);
        assertEquals(View.VISIBLE, collage.ratioRecycler.getVisibility());
        // 1:1, 4:5, 3:4, 2:3, 9:16, 5:4, 4:3, 3:2, 16:9
        click(collage.ratioRecycler, 8);
        collage.findViewById(R.id.ivSaveLayer).performClick();
        idle();
        assertEquals(width, collage.collageView.getWidth());
        // 16:9 keeps the width and sets the height to width * 9 / 16 in integer maths; a 400 px
        // width gives 225 px.
        assertEquals(width * 9 / 16, collage.collageView.getHeight());
        assertEquals(Color.RED, pixel(collage, 0.75f, 0.5f));
    }

    @Test
    public void backgroundTakesAColourAGradientOrABlurredPhoto() throws Exception {
        CollageActivity collage = collage(photo("a", "green", Color.GREEN), photo("a", "red", Color.RED));
        tool(collage, 4);
        assertEquals(View.VISIBLE, collage.changeBgLayout.getVisibility());
        click(collage.colorRecycler, 3);
        int colour = Color.parseColor(BitmapProcessor.getColorHexes().get(3));
        // 0.005 of the width samples the outer border strip, where the background rather than a
        // photo shows; the expected colour is the same hex string the colour list uses at index 3.
        assertEquals(colour, pixel(collage, 0.005f, 0.5f));

        collage.findViewById(R.id.llGradient).performClick();
        click(collage.gradientRecycler, 0);
        int gradient = pixel(collage, 0.005f, 0.5f);
        assertNotEquals(colour, gradient);
        // A gradient is only checked to differ from the flat colour before it and from white, not
        // for exact colours.
        assertNotEquals(Color.WHITE, gradient);

        collage.findViewById(R.id.llBlur).performClick();
        click(collage.blurRecycler, 1);
        // Blur choice 1 is expected to fill the border with red.
        assertEquals(Color.RED, pixel(collage, 0.005f, 0.5f));
        collage.findViewById(R.id.ivSaveBG).performClick();
        idle();
        // After saving, the view reports a background mode of 2 for the blurred background.
        assertEquals(2, collage.collageView.getBackgroundResourceMode());
        shot(collage.getWindow().getDecorView(), "collage-background");
    }

    @Test
    public void aTappedPhotoRotatesAndFlips() throws Exception {
        // red top left, green top right, blue bottom left, yellow bottom right
        Bitmap quarters = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(quarters);
        int[] colours = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW};
        Paint paint = new Paint();
        for (int i = 0; i < 4; i++) {
            paint.setColor(colours[i]);
            // Each pass draws one 100x50 quarter: column i % 2 and row i / 2, so i = 3 draws
            // yellow from (100,50) to (200,100).
            canvas.drawRect(i % 2 * 100, i / 2 * 50, i % 2 * 100 + 100, i / 2 * 50 + 50, paint);
        }
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "quarters.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            quarters.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Only the four-colour photo is tapped; the white photo just fills the second cell.
        CollageActivity collage = collage(file.getAbsolutePath(), photo("a", "white", Color.WHITE));
        tapCollage(collage, 0.25f, 0.5f);
        // The tap selects the left cell, switches the activity into mode 38 and shows the cell
        // tools.
        assertEquals(38, collage.mode);
        assertEquals(View.VISIBLE, collage.toolsCollageRecycler.getVisibility());
        // The sample point is 20 px left of and 50 px above the tapped point, which falls in the
        // red quarter before any change.
        float x = 0.25f - 20f / collage.collageView.getWidth();
        float y = 0.5f - 50f / collage.collageView.getHeight();
        assertEquals(Color.RED, pixel(collage, x, y));
        // Change, Vertical, Horizontal, Rotate, Crop, Filter
        click(collage.toolsCollageRecycler, 2);
        // Horizontal mirrors left and right, so the same point now shows the green quarter;
        // Vertical then mirrors top and bottom, giving yellow.
        assertEquals(Color.GREEN, pixel(collage, x, y));
        click(collage.toolsCollageRecycler, 1);
        assertEquals(Color.YELLOW, pixel(collage, x, y));
        click(collage.toolsCollageRecycler, 3);
        // Rotate brings green under the point again.
        assertEquals(Color.GREEN, pixel(collage, x, y));
        shot(collage.getWindow().getDecorView(), "collage-cell-tools");
        collage.onBackPressed();
        // Back leaves cell editing, returns to mode 1 and clears the selected cell.
        assertEquals(1, collage.mode);
        assertNull(collage.collageView.getQueShotGrid());
    }

    @Test
    public void saveWritesTheCollageOpensTheShareScreenAndShowsInMyCreations() throws Exception {
        // Points external storage at the folder above the public Pictures folder, so storage plus
        // "Pictures" names the same place the public Pictures folder does.
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        CollageActivity collage = collage(photo("a", "green", Color.GREEN), photo("a", "red", Color.RED));
        collage.findViewById(R.id.tvSave).performClick();
        idle();
        Intent share = shadowOf(collage).getNextStartedActivity();
        assertEquals(PhotoShareActivity.class.getName(), share.getComponent().getClassName());
        // The share screen gets the saved file's path in the "path" extra.
        File saved = new File(share.getStringExtra("path"));
        File creations = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_PICTURES + "/Photo Editor Lab");
        assertEquals(creations, saved.getParentFile());
        Bitmap bitmap = BitmapFactory.decodeFile(saved.getPath());
        // The saved image is 1920 px wide whatever the screen size. 480 and 1440 are a quarter and
        // three quarters of that width, and 960 is half height when the image is square.
        assertEquals(1920, bitmap.getWidth());
        assertEquals(Color.GREEN, bitmap.getPixel(480, 960));
        assertEquals(Color.RED, bitmap.getPixel(1440, 960));
        MyCreationsActivity myCreations = Robolectric.buildActivity(MyCreationsActivity.class).setup().get();
        // A fresh My Creations screen lists exactly the one file just saved.
        assertEquals(1, ((RecyclerView) myCreations.findViewById(R.id.rvCreations)).getAdapter().getItemCount());
    }

    @Test
    public void pickedPhotosOpenAndTheCollageSavesWhenTheAdFailsToShow() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        GridPickerActivity picker = picker(photo("a", "green", Color.GREEN), photo("a", "red", Color.RED));
        tap(picker.gvAlbum, 0);
        tap(picker.gvPhotos, 0);
        tap(picker.gvPhotos, 1);
        // The static interstitial is replaced by a FailedShowAd wired to the picker's own ad
        // handler, so Done is expected to move on even though the ad fails to show.
        AdManager.interstitialAds = new FailedShowAd(new GridPickerAdCallback(picker.new GridPickerAdHandler()));
        picker.findViewById(R.id.tvViewDone).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), next.getComponent().getClassName());

        CollageActivity collage = collage(next);
        // The same is done for the collage's save path, using the collage's load callback.
        AdManager.interstitialAds = new FailedShowAd(new CollageAdCallback(collage.new InterstitialLoadCallback()));
        collage.findViewById(R.id.tvSave).performClick();
        idle();
        assertEquals(PhotoShareActivity.class.getName(), shadowOf(collage).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void backAsksToDiscardAndDiscardCloses() throws Exception {
        CollageActivity collage = collage(photo("a", "green", Color.GREEN), photo("a", "red", Color.RED));
        collage.onBackPressed();
        assertTrue(collage.exitDialog.isShowing());
        // Cancel closes the dialog and keeps the activity open; only Discard finishes it.
        collage.exitDialog.findViewById(R.id.tvCancel).performClick();
        assertFalse(collage.exitDialog.isShowing());
        assertFalse(collage.isFinishing());
        collage.onBackPressed();
        collage.exitDialog.findViewById(R.id.tvDiscard).performClick();
        assertTrue(collage.isFinishing());
    }

    /** A finger moving through the points (x, y pairs in px of the view), without pausing. */
    static void touch(View view, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            // The first point is a DOWN, the last pair an UP, and all between are MOVEs. A single
            // pair sends only a DOWN, and an odd number of values throws when xy[i + 1] runs past
            // the end.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            // Events are 20 ms apart, because i rises by 2. Eight values give DOWN at t, MOVEs at
            // t+20 and t+40, and UP at t+60.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, xy[i], xy[i + 1], 0));
        }
    }

    static boolean grey(int colour) {
        // Only the three colour channels are compared, so alpha plays no part; Mono output is
        // expected to pass this check.
        return Color.red(colour) == Color.green(colour) && Color.green(colour) == Color.blue(colour);
    }

    @Test
    public void aFilterOnAllPhotosIsKeptOrUndone() throws Exception {
        CollageActivity collage = collage(photo("a", "green", Color.GREEN), photo("a", "red", Color.RED));
        tool(collage, 5);
        assertEquals(View.VISIBLE, collage.filterPanel.getVisibility());
        // Original, Bright, Vivid, Warm, Cool, Mono
        click(collage.filterRecycler, 5);
        assertTrue(grey(pixel(collage, 0.25f, 0.5f)));
        assertTrue(grey(pixel(collage, 0.75f, 0.5f)));
        // Closing the panel without saving puts the photos back to the colours they had when it
        // opened.
        collage.findViewById(R.id.ivCloseFilter).performClick();
        idle();
        assertEquals(Color.GREEN, pixel(collage, 0.25f, 0.5f));
        assertEquals(Color.RED, pixel(collage, 0.75f, 0.5f));

        tool(collage, 5);
        click(collage.filterRecycler, 5);
        collage.findViewById(R.id.ivSaveFilter).performClick();
        idle();
        assertEquals(View.GONE, collage.filterPanel.getVisibility());
        assertTrue(grey(pixel(collage, 0.25f, 0.5f)));
        assertTrue(grey(pixel(collage, 0.75f, 0.5f)));
    }

    @Test
    public void theFilterToolStartsFromThePhotosAsTheyAreNow() throws Exception {
        CollageActivity collage = collage(photo("a", "green", Color.GREEN), photo("a", "red", Color.RED));
        tool(collage, 5);
        click(collage.filterRecycler, 5);
        collage.findViewById(R.id.ivSaveFilter).performClick();
        idle();
        // closed without a choice, the saved filter stays
        tool(collage, 5);
        // The panel starts from the photos as they are now, so closing it does not undo a filter
        // already saved.
        collage.findViewById(R.id.ivCloseFilter).performClick();
        idle();
        assertTrue(grey(pixel(collage, 0.25f, 0.5f)));
        assertTrue(grey(pixel(collage, 0.75f, 0.5f)));
    }

    @Test
    public void aFilterOnOnePhotoChangesThatCellOnly() throws Exception {
        CollageActivity collage = collage(photo("a", "green", Color.GREEN), photo("a", "red", Color.RED));
        tapCollage(collage, 0.75f, 0.5f);
        // Change, Vertical, Horizontal, Rotate, Crop, Filter
        click(collage.toolsCollageRecycler, 5);
        // The cell's filter opens as a dialog fragment found by its tag; its list uses the same
        // order as the collage-wide one, with Mono at 5.
        FilterDialogFragment dialog = (FilterDialogFragment) collage.getSupportFragmentManager().findFragmentByTag("FilterFragment");
        click(dialog.filterList, 5);
        dialog.getView().findViewById(R.id.ivSaveFilter).performClick();
        idle();
        assertEquals(Color.GREEN, pixel(collage, 0.25f, 0.5f));
        // Only the tapped right cell turns grey; the left stays green.
        assertTrue(grey(pixel(collage, 0.75f, 0.5f)));
    }

    @Test
    public void theCellGetsItsCroppedPhoto() throws Exception {
        CollageActivity collage = collage(photo("a", "green", Color.GREEN), halves());
        tapCollage(collage, 0.75f, 0.5f);
        click(collage.toolsCollageRecycler, 4);
        CropDialogFragment dialog = (CropDialogFragment) collage.getSupportFragmentManager().findFragmentByTag("CropFragment");
        // The crop dialog is expected to work on a 320 px wide copy of the 200 px photo.
        assertEquals(320, dialog.sourceBitmap.getWidth());
        View root = dialog.getView();
        // 1:1 over the middle of the photo, then free again, turned and mirrored
        click((RecyclerView) root.findViewById(R.id.rvRatio), 1);
        click((RecyclerView) root.findViewById(R.id.rvRatio), 0);
        click((RecyclerView) root.findViewById(R.id.rvRatio), 1);
        root.findViewById(R.id.rlRotate90).performClick();
        root.findViewById(R.id.rlHFlip).performClick();
        root.findViewById(R.id.ivSaveCrop).performClick();
        idle();
        // The cell's drawable is read directly to check that the cropped bitmap it now holds is
        // square.
        Bitmap cell = ((BitmapDrawable) collage.collageView.getQueShotGrids().get(1).drawable).getBitmap();
        assertEquals(cell.getWidth(), cell.getHeight());
        // red above blue after the turn
        assertEquals(Color.RED, pixel(collage, 0.75f, 0.3f));
        assertEquals(Color.BLUE, pixel(collage, 0.75f, 0.7f));
    }

    /** A 200x100 photo, red on the left and blue on the right. */
    static String halves() throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        new Canvas(bitmap).clipRect(100, 0, 200, 100);
        Canvas canvas = new Canvas(bitmap);
        // The clip limits the following drawColor to the right half, x 100 to 200, so only that
        // half becomes blue.
        canvas.clipRect(100, 0, 200, 100);
        canvas.drawColor(Color.BLUE);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "halves.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Decodes the photo as Android does; Robolectric's own stand-in gives a blank 100x100 one. */
    @Implements(MediaStore.Images.Media.class)
    public static class DecodingMedia {
        /**
         * Replaces MediaStore.Images.Media.getBitmap, for tests that name this class in their
         * config. It opens the uri through the resolver and decodes the real pixels, closing the
         * stream afterwards. openInputStream throws if the uri cannot be opened, and decodeStream
         * returns null for data it cannot decode.
         */
        @Implementation
        public static Bitmap getBitmap(ContentResolver resolver, Uri uri) throws Exception {
            try (InputStream in = resolver.openInputStream(uri)) {
                return BitmapFactory.decodeStream(in);
            }
        }
    }

    @Test
    @Config(shadows = DecodingMedia.class)
    public void changePhotoPutsThePickedPhotoInTheCell() throws Exception {
        String blue = photo("b", "blue", Color.BLUE);
        // Called for its side effects: it registers the photos provider listing only the blue
        // photo and grants read access. The returned activity is not used again.
        GridPickerActivity ignored = picker(blue);
        CollageActivity collage = collage(photo("a", "green", Color.GREEN), photo("a", "red", Color.RED));
        tapCollage(collage, 0.75f, 0.5f);
        click(collage.toolsCollageRecycler, 0);
        // Change starts another activity for a result, with request code 233.
        ShadowActivity.IntentForResult request = shadowOf(collage).getNextStartedActivityForResult();
        assertEquals(233, request.requestCode);
        // The photo picker is built from the exact intent the collage sent, so any extras it
        // carries reach the picker.
        PhotoPickerActivity gallery = Robolectric.buildActivity(PhotoPickerActivity.class, request.intent).setup().get();
        idle();
        ((RecyclerView) gallery.findViewById(R.id.rvPhotos)).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.ivPicker).performClick();
        // The picker's result code and data are handed back to the collage as if the picker had
        // finished, with the request intent matched to the pending request.
        shadowOf(collage).receiveResult(request.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        idle();
        assertEquals(Color.GREEN, pixel(collage, 0.25f, 0.5f));
        // Only the tapped right cell takes the picked blue photo.
        assertEquals(Color.BLUE, pixel(collage, 0.75f, 0.5f));
    }

    @Test
    public void textAndImageStickersAreAddedEditedAndSaved() throws Exception {
        ShadowEnvironment.setExternalStorageDirectory(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getParentFile().toPath());
        CollageActivity collage = collage(photo("a", "green", Color.GREEN), photo("a", "red", Color.RED));
        PhotoGridView view = collage.collageView;
        float cx = view.getWidth() / 2f;
        float cy = view.getHeight() / 2f;
        tool(collage, 3);
        // The text is set on the fragment's preview field, and Done turns it into one sticker on
        // the collage.
        collage.textFragment.previewText.setText("Hello");
        collage.textFragment.getView().findViewById(R.id.tvDone).performClick();
        idle();
        assertEquals(1, view.getStickers().size());
        // moved to the right, then edited with a double tap
        touch(view, cx, cy, cx + 30, cy, cx + 60, cy, cx + 60, cy);
        PointF centre = new PointF();
        view.getStickers().get(0).getMappedCenter(centre);
        assertEquals(cx + 60, centre.x, 1f);
        // Scaling and flipping by hand, then setting opacity, gives the sticker a state that the
        // edit must keep.
        view.getStickers().get(0).matrix.postScale(1.5f, 1.5f, cx + 60, cy);
        new FlipAction().onActionUp(view, null);
        collage.stickerAlphaSeekBar.setProgress(100);
        Matrix before = new Matrix(view.getStickers().get(0).matrix);
        // Two quick taps at the sticker form a double tap, which opens the text editor on that
        // sticker.
        touch(view, cx + 60, cy, cx + 60, cy);
        touch(view, cx + 60, cy, cx + 60, cy);
        idle();
        collage.textFragment.previewText.setText("Bye");
        collage.textFragment.getView().findViewById(R.id.tvDone).performClick();
        idle();
        assertEquals(1, view.getStickers().size());
        TextSticker edited = (TextSticker) view.getStickers().get(0);
        assertEquals("Bye", edited.textData.text);
        // where it was, at its size, flip and opacity
        assertEquals(before, edited.matrix);
        assertTrue(edited.flipped);
        assertEquals(100, edited.getAlpha());
        // a double tap, then Cancel: the same text shows again
        touch(view, cx + 60, cy, cx + 60, cy);
        touch(view, cx + 60, cy, cx + 60, cy);
        idle();
        // While the text is being edited the sticker is hidden, and Cancel shows the same
        // unchanged object again.
        assertFalse(edited.visible);
        collage.textFragment.getView().findViewById(R.id.tvCancel).performClick();
        idle();
        assertTrue(edited.visible);
        assertEquals(edited, view.getStickers().get(0));
        collage.findViewById(R.id.ivSaveText).performClick();
        idle();

        tool(collage, 6);
        ViewPager pager = collage.findViewById(R.id.stickerViewPager);
        // Two clicks in the first sticker tab add two image stickers, making three with the text.
        RecyclerView love = pager.getChildAt(0).findViewById(R.id.recyclerStickerTabLayout);
        click(love, 0);
        click(love, 1);
        assertEquals(3, view.getStickers().size());
        // the last one goes again with its corner icon, the other one is half seen through
        float[] corners = view.getCurrentSticker().getMappedCorners();
        // A tap on the first mapped corner of the current sticker, the last one added, hits its
        // delete icon and removes it.
        touch(view, corners[0], corners[1], corners[0], corners[1]);
        assertEquals(2, view.getStickers().size());
        // A tap at the centre selects the sticker there, and the opacity slider then applies 128
        // to the sticker at index 1.
        touch(view, cx, cy, cx, cy);
        collage.stickerAlphaSeekBar.setProgress(128);
        assertEquals(128, view.getStickers().get(1).getAlpha());
        collage.findViewById(R.id.ivSaveSticker).performClick();
        idle();
        shot(collage.getWindow().getDecorView(), "collage-stickers");

        collage.findViewById(R.id.tvSave).performClick();
        idle();
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(collage).getNextStartedActivity().getStringExtra("path"));
        // The saved image is wider than the view, so view coordinates are scaled up to read the
        // saved file.
        float scale = saved.getWidth() / (float) view.getWidth();
        int underSticker = saved.getPixel((int) (cx * scale), (int) (cy * scale));
        // Under the centre something other than either photo's flat colour is expected, as
        // stickers are drawn over it.
        assertNotEquals(Color.GREEN, underSticker);
        assertNotEquals(Color.RED, underSticker);
        // The scale is truncated before multiplying: if the view is 400 px wide, scale is 4.8,
        // (int) gives 4, and x = 40, which still lies in the green half.
        assertEquals(Color.GREEN, saved.getPixel(10 * (int) scale, (int) (cy * scale)));
    }
}
