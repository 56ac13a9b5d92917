/*
 * Lets the user frame a bitmap to an aspect ratio picked from a horizontal list, then saves what
 * is drawn inside frameWrapper. The frame starts as a square of screen width and is resized by
 * onRatioSelected, which RatioAdapter calls with this dialog as its listener. Save goes through
 * showInterstitialOrSave: a loaded AdMob ad in the shared static slot is shown; otherwise
 * SaveBitmapTask captures, processes and delivers the bitmap while touches are blocked. A remote
 * config fetch in onCreateView hands the ad choice to RatioAdConfigListener.
 */
package app.ui.mirror;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.utils.DegreeSeekBar;

import org.jetbrains.annotations.NotNull;

import util.bitmap.BitmapProcessor;
import app.ratio.AspectRatio;
import ads.manager.AdManager;
import app.ui.adapter.RatioAdapter;
import app.ui.adapter.RatioAdapter.RatioSelectListener;

/**
 * Full-screen dialog for choosing an aspect ratio for sourceBitmap over a blurred backdrop. Saving
 * captures frameWrapper and passes the processed bitmap to the listener. The caller sets
 * sourceBitmap, blurBitmap and listener before showing; listener takes the result.
 */
public class RatioDialog extends DialogFragment implements RatioSelectListener {

    /**
     * Currently chosen ratio, 1:1 until the list reports a choice.
     */
    public AspectRatio ratio;
    public ConstraintLayout mainLayout;
    public ImageView ratioView;
    public String adType;
    public Bitmap blurBitmap;
    /**
     * Shown in ratioView; onDestroy drops the reference but does not recycle it.
     */
    public Bitmap sourceBitmap;
    public ImageView blurView;
    public RelativeLayout loadingLayout;
    public RecyclerView ratioList;
    public DegreeSeekBar overlaySeekBar;
    /**
     * The framed area: captureView draws exactly this view, so its size sets the shape of the
     * saved bitmap.
     */
    public FrameLayout frameWrapper;

    public interface RatioResultListener {
        void applyResult(Bitmap bitmap);
    }

    public RatioResultListener listener;

    @Override
    public void onCreate(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the instance over configuration changes, so the bitmaps and listener set by the
        // caller stay.
        setRetainInstance(true);
    }

