/*
 * Feeds the album grid of GridPickerActivity: each row shows an album's cover through Glide, its
 * name and its photo count. A tap does not report back through a callback; it rebuilds the
 * picker's photo grid itself over the picker's own photo list and starts the picker's
 * LoadPhotosTask for the album's folder. The adapter keeps its own reference to the album list it
 * was built with.
 */
package com.cyraria.photoeditorproapp.polishapp.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;
import com.cyraria.photoeditorproapp.polishapp.listeners.AlbumSelectionListener;
import com.cyraria.photoeditorproapp.polishapp.model.AlbumPhotoModel;

import java.util.ArrayList;

import app.ui.adapter.PhotoGridAdapter;

/**
 * The grid picker's albums: cover, name and photo count. A tap opens the album's photos.
 */
public class AlbumGridAdapter extends ArrayAdapter<AlbumPhotoModel> {
    public AlbumSelectionListener listener;
    public ArrayList<AlbumPhotoModel> albums;
    public int layoutRes;

    public AlbumGridAdapter(Context context, int layoutRes, ArrayList<AlbumPhotoModel> albums) {
        super(context, layoutRes, albums);
        this.layoutRes = layoutRes;
        this.albums = albums;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // A recycled row is reused as it is; only a missing row is inflated from layoutRes.
        if (view == null) {
            view = LayoutInflater.from(getContext()).inflate(layoutRes, parent, false);
        }
        final AlbumPhotoModel album = albums.get(position);
        Glide.with(getContext()).load(album.getPathFile()).placeholder(R.drawable.image_show).into((ImageView) view.findViewById(R.id.ivAlbumCover));
        ((TextView) view.findViewById(R.id.tvAlbumName)).setText(album.getName());
        ((TextView) view.findViewById(R.id.tvAlbumCount)).setText(String.valueOf(album.getImageCount()));
        // The click listener is replaced on every bind, so a recycled row opens the album it now
        // shows and not the one it showed before.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Until a listener is set, a tap does nothing.
                if (listener == null) {
                    return;
                }
                // The listener has to be a GridPickerActivity, because the tap works on that
                // activity's fields directly; any other listener type fails this cast.
                GridPickerActivity activity = (GridPickerActivity) listener;
                // The list is emptied before the new adapter wraps it, so the grid shows no photos
                // from the previous album while LoadPhotosTask reads this album's folder.
                activity.photos.clear();
                activity.photoGridAdapter = new PhotoGridAdapter(activity, R.layout.item_list_album, activity.photos);
                activity.photoGridAdapter.gridPickerListener = activity;
                activity.gvPhotos.setAdapter(activity.photoGridAdapter);
                activity.getSupportActionBar().setTitle(album.getName());
                activity.new LoadPhotosTask(album.getPathFolder()).execute();
            }
        });
        return view;
    }
}
