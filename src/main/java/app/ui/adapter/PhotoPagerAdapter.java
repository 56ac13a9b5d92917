/*
 * Pages through a list of image paths for a ViewPager, one inflated view per page. instantiateItem
 * loads the page's image with Glide from a web URI or a local file and adds the view to the
 * container. destroyItem removes the view and clears its Glide load. A tap on the image triggers
 * the activity's back action, so any page can close the viewer.
 */
package app.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;
import com.cyraria.photoeditorproapp.polishapp.R;

import java.io.File;
import java.util.List;

import util.bitmap.BitmapProcessor;

public class PhotoPagerAdapter extends PagerAdapter {

    public List<String> paths;
    public RequestManager imageManager;

    public PhotoPagerAdapter(RequestManager imageManager, List<String> paths) {
        this.paths = paths;
        this.imageManager = imageManager;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    // -2 marks every page as changed so it gets recreated
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object is the inflated view returned by instantiateItem(), so a page matches only its own
        // view.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The view leaves the container before it is passed to imageManager.clear().
        View view = (View) object;
        container.removeView(view);
        // Clearing by view cancels any pending load for that page and frees the resources Glide
        // holds for it.
        imageManager.clear(view);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Context context = container.getContext();
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_photo_pager, container, false);
        ImageView imageView = itemView.findViewById(R.id.image_view_pager);
        String path = paths.get(position);
        Uri uri;
        if (path.startsWith("http")) {
            uri = Uri.parse(path);
        }else {
            uri = Uri.fromFile(new File(path));
        }

        boolean isOk = true;
        // The validity check runs only when the context is an Activity; any other context goes
        // straight to loading.
        if (context != null && context instanceof Activity) {
            isOk = BitmapProcessor.isActivityValid((Activity) context);
        }

        if (isOk) {
            // Sets the shared manager's default options, capping loads at 800 by 800. The
            // synchronized block uses the manager as its lock, the same lock DirectoryAdapter
            // takes when it is given the same manager.
            RequestOptions options = new RequestOptions().dontAnimate().dontTransform();
            options.override(800, 800);
            synchronized (imageManager) {
                imageManager.setDefaultRequestOptions(options);
            }
            imageManager.asDrawable()
                    .load(uri).thumbnail(0.1f).into(imageView);
        }

        // Back is triggered only while the activity is not already finishing.
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (context instanceof Activity && !((Activity) context).isFinishing()) {
                    ((Activity) context).onBackPressed();
                }
            }
        });

        // The view has to be in the container before it is returned, because the pager matches
        // pages to views through isViewFromObject.
        container.addView(itemView);
        return itemView;
    }
}
