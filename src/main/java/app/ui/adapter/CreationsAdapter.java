/*
 * Shows saved image paths as center-cropped thumbnails loaded by Glide in a RecyclerView. Each
 * bind hides the selection mark, starts the image load, stores the row position as the image's
 * tag, and gives the image a CreationClickListener that holds this adapter. Through that position
 * a tap can be matched to its entry in arrayList.
 */
package app.ui.adapter;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cyraria.photoeditorproapp.polishapp.R;

import java.util.ArrayList;
import java.util.Objects;

public class CreationsAdapter extends RecyclerView.Adapter<CreationsAdapter.CreationViewHolder> {
    public Activity activity;
    /**
     * Sources passed to Glide. The list is held by reference, so changes the caller makes show
     * after a notify call.
     */
    public ArrayList<String> arrayList;
    public int columnCount;
    public View.OnClickListener onClickListener;

    public class CreationViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivCreation;
        public ImageView ivSelected;

        public CreationViewHolder(View view) {
            super(view);
            this.ivSelected = view.findViewById(R.id.ivSelected);
            this.ivCreation = (ImageView) view.findViewById(R.id.ivCreation);
        }
    }

    public CreationsAdapter(Activity activity, ArrayList<String> arrayList, RequestManager requestManager, View.OnClickListener onClickListener) {
        Activity activity2 = activity;
        this.activity = activity2;
        this.onClickListener = onClickListener;
        this.arrayList = arrayList;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) activity2.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics);
        // A quarter of the screen width, for example 270 px on a display 1080 px wide.
        int itemWidth = displayMetrics.widthPixels / 4;
    }

    @Override
    public CreationViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View inflate = LayoutInflater.from(this.activity).inflate(R.layout.item_creations, null);
        return new CreationViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(CreationViewHolder creationViewHolder, int i) {
        // Holders are reused, so the selection mark is hidden again on every bind.
        creationViewHolder.ivSelected.setVisibility(View.GONE);
        // Throws NullPointerException with this message before Glide is reached if activity is
        // null.
        Objects.requireNonNull(this.activity,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).");
        Glide.with(this.activity).load(this.arrayList.get(i))
                .centerCrop()
                .placeholder(R.drawable.image_show).into(creationViewHolder.ivCreation);
        // The tag holds the position as an Integer, for example 3 for the fourth path, and can be
        // read from the view alone.
        creationViewHolder.ivCreation.setTag(Integer.valueOf(i));
        // A new listener is set on each bind and replaces the one left on a reused view.
        creationViewHolder.ivCreation.setOnClickListener(new CreationClickListener(this));
    }

    @Override
    public int getItemCount() {
        return this.arrayList.size();
    }
}
