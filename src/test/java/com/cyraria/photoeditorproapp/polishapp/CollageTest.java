package com.cyraria.photoeditorproapp.polishapp;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;
import com.cyraria.photoeditorproapp.polishapp.model.AlbumPhotoModel;

import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CollageTest {

    @Before
    public void setUp() {
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Android starts the providers of the manifest; Robolectric leaves that to the test.
        Robolectric.setupContentProvider(PicassoProvider.class, "com.cyraria.photoeditorproapp.polishapp.com.squareup.picasso");
    }

    /** A 200x100 photo of one colour, saved as a PNG in the folder (album) given. */
    static String photo(String album, String name, int color) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), album);
        dir.mkdirs();
        File file = new File(dir, name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** The collage opened on the photos, once Picasso has handed them all over. */
    static CollageActivity collage(String... paths) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CollageActivity.class);
        intent.putStringArrayListExtra("keyArrayData", new ArrayList<>(Arrays.asList(paths)));
        return collage(intent);
    }

    static CollageActivity collage(Intent intent) throws Exception {
        CollageActivity collage = Robolectric.buildActivity(CollageActivity.class, intent).setup().get();
        for (int i = 0; i < 100 && collage.collageView.getQueShotGrids().isEmpty(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        ShadowLooper.idleMainLooper();
        return collage;
    }

    static Bitmap shot(View view, String name) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return bitmap;
    }

    static GridPickerActivity picker(String... paths) {
        EditorTest.PhotosProvider.paths.clear();
        EditorTest.PhotosProvider.paths.addAll(Arrays.asList(paths));
        Robolectric.setupContentProvider(EditorTest.PhotosProvider.class, MediaStore.AUTHORITY);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GridPickerActivity picker = Robolectric.buildActivity(GridPickerActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return picker;
    }

    /** Taps the item's own view, as the grid shows it. */
    static void tap(GridView grid, int position) {
        grid.getAdapter().getView(position, null, grid).performClick();
        ShadowLooper.idleMainLooper();
    }

    static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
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
        assertEquals(Arrays.asList("Beach", "Party"), names(picker.gvAlbum));

        tap(picker.gvAlbum, 1);
        assertEquals(View.VISIBLE, picker.gvPhotos.getVisibility());
        assertEquals(Arrays.asList("green.png"), names(picker.gvPhotos));
        tap(picker.gvPhotos, 0);
        picker.findViewById(R.id.tvViewDone).performClick();
        assertEquals("Please select at least 2 images", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picker).getNextStartedActivity());

        picker.onBackPressed();
        assertEquals(View.GONE, picker.gvPhotos.getVisibility());
        tap(picker.gvAlbum, 0);
        tap(picker.gvPhotos, names(picker.gvPhotos).indexOf("blue.png"));
        tap(picker.gvPhotos, names(picker.gvPhotos).indexOf("red.png"));
        assertEquals("3 images selected", ((TextView) picker.findViewById(R.id.tvTotalImage)).getText().toString());
        // the blue photo leaves the strip again
        picker.llSelected.getChildAt(1).findViewById(R.id.ivRemove).performClick();
        assertEquals(2, picker.llSelected.getChildCount());

        picker.findViewById(R.id.tvViewDone).performClick();
        Intent next = shadowOf(picker).getNextStartedActivity();
        assertEquals(CollageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(Arrays.asList(green, red), next.getStringArrayListExtra("keyArrayData"));

        CollageActivity collage = collage(next);
        Bitmap shown = shot(collage.collageView, "collage-picked");
        // the default layout puts the photos side by side, in the order picked
        assertEquals(Color.GREEN, shown.getPixel(shown.getWidth() / 4, shown.getHeight() / 2));
        assertEquals(Color.RED, shown.getPixel(shown.getWidth() * 3 / 4, shown.getHeight() / 2));
    }
}
