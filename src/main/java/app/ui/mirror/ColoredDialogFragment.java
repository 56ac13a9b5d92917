/*
 * Hosts a colored-brush editor. onCreateView sizes the ColoredView to the source aspect ratio,
 * fills the background with BitmapProcessor.applyColoredEffect output, and gives each button and
 * the seek bar its own listener class that holds this fragment. ApplyColorTask later merges the
 * source, the view's strokes and that background into one bitmap off the main thread, passes it to
 * host and dismisses. setLoading brackets that task, and onDestroy recycles both bitmaps the
 * fragment keeps.
 */
package app.ui.mirror;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.other.ColoredView;

import app.ui.adapter.ColoredAdapter;
import app.ui.brush.BrushDrawView;
import util.bitmap.BitmapProcessor;

/**
 * Full-screen dialog that paints strokes from a source bitmap over a colored background.
 * sourceBitmap must be set before the view is created. host takes the result.
 */
public class ColoredDialogFragment extends DialogFragment implements ColoredAdapter.ColorSelectListener {
    /**
     * Input image; read in onCreateView and ApplyColorTask, then recycled and nulled in onDestroy.
     */
    public Bitmap sourceBitmap;
    /**
     * Receives the merged bitmap in ApplyColorTask.onPostExecute, so it must be non-null by then.
     */
    public ColoredHost host;
    public ColoredView coloredView;
    public ImageView backgroundView;
    public RecyclerView colorList;
    public SeekBar seekBar;
    /**
     * Holds the applyColoredEffect output, not the untouched source; it is shown as the background
     * and drawn as the bottom layer of the result.
     */
    public Bitmap originalBitmap;
    public RelativeLayout loadingLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs first.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.fragment_colored, container, false);
        coloredView = view.findViewById(R.id.coloredView);
        // The image goes in first, then the constraint ratio is set from the source size, e.g.
        // 4000x3000 becomes "4000:3000", so the view keeps the image's shape.
        coloredView.setImageBitmap(sourceBitmap);
        ((ConstraintLayout.LayoutParams) coloredView.getLayoutParams()).dimensionRatio = sourceBitmap.getWidth() + ":" + sourceBitmap.getHeight();
        // Gives the view an initial ColorItem before the user picks one from the list.
        coloredView.setColoredItems(new ColoredAdapter.ColorItem(R.drawable.colored_1, 0,1));
        backgroundView = view.findViewById(R.id.ivBackground);

        originalBitmap = BitmapProcessor.applyColoredEffect(sourceBitmap);
        backgroundView.setImageBitmap(originalBitmap);

        loadingLayout = view.findViewById(R.id.rlLoading);
        // The loading overlay stays hidden until setLoading(true).
        loadingLayout.setVisibility(View.GONE);


        seekBar = view.findViewById(R.id.seekbarColored);
        colorList = view.findViewById(R.id.rvColor);
        // Horizontal strip of color choices; setHasFixedSize tells the RecyclerView its own size
        // does not change with adapter contents.
        colorList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        colorList.setHasFixedSize(true);
        // This fragment is the adapter's ColorSelectListener.
        colorList.setAdapter(new ColoredAdapter(getContext(), this));

        // Each listener keeps a reference to this fragment and works through its public fields.
        view.findViewById(R.id.imageViewSaveColored).setOnClickListener(new ApplyClickListener(this));
        view.findViewById(R.id.imageViewCloseColored).setOnClickListener(new ColoredCloseClickListener(this));
        seekBar.setOnSeekBarChangeListener(new ColoredBrushSizeListener(this));
        view.findViewById(R.id.ivUndo).setOnClickListener(new ColoredUndoClickListener(this));
        view.findViewById(R.id.ivRedo).setOnClickListener(new RedoClickListener(this));
        return view;
    }

    public void setLoading(boolean visible) {
        if (visible) {
            // Blocks touch input on the host activity's window while the overlay shows; only the
            // false branch clears the flag, so each true call needs a matching false.
            getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout.setVisibility(View.VISIBLE);
            return;
        }
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        loadingLayout.setVisibility(View.GONE);
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Set once the dialog exists; applies the DialogAnimation style to its window transitions.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A retained instance keeps sourceBitmap and host across configuration changes, since they
        // are plain fields and are not saved in the Bundle.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Recycling frees the pixel memory, so neither bitmap may be used after this point; the
        // bitmap handed to host is a separate one built by ApplyColorTask.
        sourceBitmap.recycle();
        sourceBitmap = null;
        originalBitmap.recycle();
        originalBitmap = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // Stretches the dialog window to the full screen on a black backing; skipped when
            // getDialog returns null.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Must run after the view is laid out: it reads coloredView's width and height, and a zero
     * size makes createBitmap throw.
     */
    public class ApplyColorTask extends AsyncTask<Void, Void, Bitmap>{

        @Override
        protected void onPreExecute() {
            setLoading(true);
        }

        @Override
        protected Bitmap doInBackground(Void... voids) {
            // Reads the fragment's fields through the outer instance, so they must stay set until
            // the task ends.
            ColoredView view = coloredView;
            Bitmap origin = sourceBitmap;
            Bitmap color = originalBitmap;
            int w = view.getWidth();
            int h = view.getHeight();
            // draw the source with the brushed strokes at view size
            Bitmap output = Bitmap.createBitmap(w, h,Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(output);
            // The source is stretched to the view's size so it lines up with the stroke paths,
            // which are in view coordinates.
            canvas.drawBitmap(origin, null, new RectF(0,0,w,h), null);
            for (BrushDrawView.MosaicStroke stroke : view.paths){
                    canvas.drawPath(stroke.path, stroke.paint);
            }

            // lay that over the colored background at source size
            Bitmap result = Bitmap.createBitmap(origin.getWidth(), origin.getHeight(),Bitmap.Config.ARGB_8888);

            // Worked case: a 1080x1350 view over a 2160x2700 source gives a 1080x1350 output,
            // which is then scaled 2x into the 2160x2700 result.
            Canvas resultCanvas = new Canvas(result);
            // Background first, then the stroked image on top; later draws cover earlier ones.
            resultCanvas.drawBitmap(color, null, new RectF(0,0,origin.getWidth(), origin.getHeight()), null);
            resultCanvas.drawBitmap(output, null, new RectF(0,0,origin.getWidth(), origin.getHeight()), null);
            return result;
        }

        @Override
        protected void onPostExecute(Bitmap bitmap) {
            // Runs on the main thread: clears the touch block, hands the result to host, then
            // closes the dialog.
            setLoading(false);
            host.applyResult(bitmap);
            dismiss();
        }
    }

    /**
     * The host, the editor, takes the result as its new image.
     */
    public interface ColoredHost {
        /**
         * Called once per ApplyColorTask with a new bitmap the size of sourceBitmap.
         */
        void applyResult(Bitmap bitmap);
    }
}
