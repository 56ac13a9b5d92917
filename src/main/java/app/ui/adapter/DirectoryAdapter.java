/*
 * Backs a list of albums for an AdapterView. getView reuses a recycled row when one is passed in
 * and keeps its AlbumViewHolder in the row's tag, so the child views are looked up once per
 * inflated row. bindData then fills the cover, name and photo count.
 */
package app.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.cyraria.photoeditorproapp.polishapp.R;

import java.util.List;

import app.model.Album;
import util.text.RecyclerViewUtils;

public class DirectoryAdapter extends BaseAdapter {

    public List<Album> albums;
    public RequestManager imageManager;

    public DirectoryAdapter(RequestManager imageManager, List<Album> albums) {
        this.albums = albums;
        this.imageManager = imageManager;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id comes from Album.hashCode(), so it is only as stable and distinct as that method
        // makes it.
        return albums.get(position).hashCode();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        AlbumViewHolder viewHolder;
        // A null convertView means no recycled row is available. Otherwise the tag set in this
        // branch already holds the holder.
        if (convertView == null) {
            convertView = RecyclerViewUtils.inflate(parent, R.layout.item_directory, parent, false);
            viewHolder = new AlbumViewHolder(convertView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (AlbumViewHolder) convertView.getTag();
        }
        Album album = albums.get(position);
        viewHolder.bindData(album);
        return convertView;
    }

    public class AlbumViewHolder {

        public TextView nameView;
        public TextView countView;
        public ImageView coverView;

        public AlbumViewHolder(View view) {
            coverView = view.findViewById(R.id.ivAlbumCover);
            nameView = view.findViewById(R.id.tvName);
            countView = view.findViewById(R.id.tvCount);
        }

        private void bindData(Album album) {
            // These become the default options of the RequestManager that was passed in, so they
            // also apply to later loads made through that same manager. Loads are capped at 800 by
            // 800 with no animation or transform.
            final RequestOptions options = new RequestOptions().dontAnimate().dontTransform();
            options.override(800, 800);
            synchronized (imageManager) {
                imageManager.setDefaultRequestOptions(options);
            }
            // A copy at one tenth of the size shows while the full cover loads.
            imageManager.load(album.coverPath).thumbnail(0.1f).into(coverView);
            nameView.setText(album.name);
            // Appending "" turns the count into text; an empty album shows "0".
            countView.setText(album.photos.size() + "");
        }

    }
}
