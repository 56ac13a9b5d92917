/*
 * A full-screen dialog previews sourceBitmap and lists filters that the user can pick.
 * FilterAdapter reports each pick back through onResult. onResult starts a FilterLoadTask, which
 * applies the named filter on a background thread and then puts the result into previewView on the
 * main thread. The host fills the public fields before the dialog is shown, because onCreateView
 * reads filterBitmaps and sourceBitmap at once. The save button is handled by SaveClickListener2
 * and the close button by FilterDismissClickListener.
 */
package app.ui.mirror;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.R;

import app.res.filter.FilterPack;
import app.ui.adapter.FilterAdapter;
import util.bitmap.BitmapProcessor;
import app.touch.drag.DragResultListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

public class FilterDialogFragment extends DialogFragment implements DragResultListener {
    /**
     * Each FilterLoadTask passes this same bitmap to applyFilter, never the current preview.
     */
    public Bitmap sourceBitmap;
    public FilterCallback listener;
    public ImageView previewView;
    public ImageView closeButton;
    public ImageView saveButton;
    /**
     * These are the thumbnails handed to FilterAdapter. onDestroy clears the list, so the host has
     * to set it before the view is created.
     */
    public ArrayList<Bitmap> filterBitmaps;
    public TextView titleView;
    public RecyclerView filterList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // The feature must be requested before content is set.
        Objects.requireNonNull(getDialog()).getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        // Hides the status bar so the dialog uses the whole screen, together with the MATCH_PARENT
        // layout set in onStart.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = layoutInflater.inflate(R.layout.fragment_filter, viewGroup, false);
        filterList = view.findViewById(R.id.rvFilterAll);
        // Passing this as the listener is how a tap in the list comes back to onResult.
        // FilterPack.FILTERS supplies the filter names.
        filterList.setAdapter(new FilterAdapter(filterBitmaps, this, getContext(), Arrays.asList(FilterPack.FILTERS)));
        saveButton = view.findViewById(R.id.ivSaveFilter);
        closeButton = view.findViewById(R.id.ivClose);
        previewView = view.findViewById(R.id.ivPreview);
        previewView.setImageBitmap(sourceBitmap);
        titleView = view.findViewById(R.id.tvTitle);
        titleView.setText("FILTER");
        saveButton.setOnClickListener(new SaveClickListener2(this));
        closeButton.setOnClickListener(new FilterDismissClickListener(this));
        return view;
    }

    @Override
    public void onResult(int position, String filterName) {
        // A new task is created for every pick, because an AsyncTask instance can only be executed
        // once.
        new FilterLoadTask().execute(filterName);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        // This runs here because the dialog's window exists by this point in the lifecycle.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The retained instance keeps the public fields set by the host across configuration
        // changes, since those fields are never saved to the Bundle.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        filterBitmaps.clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This runs after super.onStart has shown the dialog, so the window is resized to fill
            // the screen on a black background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    public interface FilterCallback {
    }

    /**
     * The task is an inner class so it can read sourceBitmap and write previewView of the fragment
     * that owns it.
     */
    public class FilterLoadTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        public void onPostExecute(Bitmap bitmap) {
            // onPostExecute runs on the main thread, which is where the ImageView may be updated.
            previewView.setImageBitmap(bitmap);
        }

        @Override
        public Bitmap doInBackground(String... params) {
            // params[0] is the filter name passed in by onResult.
            return BitmapProcessor.applyFilter(sourceBitmap, params[0]);
        }
    }
}