    @Nullable
    @org.jetbrains.annotations.Nullable
    @Override
    public View onCreateView(
            @NonNull @NotNull LayoutInflater inflater,
            @Nullable @org.jetbrains.annotations.Nullable ViewGroup container,
            @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.fragment_ratio, container, false);
        // Remote config is fetched only when ads are enabled. RatioAdConfigListener then decides
        // which interstitial to preload.
        if (MyApp.isNetworkAvailable(requireActivity())) {
            FirebaseRemoteConfig remoteConfig = MyApp.remoteConfig;
            remoteConfig.fetchAndActivate()
                    .addOnCompleteListener(requireActivity(), new RatioAdConfigListener(this));
        }
        RatioAdapter adapter = new RatioAdapter(true);
        adapter.setListener(this);
        loadingLayout = view.findViewById(R.id.rlLoading);
        // Hidden until a save runs; setLoading toggles it.
        loadingLayout.setVisibility(View.GONE);
        ratioList = view.findViewById(R.id.rvRatio);
        ratioList.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false));
        ratioList.setAdapter(adapter);
        ratio = new AspectRatio(1, 1);
        overlaySeekBar = view.findViewById(R.id.seekbarOverlay);
        overlaySeekBar.setCenterTextColor(getResources().getColor(R.color.mainColor));
        overlaySeekBar.setTextColor(getResources().getColor(R.color.white));
        overlaySeekBar.setPointColor(getResources().getColor(R.color.white));
        // The overlay bar runs from 0 to 50 and reports to RatioSeekListener.
        overlaySeekBar.setDegreeRange(0, 50);
        overlaySeekBar.setScrollingListener(new RatioSeekListener(this));
        ratioView = view.findViewById(R.id.ivRatio);
        ratioView.setImageBitmap(sourceBitmap);
        ratioView.setAdjustViewBounds(true);
        // Only the screen width is used here, to start the frame as a square that fills it.
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        mainLayout = view.findViewById(R.id.constraintRatioMain);
        blurView = view.findViewById(R.id.ivBlur);
        blurView.setImageBitmap(blurBitmap);
        frameWrapper = view.findViewById(R.id.frameWrapper);
        // New layout params carry no constraints, so the ConstraintSet below reconnects all four
        // sides to the parent and centres the frame.
        frameWrapper.setLayoutParams(
                new ConstraintLayout.LayoutParams(size.x, size.x));
        ConstraintSet set = new ConstraintSet();
        set.clone(mainLayout);
        set.connect(frameWrapper.getId(),
                ConstraintSet.TOP, mainLayout.getId(), ConstraintSet.TOP, 0);
        set.connect(frameWrapper.getId(),
                ConstraintSet.LEFT, mainLayout.getId(), ConstraintSet.LEFT, 0);
        set.connect(frameWrapper.getId(),
                ConstraintSet.BOTTOM, mainLayout.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(frameWrapper.getId(),
                ConstraintSet.RIGHT, mainLayout.getId(), ConstraintSet.RIGHT, 0);
        set.applyTo(mainLayout);
        view.findViewById(R.id.ivCloseRatio)
                .setOnClickListener(new RatioDismissClickListener(this));
        view.findViewById(R.id.ivSaveRatio)
                .setOnClickListener(new RatioSaveClickListener(this));
        return view;
    }

    @Override
    public void onRatioSelected(AspectRatio ratio) {
        // Screen width caps the frame horizontally and the layout's current height caps it
        // vertically.
        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        this.ratio = ratio;
        // Fit the frame to the chosen ratio within the screen width and the layout height
        int height = mainLayout.getHeight();
        int[] dims;
        // Tall ratios start from the full layout height and shrink only if the width would exceed
        // the screen. If getRatio() gives 0.5625 with screen width 1080 and height 1500, width =
        // 843 fits, giving 843 × 1500.
        if (this.ratio.getHeight() > this.ratio.getWidth()) {
            int width = (int) (height * this.ratio.getRatio());
            if (width < size.x) {
                dims = new int[]{width, height};
            } else {
                // Too wide: the screen width is kept and the height is derived from the ratio.
                dims = new int[]{
                        size.x,
                        (int) (size.x / this.ratio.getRatio())
                };
            }
        } else {
            // Square and wide ratios start from the full screen width. A 16:9 ratio of about 1.778
            // gives maxHeight = 607, which fits 1500, so the frame is 1080 × 607; 1:1 gives 1080 ×
            // 1080.
            int maxHeight = (int) (size.x / this.ratio.getRatio());
            if (maxHeight > height) {
                // Too tall for the layout: its height is kept and the width is derived from the
                // ratio.
                dims = new int[]{
                        (int) (height * this.ratio.getRatio()),
                        height
                };
            } else {
                dims = new int[]{
                        size.x,
                        maxHeight
                };
            }
        }
        // Replacing the params drops the frame's constraints, so they are reattached below to keep
        // it centred.
        frameWrapper.setLayoutParams(
                new ConstraintLayout.LayoutParams(
                        dims[0], dims[1]));
        ConstraintSet set = new ConstraintSet();
        set.clone(mainLayout);
        set.connect(frameWrapper.getId(),
                ConstraintSet.TOP, mainLayout.getId(), ConstraintSet.TOP, 0);
        set.connect(frameWrapper.getId(),
                ConstraintSet.LEFT, mainLayout.getId(), ConstraintSet.LEFT, 0);
        set.connect(frameWrapper.getId(),
                ConstraintSet.BOTTOM, mainLayout.getId(), ConstraintSet.BOTTOM, 0);
        set.connect(frameWrapper.getId(),
                ConstraintSet.RIGHT, mainLayout.getId(), ConstraintSet.RIGHT, 0);
        set.applyTo(mainLayout);
    }

    @Override
    public void onActivityCreated(@Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (blurBitmap != null) {
            // Recycled here, so the caller must not use the bitmap it passed as blurBitmap after
            // this dialog is destroyed.
            blurBitmap.recycle();
            blurBitmap = null;
        }
        sourceBitmap = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Guarded because getDialog() can return null.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.BLACK));
        }
    }

    public Bitmap captureView(View view) {
        // Needs a laid-out view, since a zero width or height makes createBitmap throw. The caller
        // owns the returned bitmap.
        Bitmap bitmap = Bitmap.createBitmap(
                view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.draw(c);
        return bitmap;
    }

    public void loadInterstitial(Activity activity, String adId) {
        try {
            if (adId != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(activity, adId, adRequest,
                        new InterstitialAdLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                super.onAdLoaded(interstitialAd);
                                // Stored in the static slot shared with other screens, with a
                                // RatioAdDismissCallback bound to this dialog as its full-screen
                                // callback.
                                AdManager.interstitialAds = interstitialAd;
                                interstitialAd.setFullScreenContentCallback(
                                        new RatioAdDismissCallback(RatioDialog.this));
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                loadAdError.getMessage();
                                // An empty slot makes showInterstitialOrSave save directly.
                                AdManager.interstitialAds = null;
                            }
                        });
            } else {
                // With no ad unit id, nothing loads and MyApp.loadAdConfig is called instead.
                MyApp.loadAdConfig();
            }
        } catch (Exception e) { //This will catch any exception, because they are all descendants of Exception
            e.printStackTrace();
        }
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            // Touches to the whole activity window are ignored while a save runs.
            // setLoading(false) must follow, or the screen stays untouchable.
            getActivity().getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout.setVisibility(View.VISIBLE);
        } else {
            getActivity().getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Inner task using the dialog's fields: it calls setLoading before and after, processes off
     * the main thread, then delivers to listener on the main thread.
     */
    public class SaveBitmapTask extends AsyncTask<Bitmap, Void, Bitmap> {

        @Override
        protected void onPreExecute() {
            setLoading(true);
        }

        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            // The captured input is recycled once processBitmap returns, so nothing may use it
            // afterwards.
            Bitmap bitmap = BitmapProcessor.processBitmap(params[0]);
            params[0].recycle();
            params[0] = null;
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap resultBitmap) {
            // Touches are restored before the result is delivered and the dialog closes.
            setLoading(false);
            listener.applyResult(resultBitmap);
            dismiss();
        }
    }

    public void showInterstitialOrSave(Activity activity) {
        if (AdManager.interstitialAds != null) {
            // Showing the ad delivers nothing here; saving is left to the ad's full-screen
            // callback.
            AdManager.interstitialAds.show(activity);
        } else {
            // The frame is drawn into a bitmap before the task starts; only the processing runs in
            // the task.
            new SaveBitmapTask().execute(captureView(frameWrapper));
        }
    }
}
