/*
 * Shows a bitmap full screen inside frameWrapper, lets the user set that wrapper's background from
 * a colour list or a gradient list, and returns the framed image to an EditorCallback. A seek bar
 * ranged 0 to 50 reports to a PaddingSeekListener. loadInterstitialAd stores an AdMob ad in the
 * static AdManager.interstitialAds slot, which showSaveAd reads. Saving captures frameWrapper and
 * runs FrameSaveTask, either at once or after an ad closes. The task blocks touches, processes the
 * bitmap, delivers it and dismisses the dialog.
 */
package app.ui.mirror;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.utils.DegreeSeekBar;

import ads.manager.AdManager;
import util.bitmap.BitmapProcessor;
import app.ui.adapter.FrameColorAdapter;
import app.ui.adapter.GradientAdapter;

public class FrameFragment extends DialogFragment implements GradientAdapter.ItemListener, FrameColorAdapter.ItemListener {
    public ImageView frameView;
    public RecyclerView colorList;

    /**
     * Set by the host before onCreateView, which shows it in frameView; onDestroy only drops the
     * reference and does not recycle it.
     */
    public Bitmap sourceBitmap;
    public View colorIndicator;
    public String adType;

    /**
     * Receives the processed result in FrameSaveTask.onPostExecute, so it must be set before any
     * save completes.
     */
    public EditorCallback callback;
    public RecyclerView gradientList;
    public Bitmap cachedBitmap;

    public View gradientIndicator;
    public DegreeSeekBar paddingSeekBar;
    public FrameLayout frameWrapper;
    public TextView colorTab;
    public TextView gradientTab;
    public RelativeLayout loadingLayout;
    public ConstraintLayout frameLayout;

