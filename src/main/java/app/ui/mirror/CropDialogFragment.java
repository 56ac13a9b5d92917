/*
 * Full-screen crop dialog. The caller supplies sourceBitmap and callback, the view shows the image
 * in a CropImageView whose aspect ratio follows the RatioAdapter selection, and a remote config
 * fetch picks which network's interstitial to preload. Ad dismissal callbacks start CropTask,
 * which blocks touches while the crop view produces the bitmap off the main thread, then passes it
 * to callback and closes the dialog. Loaded ads are kept in static fields on AdManager and
 * FacebookAds, not in this fragment.
 */
package app.ui.mirror;

import android.app.Activity;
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
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.isseiaoki.simplecropview.CropImageView;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;

import app.ui.adapter.RatioAdapter;
import app.ratio.AspectRatio;
import ads.manager.AdManager;
import ads.manager.FacebookAds;

public class CropDialogFragment extends DialogFragment implements RatioAdapter.RatioSelectListener {

    /**
     * Receives the cropped bitmap from CropTask; it must be set before a crop completes, since
     * onPostExecute calls it with no null check.
     */
    public CropCallback callback;
    public CropImageView cropView;
    public RelativeLayout loadingLayout;
    /**
     * Image to crop; the caller sets it before the view is created, because onViewCreated loads it
     * into cropView.
     */
    public Bitmap sourceBitmap;
    /**
     * Interstitial source from remote config; null until CropAdConfigListener runs, and not
     * fetched at all when no network was available at view creation.
     */
    public String adSource;

    public interface CropCallback {
        void onCropped(Bitmap bitmap);
    }

    public CropDialogFragment() {
    }

    /**
     * Preloads an AdMob interstitial into the shared AdManager slot; a null unit id triggers
     * MyApp.loadAdConfig() instead, so nothing is loaded on that call.
     */
    public void loadInterstitial(Activity activity, String adUnitId) {
        try {
            if (adUnitId != null) {
                InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        super.onAdLoaded(ad);
                        AdManager.interstitialAds = ad;
                        // Attaching the callback here makes the crop run after this ad is
                        // dismissed or fails to show.
                        ad.setFullScreenContentCallback(new CropAdDismissCallback(CropDialogFragment.this));
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        loadAdError.getMessage();
                        // Empties the slot after a failed load, even if it held an ad loaded
                        // earlier.
                        AdManager.interstitialAds = null;
                    }
                });
            } else {
                MyApp.loadAdConfig();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void loadFacebookInterstitial(Activity activity, String adUnitId) {
        if (adUnitId != null) {
            com.facebook.ads.InterstitialAd interstitialAd = new com.facebook.ads.InterstitialAd(activity, adUnitId);
            // The ad goes into the shared slot before loading starts, so the slot holds it while
            // it is still loading.
            FacebookAds.interstitialAd = interstitialAd;
            CropInterstitialListener listener = new CropInterstitialListener(this);
            interstitialAd.loadAd(interstitialAd.buildLoadAdConfig().withAdListener(listener).build());
        } else {
            MyApp.loadAdConfig();
        }
    }

    /**
     * Shows the loading overlay and makes the activity window ignore touches, or undoes both;
     * requireActivity() throws if the fragment is no longer attached.
     */
    public void setLoading(boolean loading) {
        RelativeLayout relativeLayout;
        int visibility;
        if (loading) {
            requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            relativeLayout = this.loadingLayout;
            visibility = View.VISIBLE;
        } else {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            relativeLayout = this.loadingLayout;
            visibility = View.GONE;
        }
        relativeLayout.setVisibility(visibility);
    }

    @Override
    public void onRatioSelected(AspectRatio aspectRatio) {
        // a 10x10 ratio stands for free cropping
        if (aspectRatio.getWidth() == 10 && aspectRatio.getHeight() == 10) {
            this.cropView.setCropMode(CropImageView.CropMode.FREE);
        } else {
            // Any other ratio is fixed, e.g. a 4 by 5 entry gives setCustomRatio(4, 5).
            this.cropView.setCustomRatio(aspectRatio.getWidth(), aspectRatio.getHeight());
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // requestFeature has to come before the dialog's content is set, which DialogFragment does
        // after this method returns.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View v = layoutInflater.inflate(R.layout.fragment_crop, viewGroup, false);

        if (MyApp.isNetworkAvailable(requireActivity())) {
            // Registering with the activity ties the listener to the activity's lifecycle.
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(requireActivity(), new CropAdConfigListener(this));
        }

        RatioAdapter ratioAdapter = new RatioAdapter();
        ratioAdapter.setListener(this);
        RecyclerView recyclerView = v.findViewById(R.id.rvRatio);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setAdapter(ratioAdapter);
        cropView = v.findViewById(R.id.cropImageView);
        // Free cropping is the starting mode until a ratio is picked.
        cropView.setCropMode(CropImageView.CropMode.FREE);
        loadingLayout = v.findViewById(R.id.rlLoading);
        // The overlay stays hidden until CropTask starts.
        loadingLayout.setVisibility(View.GONE);
        v.findViewById(R.id.rlRotate).setOnClickListener(new PanelClickListener(this));
        v.findViewById(R.id.rlRotate90).setOnClickListener(new StepClickListener(this));
        v.findViewById(R.id.rlVFlip).setOnClickListener(new ModeClickListener(this));
        v.findViewById(R.id.rlHFlip).setOnClickListener(new ShapeModeClickListener(this));
        v.findViewById(R.id.ivSaveCrop).setOnClickListener(new CropSaveClickListener(this));
        v.findViewById(R.id.imageViewCloseCrop).setOnClickListener(new ExportCloseListener(this));
        return v;
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps this instance, with sourceBitmap and callback, across configuration changes
        // instead of recreating it through the empty constructor with those fields null.
        setRetainInstance(true);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog cropDialog = getDialog();
        if (cropDialog != null) {
            // getDialog() is null when the fragment is not shown as a dialog; otherwise the window
            // fills the screen on a black background.
            cropDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            cropDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        this.cropView = view.findViewById(R.id.cropImageView);
        // The image is set after the view exists, so a recreated view gets sourceBitmap loaded
        // again.
        this.cropView.setImageBitmap(this.sourceBitmap);
    }

    /**
     * Crops off the main thread: onPreExecute and onPostExecute run on the UI thread,
     * doInBackground on a worker thread.
     */
    public class CropTask extends AsyncTask<Void, Void, Bitmap> {
        CropTask() {
        }

        @Override
        public void onPreExecute() {
            // Blocks touches on the activity window so no further taps arrive while cropping runs.
            CropDialogFragment.this.setLoading(true);
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            return cropView.getCroppedBitmap();
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The touch block is on the activity's window, so it must be cleared before dismiss();
            // otherwise the activity would stay untouchable after the dialog closes.
            setLoading(false);
            callback.onCropped(bitmap);
            dismiss();
        }
    }

}
