/*
 * Full-screen dialog where the user paints strokes over a photo that has a mosaic or blur effect
 * layer beneath it, then returns the composed image to a MosaicCallback. PhotoMosaicView shows
 * originalBitmap and keeps the strokes in its paths list. backgroundView shows blurredBitmap,
 * which is rebuilt from the original whenever a style is picked. MosaicSaveTask produces the
 * result, and MosaicAdDismissCallback and MosaicAdListener start it once an interstitial closes.
 */
package app.ui.mirror;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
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

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoMosaicView;
import com.cyraria.photoeditorproapp.polishapp.utils.DegreeSeekBar;

import java.util.Iterator;

import ads.manager.AdManager;
import util.bitmap.BitmapProcessor;
import app.ui.adapter.MosaicAdapter;
import app.ui.brush.BrushDrawView;

public class MosaicFragment extends DialogFragment implements MosaicAdapter.MosaicItemListener {

    public RelativeLayout loadingLayout;
    public DegreeSeekBar seekBar;
    public PhotoMosaicView mosaicView;
    public String adType;
    public RecyclerView listView;
    /**
     * Set by the host before onCreateView; this fragment recycles it in onDestroy, so the host
     * must not draw it afterwards.
     */
    public Bitmap originalBitmap;
    /**
     * Effect layer under the photo; this fragment creates it, replaces it on each style pick and
     * recycles it on destroy.
     */
    public Bitmap blurredBitmap;
    public ImageView backgroundView;
    /**
     * Receives the composed result in MosaicSaveTask.onPostExecute and must be set before a save
     * completes.
     */
    public MosaicCallback callback;

    @Override
   
    public View onCreateView(LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        // The feature must be requested before the content is set.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = inflater.inflate(R.layout.fragment_mosaic, container, false);

        // The ad config is fetched only when a network is available, through a listener scoped to
        // the activity.
        if (MyApp.isNetworkAvailable(requireActivity())) {
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(requireActivity(), new MosaicAdConfigListener(this));
        }
        mosaicView = view.findViewById(R.id.mosaicView);
        mosaicView.setImageBitmap(originalBitmap);
        ((ConstraintLayout.LayoutParams) mosaicView.getLayoutParams()).dimensionRatio = originalBitmap.getWidth() + ":" + originalBitmap.getHeight();
        // The view starts on the blur item, matching the blurred layer created next.
        mosaicView.setMosaicItem(new MosaicAdapter.MosaicItem(R.drawable.background_blur, 0, 1));
        backgroundView = view.findViewById(R.id.ivBackground);
        blurredBitmap = BitmapProcessor.createBlurredBitmap(originalBitmap);

        backgroundView.setImageBitmap(blurredBitmap);
        loadingLayout = view.findViewById(R.id.rlLoading);
        loadingLayout.setVisibility(View.GONE);
        listView = view.findViewById(R.id.rvMoasic);
        listView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        listView.setHasFixedSize(true);
        listView.setAdapter(new MosaicAdapter(getContext(), this));
        seekBar = view.findViewById(R.id.seekbarMoasic);
        seekBar.setCenterTextColor( getResources().getColor(R.color.mainColor));
        seekBar.setTextColor(getResources().getColor(R.color.white));
        seekBar.setPointColor(getResources().getColor(R.color.white));
        // Brush range 0 to 70, starting at 15; scroll events go to a BrushSizeListener that holds
        // this fragment.
        seekBar.setDegreeRange(0, 70);
        seekBar.setCurrentDegrees(15);
        seekBar.setScrollingListener(new BrushSizeListener(this));
        view.findViewById(R.id.ivSave).setOnClickListener(new MosaicSaveClickListener(this));
        view.findViewById(R.id.ivClose).setOnClickListener(new MosaicDismissClickListener(this));
        view.findViewById(R.id.ivUndo).setOnClickListener(new MosaicUndoClickListener(this));
        view.findViewById(R.id.ivRedo).setOnClickListener(new MosaicRedoClickListener(this));
        return view;
    }

    /**
     * A new mosaic style: the layer under the photo is made again in that style.
     */
    @Override
    public void onMosaicSelected(MosaicAdapter.MosaicItem item) {
        mosaicView.setMosaicItem(item);
        Bitmap old = blurredBitmap;
        blurredBitmap = MosaicAdapter.createMosaic(originalBitmap, item.type);
        backgroundView.setImageBitmap(blurredBitmap);
        // The old layer is recycled only after backgroundView shows the new one, so the ImageView
        // never holds a recycled bitmap.
        old.recycle();
    }

