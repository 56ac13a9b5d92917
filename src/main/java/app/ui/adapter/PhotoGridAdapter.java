/*
 * Feeds a grid of album photos as square Glide thumbnails and adds a tapped photo to the picker's
 * selection strip. getView reuses rows through an AlbumViewHolder kept in the view tag and sizes
 * cells to a third of the screen width. It also sets a click handler that reads and updates the
 * GridPickerActivity: its selectedPhotos list, maxImageLimit, count label, strip layout and scroll
 * view. A tap beyond the limit only shows a toast.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import ads.settings.GridRemoveClickListener;
import ads.settings.GridScrollToEndRunnable;
import com.cyraria.photoeditorproapp.polishapp.listeners.ImageSelectionListener;

import com.bumptech.glide.Glide;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.GridPickerActivity;
import com.cyraria.photoeditorproapp.polishapp.model.AlbumPhotoModel;

import java.util.ArrayList;

public class PhotoGridAdapter extends ArrayAdapter<AlbumPhotoModel> {
    public Context context;
    /**
     * Not set by the constructor; while it is null, taps on a photo do nothing. When set, it must
     * be a GridPickerActivity.
     */
    public ImageSelectionListener gridPickerListener;
    public ArrayList<AlbumPhotoModel> items;
    public int layoutRes;
    public int thumbWidth = 0;

    public static class AlbumViewHolder {
        public ImageView clickView;
        public ImageView imageView;
        public RelativeLayout layoutRoot;
    }

    /**
     * context must be an Activity, as both the display metrics lookup and getView cast it.
     */
    public PhotoGridAdapter(Context context, int i, ArrayList<AlbumPhotoModel> arrayList) {
        super(context, i, arrayList);
        this.layoutRes = i;
        this.context = context;
        this.items = arrayList;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        // One third of the screen width, for example 360 px on a display 1080 px wide, used as the
        // side of each square cell.
        this.thumbWidth = displayMetrics.widthPixels / 3;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View view2;
        AlbumViewHolder albumViewHolder;
        // Sizes are applied only when a row is first inflated. A reused row keeps them, and its
        // holder comes back from the tag.
        if (view == null) {
            view2 = ((Activity) this.context).getLayoutInflater().inflate(this.layoutRes, viewGroup, false);
            albumViewHolder = new AlbumViewHolder();
            albumViewHolder.imageView = (ImageView) view2.findViewById(R.id.imageItem);
            albumViewHolder.clickView = (ImageView) view2.findViewById(R.id.click);
            albumViewHolder.layoutRoot = (RelativeLayout) view2.findViewById(R.id.layoutRoot);
            albumViewHolder.layoutRoot.getLayoutParams().height = this.thumbWidth;
            albumViewHolder.imageView.getLayoutParams().width = this.thumbWidth;
            albumViewHolder.imageView.getLayoutParams().height = this.thumbWidth;
            albumViewHolder.clickView.getLayoutParams().width = this.thumbWidth;
            albumViewHolder.clickView.getLayoutParams().height = this.thumbWidth;
            view2.setTag(albumViewHolder);
        } else {
            view2 = view;
            albumViewHolder = (AlbumViewHolder) view.getTag();
        }

        // Final so the click handler below captures the photo at this position.
        final AlbumPhotoModel photoModel = this.items.get(i);

        Glide.with(this.context).load(photoModel.getPathFile()).placeholder(R.drawable.image_show).into(albumViewHolder.imageView);
        // A new handler replaces the previous one on each call, so a reused row acts on its
        // current photo.
        view2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ImageSelectionListener listener = PhotoGridAdapter.this.gridPickerListener;
                if (listener != null) {
                    GridPickerActivity activity = (GridPickerActivity) listener;
                    // Picking stops once the list holds maxImageLimit photos; with a limit of 9,
                    // the tenth tap goes to the toast branch.
                    if (activity.selectedPhotos.size() < activity.maxImageLimit) {
                        // add the picked photo to the selection strip
                        photoModel.setId(activity.selectedPhotos.size());
                        // setId just above used the size before this add, so with two photos
                        // already picked this one has id 2.
                        activity.selectedPhotos.add(photoModel);
                        activity.updateImageCount();
                        View selectedView = View.inflate(activity, R.layout.item_album_selected, null);
                        ImageView ivSelectedItem = (ImageView) selectedView.findViewById(R.id.ivSelectedItem);
                        ImageView ivRemove = (ImageView) selectedView.findViewById(R.id.ivRemove);
                        ivSelectedItem.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        Glide.with(activity).load(photoModel.getPathFile()).placeholder(R.drawable.image_show).into(ivSelectedItem);
                        ivRemove.setOnClickListener(new GridRemoveClickListener(activity, selectedView, photoModel));
                        activity.llSelected.addView(selectedView);
                        selectedView.startAnimation(AnimationUtils.loadAnimation(activity,
                                com.karumi.dexter.R.anim.abc_fade_in));
                        // Posted to the scroll view's queue, so the runnable runs after this click
                        // handler returns, when the new child is already in the strip.
                        activity.HorizontalScrollSelected.post(new GridScrollToEndRunnable(activity));
                    } else {
                        // With a limit of 9, the message reads "Limit 9 images".
                        Toast.makeText(activity,
                                new StringBuilder("Limit ").append(activity.maxImageLimit).append(" images").toString(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        return view2;
    }
}