    @Override
   
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // No title, the full-screen flags and the MATCH_PARENT size set in onStart together make
        // the dialog cover the whole screen.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN
        );
        View view = inflater.inflate(R.layout.fragment_frame, container, false);
        // The ad config is fetched only when a network is available; the listener is scoped to the
        // activity, so the Tasks API drops it once the activity stops.
        if (MyApp.isNetworkAvailable(requireActivity())) {

            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(requireActivity(), new FrameAdConfigListener(this));

        }
        loadingLayout = view.findViewById(R.id.rlLoading);
        loadingLayout.setVisibility(View.GONE);
        RelativeLayout colorLayout = view.findViewById(R.id.rlColor);
        RelativeLayout gradientLayout = view.findViewById(R.id.rlGradient);
        colorIndicator = view.findViewById(R.id.ViewColor);
        gradientIndicator = view.findViewById(R.id.ViewGradient);
        colorTab = view.findViewById(R.id.tvColor);
        gradientTab = view.findViewById(R.id.tvGradient);
        gradientList = view.findViewById(R.id.rvGradient);

        // Both lists scroll horizontally; the colour list starts visible and the gradient list
        // hidden.
        gradientList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        gradientList.setAdapter(new GradientAdapter(requireContext(), this));
        gradientList.setVisibility(View.GONE);
        colorList = view.findViewById(R.id.rvColor);

        colorList.setLayoutManager(new LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false));
        colorList.setAdapter(new FrameColorAdapter(requireContext(), this));
        colorList.setVisibility(View.VISIBLE);
        paddingSeekBar = view.findViewById(R.id.seekbarOverlay);
        paddingSeekBar.setCenterTextColor(requireContext().getResources().getColor(R.color.mainColor));
        paddingSeekBar.setTextColor(requireContext().getResources().getColor(R.color.white));
        paddingSeekBar.setPointColor(requireContext().getResources().getColor(R.color.white));
        paddingSeekBar.setDegreeRange(0, 50);
        paddingSeekBar.setScrollingListener(new PaddingSeekListener(this));
        frameView = view.findViewById(R.id.ivFrame);


        // sourceBitmap must already be set; adjustViewBounds lets the ImageView resize to keep the
        // bitmap's aspect ratio.
        frameView.setImageBitmap(sourceBitmap);
        frameView.setAdjustViewBounds(true);

        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        frameLayout = view.findViewById(R.id.constraintFrame);
        frameWrapper = view.findViewById(R.id.frameWrapper);

        // Pin the frame wrapper to all four edges of the parent layout
        ConstraintSet constraintSet = new ConstraintSet();
        // Cloning first copies the inflated layout's constraints, so applyTo changes only the four
        // edge connections.
        constraintSet.clone(frameLayout);
        constraintSet.connect(frameWrapper.getId(), ConstraintSet.TOP, frameLayout.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(frameWrapper.getId(), ConstraintSet.LEFT, frameLayout.getId(), ConstraintSet.LEFT, 0);
        constraintSet.connect(frameWrapper.getId(), ConstraintSet.BOTTOM, frameLayout.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(frameWrapper.getId(), ConstraintSet.RIGHT, frameLayout.getId(), ConstraintSet.RIGHT, 0);
        constraintSet.applyTo(frameLayout);

        view.findViewById(R.id.rlColor).setOnClickListener(new TabClickListener(this));
        view.findViewById(R.id.rlGradient).setOnClickListener(new TabSwitchListener(this));

        view.findViewById(R.id.ivCloseFrame).setOnClickListener(new FrameDismissClickListener(this));


        view.findViewById(R.id.ivSave).setOnClickListener(new FrameSaveClickListener(this));
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps its bitmaps and callback across configuration changes
        // instead of creating a fresh fragment.
        setRetainInstance(true);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // cachedBitmap is recycled at most once, since it is nulled right after.
        if (cachedBitmap != null) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
        sourceBitmap = null;
    }

    @Override
    public void onColorSelected(int color) {
        // Both picks replace frameWrapper's background, which is drawn into the saved bitmap
        // together with the image inside it.
        frameWrapper.setBackgroundColor(color);
    }

    @Override
    public void onGradientSelected(GradientDrawable gradient) {
        frameWrapper.setBackground(gradient);
    }

    /**
     * Loads an AdMob interstitial for the given unit id into the static AdManager.interstitialAds
     * slot, where showSaveAd looks for it; a null id calls MyApp.loadAdConfig instead. Any
     * exception while starting the load is printed and swallowed.
     */
    public void loadInterstitialAd(final Activity activity, String adUnitId) {
        try {
            if (adUnitId != null) {
                InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        // The slot is static and shared, so whatever reads it next gets this ad,
                        // still wired to an AdmobSaveCallback for this fragment.
                        AdManager.interstitialAds = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(new AdmobSaveCallback(FrameFragment.this));
                    }

                    @Override 
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        loadAdError.getMessage();
                        // A failed load clears the slot, so showSaveAd then saves without an ad.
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

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Runs on every start, so the full-screen size and black background are applied again
            // when the dialog returns.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("black")));
        }
    }

    /**
     * true blocks touches on the whole activity window and shows the overlay, false undoes both;
     * each true call needs a later false, or the activity stays untouchable.
     */
    public void setLoadingVisible(boolean loaded) {
        if (loaded) {
            requireActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
            loadingLayout.setVisibility(View.VISIBLE);
            return;
        }
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        loadingLayout.setVisibility(View.GONE);
    }

    public void showSaveAd(Activity activity) {
        Bitmap resultBitmap;
        // When an ad is waiting, it is shown and nothing is saved here; saving then depends on the
        // ad's callbacks.
        if (AdManager.interstitialAds != null) {
            AdManager.interstitialAds.show(activity);
            return;
        }

        // Without an ad, the wrapper is captured at once at its current on-screen size.
        resultBitmap = createBitmapFromView(frameWrapper);
        new FrameSaveTask().execute(resultBitmap);


    }

    /**
     * Processes a captured bitmap with BitmapProcessor.processBitmap off the main thread, with the
     * loading overlay up; the input bitmap is recycled, so the caller must not use it afterwards.
     */
    public class FrameSaveTask extends AsyncTask<Bitmap, Void, Bitmap> {
        public FrameSaveTask() {
        }

        @Override 
        
        public Bitmap  doInBackground( Bitmap[] params) {
            Bitmap processedBitmap = BitmapProcessor.processBitmap(params[0]);
            params[0].recycle();
            params[0] = null;
            return processedBitmap;
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            FrameFragment.this.setLoadingVisible(true);
        }

        @Override 
        
        public void onPostExecute( Bitmap resultBitmap) {
            FrameFragment.this.setLoadingVisible(false);
            // The result goes to the host before the dialog closes; callback must be non-null
            // here.
            callback.applyResult(resultBitmap);
            FrameFragment.this.dismiss();
        }
    }

   
    /**
     * The view must be laid out, because a width or height of 0 makes Bitmap.createBitmap throw
     * IllegalArgumentException. At 4 bytes per ARGB_8888 pixel, a 1080x1350 wrapper needs
     * 1080*1350*4 = 5,832,000 bytes. Drawing the view paints its background and children, so the
     * chosen colour or gradient is included.
     */
    public Bitmap createBitmapFromView(View frameWrapper) {
        Bitmap bitmap = Bitmap.createBitmap(frameWrapper.getWidth(), frameWrapper.getHeight(), Bitmap.Config.ARGB_8888);
        frameWrapper.draw(new Canvas(bitmap));
        return bitmap;
    }

    /**
     * The host, the editor, takes the result as its new image.
     */
    public interface EditorCallback {
        void applyResult(Bitmap bitmap);
    }
}