    /**
     * Loads an AdMob interstitial into the static AdManager.interstitialAds slot and passes its
     * full-screen events to a MosaicAdDismissCallback for this fragment. A null unit id calls
     * MyApp.loadAdConfig instead; any exception while starting the load is printed and swallowed.
     */
    public void loadInterstitialAd( Activity activity,  String adUnitId) {
        try {
            if (adUnitId != null) {
                InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {

                    @Override
                    public void onAdLoaded( InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        AdManager.interstitialAds = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(new MosaicAdDismissCallback(MosaicFragment.this));
                    }


                    public void onAdFailedToLoad( LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        loadAdError.getMessage();
                        // A failed load empties the slot, so later checks find no ad.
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

    @Override // androidx.fragment.app.Fragment
    public void onActivityCreated( Bundle bundle) {
        super.onActivityCreated(bundle);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override // androidx.fragment.app.Fragment
    public void onCreate( Bundle bundle) {
        super.onCreate(bundle);
        // Retaining the instance keeps both bitmaps and the callback across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("black")));
        }
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroy() {
        super.onDestroy();
        // Both bitmaps must be non-null here; each is recycled once and then dropped.
        originalBitmap.recycle();
        originalBitmap = null;
        blurredBitmap.recycle();
        blurredBitmap = null;
    }

    /**
     * true blocks touches on the activity window and shows the overlay; false undoes both, and
     * each true call needs a matching false.
     */
    public void setLoadingVisible(boolean loaded) {
        if (loaded) {
            requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingLayout.setVisibility(View.VISIBLE);
            return;
        }
        requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Builds the saved image off the main thread; the view must be laid out and both bitmaps must
     * still be alive while it runs.
     */
    public class MosaicSaveTask extends AsyncTask<Void, Void, Bitmap> {
        public MosaicSaveTask() {
        }

        @Override 
        
        public Bitmap doInBackground(Void[] voidArr) {
            // First the photo and every stroke go onto a layer the size of the view; the stroke
            // paths are drawn unscaled, in the view's own coordinates.
            int width = mosaicView.getWidth();
            int height = mosaicView.getHeight();
            Bitmap strokeLayer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(strokeLayer);
            canvas.drawBitmap(originalBitmap, (Rect) null, new RectF(0.0f, 0.0f, (float) width, (float) height), (Paint) null);
            Iterator<BrushDrawView.MosaicStroke> it = mosaicView.paths.iterator();
            while (it.hasNext()) {
                BrushDrawView.MosaicStroke next = it.next();
                canvas.drawPath(next.path, next.paint);
            }
            // Then both layers are stretched to the original's size: a 1080x810 view over a
            // 4000x3000 photo scales the stroke layer by about 3.7 on each side.
            Bitmap result = Bitmap.createBitmap(originalBitmap.getWidth(), originalBitmap.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas resultCanvas = new Canvas(result);
            // The effect layer goes down first, so it shows only where the stroke layer is not
            // opaque.
            resultCanvas.drawBitmap(blurredBitmap, (Rect) null, new RectF(0.0f, 0.0f, (float) originalBitmap.getWidth(), (float) originalBitmap.getHeight()), (Paint) null);
            resultCanvas.drawBitmap(strokeLayer, (Rect) null, new RectF(0.0f, 0.0f, (float) originalBitmap.getWidth(), (float) originalBitmap.getHeight()), (Paint) null);
            return result;
        }

        @Override // android.os.AsyncTask
        public void onPreExecute() {
            MosaicFragment.this.setLoadingVisible(true);
        }

        @Override 
        
        public void onPostExecute( Bitmap resultBitmap) {
            MosaicFragment.this.setLoadingVisible(false);
            // The result reaches the host before the dialog closes; callback must be non-null
            // here.
            callback.applyResult(resultBitmap);
            MosaicFragment.this.dismiss();
        }
    }

    /**
     * The host, the editor, takes the result as its new image.
     */
    public interface MosaicCallback {
        void applyResult(Bitmap bitmap);
    }
}
