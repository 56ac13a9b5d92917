/*
 * Scans the device's images once at creation, groups them into albums, and lets the user tap
 * photos in a four-column grid until the pick limit is reached. loadAlbums fills the shared albums
 * list, which both the grid adapter and the folder drop-down adapter are built on, so a drop-down
 * position is also the album index the grid shows. Taps come back through onItemSelected, which
 * keeps the chosen paths in the grid adapter's selectedPaths. Reaching the limit passes the paths
 * either to the preview pager, whose answer returns through onActivityResult, or straight to done,
 * which ends the activity.
 */
package com.cyraria.photoeditorproapp.polishapp.activities;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import ads.settings.PhotoPickerBannerListener;
import app.model.Album;
import app.model.FilterEntry;
import app.ui.adapter.DirectoryAdapter;
import app.ui.adapter.PhotoAdapter;

/**
 * Single-photo picker: the device's images from the MediaStore, newest first, grouped by folder
 * with "All photos" first. A pick opens the editor, or with MAIN_ACTIVITY comes back as the
 * result; with PREVIEW_ENABLED the preview pager is shown first.
 */
public class PhotoPickerActivity extends BaseActivity implements PhotoAdapter.SelectionListener {

    /**
     * Request code for the preview pager; onActivityResult acts only on results carrying this
     * code.
     */
    public static final int REQUEST_PREVIEW = 666;

    public String adType;
    public TextView bannerPlaceholder;
    public LinearLayout bannerLayout;

