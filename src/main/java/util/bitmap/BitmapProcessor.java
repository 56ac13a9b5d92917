package util.bitmap;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.wysaid.nativePort.CGENativeLibrary;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ui.view.grid.PhotoLayout;

/**
 * Static bitmap, asset, preference and permission helpers shared by the editor, collage and
 * effect screens.
 */
public class BitmapProcessor {

    /**
     * Preference file holding "sticker_tab", "height_of_notch" and "height_of_keyboard".
     */
    private static final String PREFS = "PreferencePhotoArt";

    /**
     * Request code whose result BaseActivity hands to onPermissionResult.
     */
    private static final int REQUEST_STORAGE = 52;

    /**
     * Longest side of the copy that createBlurredBitmap blurs; callers stretch the result.
     */
    private static final int BLUR_SIZE = 256;
    private static final int BLUR_RADIUS = 5;

    public static int dpToPx(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /**
     * False once the activity is finishing or destroyed, so no image load is started for it.
     */
    public static boolean isActivityValid(Activity activity) {
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /**
     * True for a non-empty path.
     */
    public static boolean isValid(String path) {
        return path != null && !path.isEmpty();
    }

    /**
     * Decodes an asset such as "drip/style/x.webp"; null when it is missing.
     */
    public static Bitmap loadAssetBitmap(Context context, String path) {
        try (InputStream in = context.getAssets().open(path)) {
            // decodeStream also returns null for data it cannot decode.
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * Names, without ".webp", of the pictures in an asset folder such as "drip/style" that start
     * with prefix, sorted.
     */
    public static ArrayList<String> assetNames(Context context, String folder, String prefix) {
        ArrayList<String> names = new ArrayList<>();
        try {
            for (String file : context.getAssets().list(folder)) {
                if (file.startsWith(prefix) && file.endsWith(".webp")) {
                    // Strips the 5 characters of ".webp": "x.webp" gives "x".
                    names.add(file.substring(0, file.length() - 5));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Sorted as strings, so "10" comes before "2".
        Collections.sort(names);
        return names;
    }

    /**
     * Brush and background swatches, "#RRGGBB". The background pickers leave out the last two.
     */
    public static ArrayList<String> getColorHexes() {
        // A new list on every call, so callers can drop items from it.
        return new ArrayList<>(Arrays.asList(
                "#FFFFFF", "#000000", "#9E9E9E", "#607D8B", "#F44336", "#E91E63", "#FF4081",
                "#9C27B0", "#673AB7", "#3F51B5", "#2196F3", "#03A9F4", "#00BCD4", "#009688",
                "#4CAF50", "#8BC34A", "#CDDC39", "#FFEB3B", "#FFC107", "#FF9800", "#FF5722",
                "#795548", "#FFCDD2", "#F8BBD0", "#E1BEE7", "#BBDEFB", "#B2DFDB", "#DCEDC8",
                "#FFF9C4", "#FFE0B2", "#3E2723", "#263238"));
    }

    // Sticker pages, in pager order 0-14: asset paths under "sticker/<category>/".

    public static ArrayList<String> getLoveStickers() {
        return stickers("love");
    }

    public static ArrayList<String> getLineStickers() {
        return stickers("line");
    }

    public static ArrayList<String> getHeartStickers() {
        return stickers("heart");
    }

    public static ArrayList<String> getHeroesStickers() {
        return stickers("heroes");
    }

    public static ArrayList<String> getStoneStickers() {
        return stickers("stone");
    }

    public static ArrayList<String> getHolidayStickers() {
        return stickers("holiday");
    }

    public static ArrayList<String> getIslamicStickers() {
        return stickers("islamic");
    }

    public static ArrayList<String> getMilitaryStickers() {
        return stickers("military");
    }

    public static ArrayList<String> getQuotesStickers() {
        return stickers("quotes");
    }

    public static ArrayList<String> getVintageStickers() {
        return stickers("vintage");
    }

    public static ArrayList<String> getCartoonHeroStickers() {
        return stickers("cartoon_hero");
    }

    public static ArrayList<String> getLinesStickers() {
        return stickers("lines");
    }

    public static ArrayList<String> getHeartsStickers() {
        return stickers("hearts");
    }

    public static ArrayList<String> getQuadrilateralStickers() {
        return stickers("quadrilateral");
    }

    /**
     * The collage layouts for count photos, made by rule: all in one row, one each in rows, a
     * near-square grid, two even bands, one large with the rest beside it, each also turned
     * through 90 degrees; an arrangement two rules share is listed once.
     */
    public static List<PhotoLayout> getCollageLayouts(int count) {
        // A count of 0 or less is treated as one photo.
        int n = Math.max(1, count);
        // For n = 5 this gives columns 3 and rows 2, so the grid rule is bands(5, 2) = [3, 2].
        int columns = (int) Math.ceil(Math.sqrt(n));
        int rows = (n + columns - 1) / columns;
        List<int[]> rules = new ArrayList<>();
        // One band holding every photo.
        rules.add(new int[]{n});
        rules.add(bands(n, n));
        rules.add(bands(n, rows));
        rules.add(bands(n, 2));
        if (n > 2) {
            // Only above 2, because for n = 2, {1, 1} is the same as bands(2, 2).
            rules.add(new int[]{1, n - 1});
            rules.add(new int[]{n - 1, 1});
        }
        List<PhotoLayout> layouts = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        // Every horizontal layout comes before the vertical ones.
        for (boolean vertical : new boolean[]{false, true}) {
            for (int[] rule : rules) {
                PhotoLayout layout = new PhotoLayout(rule, vertical);
                // Drops repeats. For n = 4, the grid bands(4, 2) and the two-band rule are both
                // [2, 2].
                if (seen.add(layout.key())) {
                    layouts.add(layout);
                }
            }
        }
        return layouts;
    }

    /**
     * n cells spread over the given number of bands as evenly as they go, the fuller bands first.
     */
    private static int[] bands(int n, int count) {
        // The band count is kept within 1..n, so no band is empty.
        count = Math.max(1, Math.min(n, count));
        int[] cells = new int[count];
        for (int i = 0; i < count; i++) {
            // For n = 7 and count 3: 7 / 3 = 2 and 7 % 3 = 1, giving [3, 2, 2].
            cells[i] = n / count + (i < n % count ? 1 : 0);
        }
        return cells;
    }

    public static ArrayList<String> getSnowStickers() {
        return stickers("snow");
    }

    private static ArrayList<String> stickers(String category) {
        ArrayList<String> list = new ArrayList<>();
        // Always four paths, 1.png to 4.png, whatever the folder holds.
        for (int i = 1; i <= 4; i++) {
            list.add("sticker/" + category + "/" + i + ".png");
        }
        return list;
    }

    /**
     * Remembers the sticker tab that is shown.
     */
    public static void selectStickerTab(Context context, int tab) {
        // Mode 0 is MODE_PRIVATE.
        context.getSharedPreferences(PREFS, 0).edit().putInt("sticker_tab", tab).apply();
    }

    /**
     * Height saved by the keyboard listeners while the keyboard is hidden (0 if none yet).
     */
    public static int getNotchHeight(Context context) {
        return context.getSharedPreferences(PREFS, 0).getInt("height_of_notch", 0);
    }

    public static void saveKeyboardHeight(Context context, int height) {
        context.getSharedPreferences(PREFS, 0).edit().putInt("height_of_keyboard", height).apply();
    }

    /**
     * Android 10 and later save without a storage permission. Before that, a missing permission
     * is requested with REQUEST_STORAGE, and the save goes on in onPermissionResult.
     */
    public static boolean hasStoragePermission(Activity activity) {
        // Q is API level 29.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return true;
        }
        String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // The request answers later, so false here means the save has not run yet.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, REQUEST_STORAGE);
        return false;
    }

    /**
     * Shown when a permission was denied for good: it can then only be granted in the app's
     * system settings, which the positive button opens.
     */
    public static void showSettingsDialog(final Activity activity) {
        if (!isActivityValid(activity)) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle("Permissions needed")
                .setMessage("This feature needs permissions that were denied. You can allow them in the app settings.")
                .setPositiveButton("Go to settings", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                        // Opens this app's own details page in the system settings.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                })
                .show();
    }

    /**
     * Turns the bitmap upright for an EXIF orientation (ExifInterface.ORIENTATION_*). Returns the
     * same bitmap when nothing is to be done, otherwise a new one (the old one is recycled).
     */
    public static Bitmap rotateBitmap(Bitmap bitmap, int orientation) {
        Matrix matrix = new Matrix();
        switch (orientation) {
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.setScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.setRotate(180);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.setScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.setRotate(90);
                // Transpose is a 90 degree rotation followed by a horizontal mirror.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.setRotate(90);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.setRotate(-90);
                // Transverse is a -90 degree rotation followed by a horizontal mirror.
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.setRotate(-90);
                break;
            default:
                return bitmap;
        }
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // Recycles only when a new bitmap came back, so the one returned is never recycled.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }

    /**
     * Applies a CGE filter rule such as "@adjust saturation 0" and returns the filtered bitmap.
     */
    public static Bitmap applyFilter(Bitmap bitmap, String config) {
        // An intensity of 1.0 applies the rule at full strength.
        return CGENativeLibrary.filterImage_MultipleEffects(bitmap, config, 1.0f);
    }

    /**
     * First effect of the magic brush list (ColoredAdapter type 1): a strong hue shift, the
     * counterpart of type 2 ("@adjust hue -2.0") as types 3 and 4 are of each other.
     */
    public static Bitmap applyColoredEffect(Bitmap bitmap) {
        return applyFilter(bitmap, "@adjust hue 2.0");
    }

    /**
     * A w x h bitmap of src, kept only where mask is opaque (both stretched to w x h).
     */
    public static Bitmap blendBitmaps(Bitmap src, Bitmap mask, int w, int h) {
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Rect rect = new Rect(0, 0, w, h);
        // A null source rect draws the whole bitmap stretched to w x h.
        canvas.drawBitmap(src, null, rect, null);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        // DST_IN keeps the drawn src scaled by the mask's alpha, so a transparent mask clears it.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawBitmap(mask, null, rect, paint);
        return result;
    }

    /**
     * An effect screen's result: container drawn as it shows, cut to where photoView (one of its
     * children) shows its w x h picture, and scaled back to w x h.
     */
    public static Bitmap captureView(View container, ImageView photoView, int w, int h) {
        Bitmap shot = Bitmap.createBitmap(container.getWidth(), container.getHeight(), Bitmap.Config.ARGB_8888);
        container.draw(new Canvas(shot));
        RectF shown = new RectF(0, 0, w, h);
        // Maps the picture's w x h box to where photoView shows it; the offset then moves it into
        // container coordinates.
        photoView.getImageMatrix().mapRect(shown);
        shown.offset(photoView.getLeft(), photoView.getTop());
        Rect from = new Rect();
        // Rounded to whole pixels for the source rectangle.
        shown.round(from);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(shot, from, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        shot.recycle();
        return result;
    }

    /**
     * Finishes a captured view: a new bitmap cut to the pixels that are not transparent. The
     * caller recycles the capture afterwards.
     */
    public static Bitmap processBitmap(Bitmap capture) {
        int w = capture.getWidth();
        int h = capture.getHeight();
        int[] pixels = new int[w * h];
        capture.getPixels(pixels, 0, w, 0, 0, w, h);
        int left = w;
        int top = h;
        int right = -1;
        int bottom = -1;
        for (int y = 0; y < h; y++) {
            for (int x = 0; x < w; x++) {
                // The top byte is alpha; >>> keeps it unsigned.
                if ((pixels[y * w + x] >>> 24) != 0) {
                    left = Math.min(left, x);
                    right = Math.max(right, x);
                    top = Math.min(top, y);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // right stays -1 only when no pixel has any alpha.
        if (right < 0) {
            // fully transparent: keep the whole frame
            left = 0;
            top = 0;
            right = w - 1;
            bottom = h - 1;
        }
        // Opaque pixels spanning x 10..59 give a width of 59 - 10 + 1 = 50.
        Bitmap result = Bitmap.createBitmap(right - left + 1, bottom - top + 1, Bitmap.Config.ARGB_8888);
        // Drawing at (-left, -top) puts the box's top-left at the origin.
        new Canvas(result).drawBitmap(capture, -left, -top, null);
        return result;
    }

    /**
     * A new blurred copy, at most BLUR_SIZE px on its longest side (callers stretch it): a box
     * blur of BLUR_RADIUS, three passes each way, which comes close to a Gaussian.
     */
    public static Bitmap createBlurredBitmap(Bitmap bitmap) {
        // Only shrinks. A 1024 x 768 bitmap gets scale 0.25 and becomes 256 x 192.
        float scale = Math.min(1f, (float) BLUR_SIZE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        // At least 1 px, so a very thin image still gets a bitmap.
        int w = Math.max(1, Math.round(bitmap.getWidth() * scale));
        int h = Math.max(1, Math.round(bitmap.getHeight() * scale));
        Bitmap small = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        new Canvas(small).drawBitmap(bitmap, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        int[] pixels = new int[w * h];
        int[] temp = new int[w * h];
        small.getPixels(pixels, 0, w, 0, 0, w, h);
        for (int pass = 0; pass < 3; pass++) {
            // Rows go into temp and columns back into pixels, so pixels holds the result after
            // each pass.
            boxBlur(pixels, temp, w, h, BLUR_RADIUS, true);
            boxBlur(temp, pixels, w, h, BLUR_RADIUS, false);
        }
        small.setPixels(pixels, 0, w, 0, 0, w, h);
        return small;
    }

    /**
     * One box blur pass along rows (horizontal) or columns, with a running sum per channel and
     * edge pixels repeated.
     */
    private static void boxBlur(int[] in, int[] out, int w, int h, int r, boolean horizontal) {
        int lines = horizontal ? h : w;
        int len = horizontal ? w : h;
        int step = horizontal ? 1 : w;
        // The window width; radius 5 gives 11 pixels.
        int size = 2 * r + 1;
        for (int line = 0; line < lines; line++) {
            int start = horizontal ? line * w : line;
            int a = 0;
            int red = 0;
            int green = 0;
            int blue = 0;
            // clamp repeats the edge pixel for window positions outside the line.
            for (int i = -r; i <= r; i++) {
                int c = in[start + clamp(i, len) * step];
                a += c >>> 24;
                red += (c >> 16) & 0xFF;
                green += (c >> 8) & 0xFF;
                blue += c & 0xFF;
            }
            for (int i = 0; i < len; i++) {
                // Each channel's average is at most 255, so the shifts cannot overlap; the
                // division truncates.
                out[start + i * step] = ((a / size) << 24) | ((red / size) << 16) | ((green / size) << 8) | (blue / size);
                // Slides the window by one: pixel i + r + 1 enters and pixel i - r leaves.
                int add = in[start + clamp(i + r + 1, len) * step];
                int remove = in[start + clamp(i - r, len) * step];
                a += (add >>> 24) - (remove >>> 24);
                red += ((add >> 16) & 0xFF) - ((remove >> 16) & 0xFF);
                green += ((add >> 8) & 0xFF) - ((remove >> 8) & 0xFF);
                blue += (add & 0xFF) - (remove & 0xFF);
            }
        }
    }

    private static int clamp(int i, int len) {
        return i < 0 ? 0 : (i >= len ? len - 1 : i);
    }
}
