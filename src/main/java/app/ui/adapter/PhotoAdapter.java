/*
 * Feeds the picker's photo grid from the groups in GroupedAdapter, with an optional camera tile at
 * position 0. getItemViewType, getItemCount and onBindViewHolder all depend on shouldShowCamera,
 * which shifts photo positions by one while the tile is shown. Glide loads square thumbnails sized
 * by setupGrid and clears them when a row is recycled. A photo tap goes through
 * PhotoPickClickListener to selectionListener along with the current selected paths.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;
import com.cyraria.photoeditorproapp.polishapp.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.model.Album;
import app.model.FilterEntry;
import sticker.action.ActionMarker;
import util.bitmap.BitmapProcessor;

public class PhotoAdapter extends GroupedAdapter<RecyclerView.ViewHolder> {
    public SelectionListener selectionListener = null;
    public View.OnClickListener clickListener = null;
    public int columns;
    public boolean showCamera = true;
    public int thumbSize;
    public RequestManager requestManager;

    public static class PhotoViewHolder extends RecyclerView.ViewHolder {
        public ImageView thumb;
        public View selectedMark;

        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.thumb = (ImageView) itemView.findViewById(R.id.ivPicker);
            this.selectedMark = itemView.findViewById(R.id.ivSelected);
            this.selectedMark.setVisibility(View.GONE);
        }
    }

    /**
     * columns and thumbSize end up set from columnNumber. selectedPaths starts as a copy of
     * images, or empty when images is null.
     */
    public PhotoAdapter(Activity activity, RequestManager requestManager, List<Album> dataAlbums, ArrayList<String> images, int columnNumber) {
        this.columns = 4;
        this.groups = dataAlbums;
        this.requestManager = requestManager;
        setupGrid(activity, this.columns);
        setupGrid(activity, columnNumber);
        this.selectedPaths = new ArrayList<>();
        if (images != null) {
            this.selectedPaths.addAll(images);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PhotoViewHolder photoViewHolder = new PhotoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false));
        // Type 100 is the camera tile. Its listener can be set once here because holders are
        // reused only within their own view type.
        if (viewType == 100) {
            photoViewHolder.thumb.setScaleType(ImageView.ScaleType.CENTER);
            photoViewHolder.thumb.setOnClickListener(new SelectionClickListener(this, photoViewHolder));
        }
        return photoViewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PhotoViewHolder photoViewHolder = (PhotoViewHolder) holder;
        if (getItemViewType(position) == 101) {
            // While the tile is shown the list index is position - 1; for example, position 3
            // shows the photo at index 2.
            FilterEntry photo = (FilterEntry) getSelectedItems().get(shouldShowCamera() ? position - 1 : position);
            Context context = photoViewHolder.thumb.getContext();
            // Loads the thumbnail when the context is null or not an Activity. For an Activity,
            // loading depends on isActivityValid.
            if (context == null || !(context instanceof Activity) ? true : BitmapProcessor.isActivityValid((Activity) context)) {
                RequestOptions options = new RequestOptions();
                BaseRequestOptions baseOptions = (RequestOptions) ((RequestOptions) options.centerCrop()).dontAnimate();
                ((RequestOptions) baseOptions.override(this.thumbSize, this.thumbSize)).placeholder(R.drawable.image_show);
                RequestManager requestManager = this.requestManager;
                synchronized (requestManager) {
                    requestManager.setDefaultRequestOptions(options);
                }
                // thumbnail(0.5f) also loads a half-size copy, which is shown until the full
                // thumbnail arrives.
                requestManager.asDrawable().load(new File(photo.path)).thumbnail(0.5f).into(photoViewHolder.thumb);
            }
            // Mark and selected state are set on every bind because holders are reused across
            // photos.
            boolean contains = this.selectedPaths.contains(photo.path);
            photoViewHolder.selectedMark.setSelected(contains);
            photoViewHolder.selectedMark.setVisibility(contains ? View.VISIBLE : View.GONE);
            photoViewHolder.thumb.setSelected(contains);
            photoViewHolder.thumb.setOnClickListener(new PhotoPickClickListener(this, photoViewHolder, photo));
            return;
        }
        photoViewHolder.thumb.setImageResource(R.drawable.black_border);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        // Clearing the view cancels its pending Glide load, so a slow request cannot land in a
        // reused row.
        this.requestManager.clear(((PhotoViewHolder) holder).thumb);
    }

    @Override
    public int getItemCount() {
        // With no groups the count is 0, or 1 with the camera tile. Five photos plus the tile give
        // 6.
        int count = this.groups.size() == 0 ? 0 : getSelectedItems().size();
        if (shouldShowCamera()) {
            count++;
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return (shouldShowCamera() && position == 0) ? 100 : 101;
    }

    public final void setupGrid(Activity activity, int numColumns) {
        this.columns = numColumns;
        DisplayMetrics dm = new DisplayMetrics();
        ((WindowManager) activity.getSystemService("window")).getDefaultDisplay().getMetrics(dm);
        // A screen width of 1080 over 4 columns gives 270-pixel thumbs. Integer division drops the
        // remainder, and 0 columns throws ArithmeticException.
        this.thumbSize = dm.widthPixels / numColumns;
    }

    /**
     * Told of each tap on a photo: its position, the photo, how many were picked before and
     * whether this one was.
     */
    public interface SelectionListener {
        void onItemSelected(int position, FilterEntry photo, int selectedCount, boolean alreadySelected);
    }

    public boolean shouldShowCamera() {
        // The tile appears only while showCamera is set and selectedIndex is 0.
        return this.showCamera && this.selectedIndex == 0;
    }
}