    public int maxCount;
    public boolean previewEnabled;
    public boolean mainActivity;
    /**
     * Filled by loadAlbums before either adapter is built; when non-empty, index 0 is the "All
     * photos" album and each later entry is one folder.
     */
    public List<Album> albums = new ArrayList<>();
    public PhotoAdapter photoAdapter;
    public DirectoryAdapter directoryAdapter;
    public TextView folderView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker);
        // The limit is never below one: a missing extra, 0 or -3 all become 1, so a single tap can
        // finish the pick.
        maxCount = Math.max(1, getIntent().getIntExtra("MAX_COUNT", 1));
        previewEnabled = getIntent().getBooleanExtra("PREVIEW_ENABLED", false);
        mainActivity = getIntent().getBooleanExtra("MAIN_ACTIVITY", false);

        findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Must run before the adapters and the empty check below, because they all read the albums
        // it adds.
        loadAlbums();

        photoAdapter = new PhotoAdapter(this, Glide.with(this), albums, null, 4);
        photoAdapter.showCamera = false;
        photoAdapter.selectionListener = this;
        RecyclerView grid = findViewById(R.id.rvPhotos);
        grid.setLayoutManager(new GridLayoutManager(this, 4));
        grid.setAdapter(photoAdapter);
        // The list stays empty when the query returns no cursor or no row points to an existing
        // file.
        if (albums.isEmpty()) {
            findViewById(R.id.tvEmpty).setVisibility(View.VISIBLE);
        }

        directoryAdapter = new DirectoryAdapter(Glide.with(this), albums);
        folderView = findViewById(R.id.tvFolder);
        // When albums exist, this is the "All photos" name, matching the album the grid starts on.
        folderView.setText(albums.isEmpty() ? "" : albums.get(0).name);
        folderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showFolders();
            }
        });

        bannerPlaceholder = findViewById(R.id.tvBannerPlaceholder);
        bannerLayout = findViewById(R.id.llBanner);
        // The banner views are looked up first, since the remote-config listener is handed this
        // activity; offline, no ad request is made.
        if (MyApp.isNetworkAvailable(this)) {
            findViewById(R.id.rl_ad).setVisibility(View.VISIBLE);
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new PhotoPickerBannerListener(this));
        }
    }

    /** One album per folder (bucket), after an "All photos" album; files that are gone are left out. */
    public void loadAlbums() {
        // The reads below use indexes 0, 1 and 2, so they depend on this column order.
        String[] columns = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID,
                MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns,
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        Album all = new Album();
        all.name = getString(R.string.all_photos);
        // LinkedHashMap keeps folders in the order their newest photo appears, and it accepts a
        // null bucket ID, so rows without one share a single album.
        Map<String, Album> folders = new LinkedHashMap<>();
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Rows whose path is null or no longer a regular file are skipped and never
                // counted.
                if (path == null || !new File(path).isFile()) {
                    continue;
                }
                FilterEntry photo = new FilterEntry();
                photo.path = path;
                String bucket = cursor.getString(1);
                Album folder = folders.get(bucket);
                if (folder == null) {
                    folder = new Album();
                    folder.name = cursor.getString(2);
                    folder.coverPath = path;
                    folders.put(bucket, folder);
                }
                folder.photos.add(photo);
                // The same entry object sits in both its folder and "All photos". Example: rows
                // a(X), b(Y), c(X) give All [a,b,c] with cover a, X [a,c] with cover a, and Y [b];
                // albums becomes [All, X, Y].
                all.photos.add(photo);
            }
        } finally {
            // The finally block closes the cursor even if a read throws.
            cursor.close();
        }
        if (all.photos.isEmpty()) {
            // With no usable photos, "All photos" is not added and albums stays empty.
            return;
        }
        all.coverPath = all.photos.get(0).path;
        albums.add(all);
        albums.addAll(folders.values());
    }

    /** The folder list drops down under the title; a folder shows its photos. */
    public void showFolders() {
        final ListPopupWindow popup = new ListPopupWindow(this);
        popup.setAnchorView(folderView);
        popup.setAdapter(directoryAdapter);
        popup.setModal(true);
        popup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                // The popup's position is used directly as an index into albums, which holds only
                // because directoryAdapter lists that same list.
                photoAdapter.selectedIndex = position;
                folderView.setText(albums.get(position).name);
                photoAdapter.notifyDataSetChanged();
            }
        });
        popup.show();
    }

    /** A tap adds or removes the photo; with MAX_COUNT photos picked the pick is done. */
    @Override
    public void onItemSelected(int position, FilterEntry photo, int selectedCount, boolean alreadySelected) {
        // The adapter reports whether the path is already chosen; this toggles it in
        // selectedPaths.
        if (alreadySelected) {
            photoAdapter.selectedPaths.remove(photo.path);
        } else {
            photoAdapter.selectedPaths.add(photo.path);
        }
        photoAdapter.notifyItemChanged(position);
        // Below the limit the picker stays open. With a limit of 3, the first two picks return
        // here and the third continues.
        if (photoAdapter.selectedPaths.size() < maxCount) {
            return;
        }
        // A copy of the selection is sent, so later changes to selectedPaths do not reach the
        // pager or the result.
        ArrayList<String> picked = new ArrayList<>(photoAdapter.selectedPaths);
        if (previewEnabled) {
            Intent preview = new Intent(this, PhotoPagerActivity.class);
            preview.putExtra("photosArray", picked);
            preview.putExtra("currentItem", 0);
            startActivityForResult(preview, REQUEST_PREVIEW);
        } else {
            done(picked);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled preview, or one returning no photos, leaves the picker open with its
        // selection kept.
        if (requestCode == REQUEST_PREVIEW && resultCode == RESULT_OK && data != null) {
            ArrayList<String> picked = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (picked != null && !picked.isEmpty()) {
                done(picked);
            }
        }
    }

    /** The collage gets the photos back; from Home they open in the editor. */
    public void done(ArrayList<String> picked) {
        if (mainActivity) {
            Intent result = new Intent();
            result.putStringArrayListExtra("SELECTED_PHOTOS", picked);
            setResult(RESULT_OK, result);
        } else {
            Intent editor = new Intent(this, EditorActivity.class);
            editor.putStringArrayListExtra("SELECTED_PHOTOS", picked);
            startActivity(editor);
        }
        finish();
    }
}
