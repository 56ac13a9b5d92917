/*
 * Lets the user browse device images by folder and send a chosen set to CollageActivity.
 * LoadAlbumsTask builds the album list from MediaStore once READ_EXTERNAL_STORAGE is granted,
 * LoadPhotosTask fills the photo list from one folder, and sortPhotos reorders a copy of that list
 * off the main thread. The done button checks selectedPhotos against minImageLimit, then either
 * shows a loaded interstitial or opens the collage directly. Remote config listeners handle banner
 * and interstitial setup, and adNetwork decides which interstitial is tried.
 */
package com.cyraria.photoeditorproapp.polishapp.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import ads.manager.AdManager;
import ads.manager.AppUtils;
import ads.manager.FacebookAds;

import ads.settings.GridPickerAdCallback;
import ads.settings.AlbumNameComparator;
import ads.settings.AlbumSortListener;
import ads.settings.GridPickerInterstitialListener;
import ads.settings.GridPickerBannerListener;
import ads.settings.PhotoAdapterRefresher;
import ads.settings.PhotoAscComparator;
import ads.settings.PhotoNameComparator;
import ads.settings.PhotoDescComparator;
import ads.settings.PhotoSortListener;

import com.cyraria.photoeditorproapp.polishapp.adapters.AlbumGridAdapter;
import app.ui.adapter.PhotoGridAdapter;
import com.cyraria.photoeditorproapp.polishapp.utils.ImageExtensions;
import com.cyraria.photoeditorproapp.polishapp.listeners.AlbumSelectionListener;
import com.cyraria.photoeditorproapp.polishapp.listeners.ImageSelectionListener;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.model.AlbumPhotoModel;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class GridPickerActivity extends BaseActivity implements View.OnClickListener, AlbumSelectionListener, ImageSelectionListener {

    /**
     * One entry per image folder, filled by LoadAlbumsTask; albumGridAdapter wraps this same list.
     */
    public ArrayList<AlbumPhotoModel> albums = new ArrayList<>();

    public LinearLayout bannerLayout;
    public RelativeLayout adLayout;
    public TextView bannerPlaceholder;
    /**
     * Read in onClick: "FB" selects the Audience Network interstitial, null skips ads, and any
     * other value uses the AdMob one.
     */
    public String adNetwork;
    public String adType;

    public HorizontalScrollView HorizontalScrollSelected;
    public LinearLayout llSelected;

    public ProgressBar pb;
    /**
     * Images of the open folder; LoadPhotosTask appends to it, onBackPressed clears it, and
     * sortPhotos replaces it with a sorted copy.
     */
    public ArrayList<AlbumPhotoModel> photos = new ArrayList<>();
    public PhotoGridAdapter photoGridAdapter;
    public GridView gvPhotos;
    /**
     * Items the user has picked; its size drives the count label and the minimum check in onClick.
     */
    public ArrayList<AlbumPhotoModel> selectedPhotos = new ArrayList<>();
    /**
     * Parent directories already turned into albums, used to keep one album per folder.
     */
    public ArrayList<String> folderPaths = new ArrayList<>();
    public AlbumGridAdapter albumGridAdapter;
    public GridView gvAlbum;
    public TextView tvTotalImage;
    public TextView tvViewDone;
    /**
     * Absolute paths built from selectedPhotos on the last done click and passed on to
     * CollageActivity.
     */
    public ArrayList<String> selectedPaths;
    /**
     * Index preselected in both sort dialogs.
     */
    public int sortOrder = 0;

    public AlertDialog sortAlbumDialog;

    /**
     * Defaults used when the launching intent has no extras; keyMaxImageLimit and keyMinImageLimit
     * override them.
     */
    public int maxImageLimit = 9;
    public int minImageLimit = 2;


    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFullscreen();
        setContentView(R.layout.activity_grid_picker);
        AppUtils.hideProgress();

        bannerPlaceholder = findViewById(R.id.tvBannerPlaceholder);
        bannerLayout = findViewById(R.id.llBanner);

        adLayout = findViewById(R.id.rl_ad);

        // Ads are set up only when online; offline, the whole ad area is hidden.
        if (MyApp.isNetworkAvailable(GridPickerActivity.this)) {
            adLayout.setVisibility(View.VISIBLE);
            // Two separate fetchAndActivate calls, one per listener. Passing the activity scopes
            // each listener to it, so the listener is removed when the activity stops.
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(GridPickerActivity.this,
                    new GridPickerBannerListener(GridPickerActivity.this));

            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(GridPickerActivity.this, new GridPickerInterstitialListener(GridPickerActivity.this));
        } else {
            adLayout.setVisibility(View.GONE);
        }

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // Up button with a custom arrow, and the album title.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.text_title_activity_album);
        @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = getResources().getDrawable(R.drawable.ic_round_arrow_back);
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Example: extras with min 3 and max 2 trip the first check, and min 0 trips the
            // second. finish only schedules the close, so the rest of onCreate still runs.
            maxImageLimit = extras.getInt("keyMaxImageLimit", 9);
            minImageLimit = extras.getInt("keyMinImageLimit", 2);

            if (minImageLimit > maxImageLimit) {
                finish();
            }
            if (minImageLimit < 1) {
                finish();
            }
        }
        pb = findViewById(R.id.pb);
        gvPhotos = findViewById(R.id.gvPhotos);
        gvAlbum = findViewById(R.id.gvAlbum);
        tvTotalImage = findViewById(R.id.tvTotalImage);
        tvViewDone = findViewById(R.id.tvViewDone);
        llSelected = findViewById(R.id.llSelected);
        HorizontalScrollSelected = findViewById(R.id.HorizontalScrollSelected);
        try {
            Collections.sort(this.albums, new AlbumNameComparator(this));
        } catch (Exception exc) {
            exc.printStackTrace();
        }
        // Shares the albums list that LoadAlbumsTask fills; the adapter is only attached to the
        // grid in that task's onPostExecute.
        this.albumGridAdapter = new AlbumGridAdapter(this, R.layout.item_album, this.albums);
        this.albumGridAdapter.listener = this;
        // With the permission, albums load at once. Otherwise request code 1001 is raised, and
        // onRequestPermissionsResult either starts the load or closes the screen.
        boolean isStorageGranted = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == PackageManager.PERMISSION_GRANTED;

        if (isStorageGranted) {
            new LoadAlbumsTask().execute(new Void[0]);
        } else {
            ActivityCompat.shouldShowRequestPermissionRationale(this, "android.permission.READ_EXTERNAL_STORAGE");
            ActivityCompat.requestPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"}, 1001);
        }
        updateImageCount();
        tvViewDone.setOnClickListener(this);
    }

    /**
     * Rebinds the album grid to a fresh adapter over albums, so a reordered or replaced list is
     * what gets displayed.
     */
    public void refreshAlbumGrid() {
        albumGridAdapter = new AlbumGridAdapter(this, R.layout.item_album, albums);
        albumGridAdapter.listener = this;
        gvAlbum.setAdapter(albumGridAdapter);
        // Hiding and showing again forces the grid to redraw.
        gvAlbum.setVisibility(View.GONE);
        gvAlbum.setVisibility(View.VISIBLE);
    }

    @SuppressLint("SetTextI18n")
    public void updateImageCount() {
        this.tvTotalImage.setText(String.format(getResources().getString(R.string.text_images), selectedPhotos.size()));
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_pick_image, menu);
        return super.onCreateOptionsMenu(menu);
    }

    public void onBackPressed() {
        // When the photo grid is showing, Back returns to the album list instead of closing the
        // activity.
        if (gvPhotos.getVisibility() == View.VISIBLE) {
            // LoadPhotosTask appends rather than replaces, so clearing here keeps the next folder
            // from showing this one's images.
            photos.clear();
            photoGridAdapter.notifyDataSetChanged();
            gvPhotos.setVisibility(View.GONE);
            getSupportActionBar().setTitle(getResources().getString(R.string.text_title_activity_album));
            return;
        }
        super.onBackPressed();
    }

    /**
     * Only the done button is handled. With fewer paths than minImageLimit a toast is shown
     * instead; for example, min 2 with one pick gives "Please select at least 2 images". When an
     * interstitial is shown, openCollage is not called on that path.
     */
    public void onClick(View view) {
        if (view.getId() == R.id.tvViewDone) {
            ArrayList<AlbumPhotoModel> selectedItems = selectedPhotos;
            ArrayList<String> selectedImagesPath = new ArrayList<>();
            for (int i = 0; i < selectedItems.size(); i++)
                selectedImagesPath.add(selectedItems.get(i).getPathFile());
            selectedPaths = selectedImagesPath;

            if (this.selectedPaths.size() >= this.minImageLimit) {
                // With adNetwork null no ad is tried and the collage opens straight away.
                if (adNetwork != null) {
                    if (adNetwork.equals("ADMOB")) {
                        if (AdManager.interstitialAds != null) {
                            AdManager.interstitialAds.show(GridPickerActivity.this);
                        } else {
                            openCollage(selectedPaths);
                        }
                    } else if (adNetwork.equals("FB")) {
                        // The Audience Network ad is shown only when it exists and reports loaded;
                        // otherwise the collage opens at once.
                        if (FacebookAds.interstitialAd != null && FacebookAds.interstitialAd.isAdLoaded()) {
                            FacebookAds.interstitialAd.show();
                        } else {
                            openCollage(selectedPaths);
                        }
                    } else {
                        // Any value other than "ADMOB" or "FB" falls back to the AdMob
                        // interstitial.
                        if (AdManager.interstitialAds != null) {
                            AdManager.interstitialAds.show(GridPickerActivity.this);
                        } else {
                            openCollage(selectedPaths);
                        }
                    }
                } else {
                    openCollage(selectedPaths);
                }
            } else
                Toast.makeText(this, "Please select at least " + minImageLimit + " images", Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadAlbumsTask extends AsyncTask<Void, Void, String> {
        public LoadAlbumsTask() {
        }


        public void onPreExecute() {
            super.onPreExecute();
            GridPickerActivity.this.pb.setVisibility(View.VISIBLE);
        }

        public String doInBackground(Void... objArr) {
            // Requests only the path (_data) and bucket name columns, with no selection or sort
            // order, so every external image row is read.
            Cursor imageCursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{"_data", "bucket_display_name"}, null, null, null);

            if (imageCursor != null) {
                int columnIndex = imageCursor.getColumnIndexOrThrow("_data");
                while (imageCursor.moveToNext()) {
                    String imagePath = imageCursor.getString(columnIndex);
                    File imageFileOnDisk = new File(imagePath);

                    // Rows whose file no longer exists on disk are skipped.
                    if (imageFileOnDisk.exists()) {
                        boolean imageFile = isImageFile(imageFileOnDisk);
                        String pathFolder = imageFileOnDisk.getParent();
                        // The folderPaths check keeps the first image seen in each folder as that
                        // album's cover path, and later images there add nothing. Example: rows
                        // /a/x.jpg, /a/y.jpg and /b/z.png give albums a (cover x.jpg) and b.
                        boolean folderExist = !GridPickerActivity.this.folderPaths.isEmpty() && folderPaths.contains(pathFolder);
                        if (!folderExist && imageFile) {
                            GridPickerActivity.this.folderPaths.add(imageFileOnDisk.getParent());
                            // The image count comes from listing the folder on disk, once per new
                            // album.
                            GridPickerActivity.this.albums.add(
                                    new AlbumPhotoModel(imageFileOnDisk.getParentFile().getName(), imagePath,
                                            imageFileOnDisk.getParent(),
                                            countImagesInFolder(imageFileOnDisk.getParentFile())));
                        }
                    }
                }
                // Uses AlbumPhotoModel's natural ordering before the grid sees the list.
                Collections.sort(GridPickerActivity.this.albums);
                imageCursor.close();
            }
            return "";
        }

        public void onPostExecute(String str) {
            super.onPostExecute(str);
            GridPickerActivity.this.pb.setVisibility(View.GONE);
            // Runs on the main thread; attaching the adapter here displays the filled albums list.
            GridPickerActivity.this.gvAlbum.setAdapter(GridPickerActivity.this.albumGridAdapter);
        }

    }

    /**
     * Both branches show the same sort choices with sortOrder preselected. Only the title and
     * listener differ: AlbumSortListener for albums, PhotoSortListener for photos. Both dialogs
     * are kept in sortAlbumDialog.
     */
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == R.id.btnSort) {
            // The album sort dialog appears only when the photo grid is hidden.
            if (gvPhotos.getVisibility() == View.GONE) {
                String[] items = getResources().getStringArray(R.array.array_sort_value);

                AlertDialog.Builder builder = new AlertDialog.Builder(GridPickerActivity.this);
                builder.setTitle(getResources().getString(R.string.text_title_dialog_sort_by_album));
                builder.setSingleChoiceItems(items, sortOrder, new AlbumSortListener(GridPickerActivity.this));

                sortAlbumDialog = builder.create();
                sortAlbumDialog.show();
            } else {
                String[] items = getResources().getStringArray(R.array.array_sort_value);

                AlertDialog.Builder builder = new AlertDialog.Builder(GridPickerActivity.this);
                builder.setTitle(getResources().getString(R.string.text_title_dialog_sort_by_photo));
                builder.setSingleChoiceItems(items, sortOrder, new PhotoSortListener(GridPickerActivity.this));

                sortAlbumDialog = builder.create();
                sortAlbumDialog.show();
            }
        } else if (menuItem.getItemId() == android.R.id.home) {
            // Up behaves like Back, so from the photo grid it returns to the album list.
            onBackPressed();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Code 1001 is the storage request made in onCreate. An empty result, as from a cancelled
     * request, or a denial closes the screen, and a grant starts the album load.
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (requestCode == 1001) {
            if (grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                finish();
            } else {
                new LoadAlbumsTask().execute(new Void[0]);
            }
        } else if (requestCode == 1002 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        }
    }

    @SuppressLint("StaticFieldLeak")
    public class LoadPhotosTask extends AsyncTask<Void, Void, String> {
        public GridPickerActivity activity = GridPickerActivity.this;
        public String folderPath;

        public LoadPhotosTask(String folderPath) {
            this.folderPath = folderPath;
        }

        public void onPreExecute() {
            super.onPreExecute();
            // onPreExecute already runs on the main thread, so runOnUiThread runs this Runnable at
            // once.
            runOnUiThread(new Runnable() {
                public void run() {
                    GridPickerActivity.this.pb.setVisibility(View.VISIBLE);
                }
            });
        }

        public String doInBackground(Void... objArr) {
            File albumFolder = new File(this.folderPath);
            if (albumFolder.isDirectory()) {
                for (File photo : albumFolder.listFiles()) {
                    if (photo.exists()) {
                        boolean isImageFile = isImageFile(photo);
                        if (!photo.isDirectory() && isImageFile) {
                            // photos is appended to from the worker thread. For a plain file,
                            // listFiles returns null inside countImagesInFolder, so each photo
                            // records a count of 0.
                            GridPickerActivity.this.photos.add(
                                    new AlbumPhotoModel(photo.getName(),
                                            photo.getAbsolutePath(),
                                            this.folderPath,
                                            countImagesInFolder(photo)));
                            // Fires once per photo, but onProgressUpdate only calls super, so the
                            // grid does not change until onPostExecute.
                            publishProgress(new Void[0]);
                        }
                    }
                }
            }
            return "";
        }

        public void onProgressUpdate(Void... voidArr) {
            super.onProgressUpdate((Void[]) voidArr);
        }

        public void onPostExecute(String str) {
            super.onPostExecute(str);
            // PhotoAdapterRefresher receives the task, whose activity field gives it this
            // activity.
            runOnUiThread(new PhotoAdapterRefresher(this));
        }
    }

    /**
     * The photo sort task, named so its comparators can reach the activity.
     */
    public abstract class PhotoSortTask extends AsyncTask<Void, Void, Void> {
        public GridPickerActivity activity = GridPickerActivity.this;
    }

    /**
     * The interstitial load callback, named so the ad's full-screen callback can reach the
     * activity through it.
     */
    public class GridPickerAdHandler extends InterstitialAdLoadCallback {
        public GridPickerActivity activity = GridPickerActivity.this;
    }

    /**
     * Milliseconds since the epoch, or 0 when the file is missing or cannot be read.
     */
    public long getLastModified(File file) {
        return file.lastModified();
    }

    /**
     * order 0 sorts by name, 1 uses PhotoAscComparator, and any other value uses
     * PhotoDescComparator. Each result is applied in onPostExecute on the main thread.
     */
    public void sortPhotos(int order) {
        AsyncTask sortTask = new PhotoSortTask() {
            // Sorted off the main thread as a copy; the grid takes it when the sort is done.
            public ArrayList<AlbumPhotoModel> sorted = new ArrayList<>(GridPickerActivity.this.photos);

            protected void onPreExecute() {
                super.onPreExecute();
            }

            public Void doInBackground(Void... voids) {
                int viewSortOrder = order;
                if (viewSortOrder == 0) {
                    try {
                        // An exception from the name comparator is swallowed, and the copy is
                        // still shown.
                        Collections.sort(sorted, new PhotoNameComparator(this));
                    } catch (Exception ex) {
                    }
                } else if (viewSortOrder == 1) {
                    Collections.sort(sorted, new PhotoAscComparator(this));
                } else {
                    Collections.sort(sorted, new PhotoDescComparator(this));
                }
                return null;
            }

            protected void onPostExecute(Void voids) {
                super.onPostExecute(voids);
                // photos now points to the sorted copy, so a new adapter is built over it and the
                // grid rebound; the visibility toggle redraws it as in refreshAlbumGrid.
                GridPickerActivity.this.photos = sorted;
                GridPickerActivity.this.photoGridAdapter = new PhotoGridAdapter(GridPickerActivity.this, R.layout.item_list_album, GridPickerActivity.this.photos);
                // Routes item selections from the new adapter back to this activity.
                GridPickerActivity.this.photoGridAdapter.gridPickerListener = GridPickerActivity.this;
                GridPickerActivity.this.gvPhotos.setAdapter(GridPickerActivity.this.photoGridAdapter);
                GridPickerActivity.this.gvPhotos.setVisibility(View.GONE);
                GridPickerActivity.this.gvPhotos.setVisibility(View.VISIBLE);
            }
        };

        sortTask.execute(new Void[0]);
    }

    // Anything that is not a plain file passes; files must be visible, non-empty and carry a known image extension.
    public boolean isImageFile(File file) {
        if (!file.isFile()) {
            return true;
        }
        String fileName = file.getName();
        if (fileName.startsWith(".") || file.length() == 0) {
            return false;
        }
        for (int i = 0; i < ImageExtensions.extensions.size(); i++) {
            // A case-sensitive suffix test, so IMG.JPG passes only if ImageExtensions lists the
            // upper-case form.
            if (fileName.endsWith(ImageExtensions.extensions.get(i))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Passes the paths to CollageActivity under keyArrayData; this activity stays on the back
     * stack.
     */
    public final void openCollage(ArrayList<String> imageUrls) {
        Intent collageIntent = new Intent(this, CollageActivity.class);
        collageIntent.putStringArrayListExtra("keyArrayData", imageUrls);
        startActivity(collageIntent);
    }

    /**
     * Counts regular files directly inside folder, without recursion, whose names end with a
     * listed extension. listFiles returns null for a non-directory, so a plain file or a missing
     * path gives 0. Example: a.jpg, b.png, notes.txt and a subfolder give 2 when .jpg and .png are
     * listed.
     */
    public long countImagesInFolder(File folder) {
        long imageCount = 0;
        folder.getAbsolutePath();
        File[] fileList = folder.listFiles();
        if ((folder.isDirectory() || folder.exists()) && fileList != null && fileList.length > 0) {
            for (int i = 0; i < fileList.length; i++) {
                File file = fileList[i];
                if (file.isFile()) {
                    for (int j = 0; j < ImageExtensions.extensions.size(); j++) {
                        if (file.getName().endsWith(ImageExtensions.extensions.get(j))) {
                            imageCount++;
                        }
                    }
                }
            }
        }
        return imageCount;
    }

    /**
     * Loads an AdMob interstitial into the shared AdManager.interstitialAds slot that onClick
     * reads. A null unitId instead re-attaches the database listener through MyApp.loadAdConfig,
     * and an exception while starting the load is printed and dropped.
     */
    public void loadInterstitialAd(Activity activity, String unitId) {
        try {
            if (unitId != null) {
                AdRequest adRequest = new AdRequest.Builder().build();

                InterstitialAd.load(activity, unitId, adRequest, new GridPickerAdHandler() {
                    @Override
                    public void onAdLoaded(final InterstitialAd loadedAd) {
                        super.onAdLoaded(loadedAd);
                        // Storing the ad statically lets onClick show it later; the full-screen
                        // callback is attached before any show.
                        AdManager.interstitialAds = loadedAd;
                        AdManager.interstitialAds.setFullScreenContentCallback(new GridPickerAdCallback(this));

                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        loadAdError.getMessage();
                        // Clearing the slot makes onClick fall back to opening the collage
                        // directly.
                        AdManager.interstitialAds = null;
                    }
                });
            } else {
                MyApp.loadAdConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
