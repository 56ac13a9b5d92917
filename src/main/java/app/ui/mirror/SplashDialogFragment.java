/*
 * When hasSplash is true, the dialog loads a default mask and frame from assets; otherwise no
 * frame is shown until one is picked. Choosing a frame in SplashAdapter replaces the shown frame
 * through onFrameSelected. When the network is available, a remote config fetch is started and its
 * completion goes to ApplyAdConfigListener. Both save paths work the same way: if an ad is held,
 * they show it and leave the save to the ad's dismissal callback. If no ad is held, they capture
 * splashView over sourceBitmap, pass the result to listener.applyResult and dismiss. Ads are kept
 * in the static fields AdManager.interstitialAds and FacebookAds.interstitialAd, which are shared
 * beyond this dialog.
 */
package app.ui.mirror;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.other.SplashSquareView;

import ads.manager.AdManager;
import ads.manager.FacebookAds;
import app.ui.adapter.SplashAdapter;
import app.ui.splash.SplashFrame;
import util.bitmap.BitmapProcessor;

/**
 * Preview dialog that shows sourceBitmap behind a SplashSquareView, with a horizontal list of
 * frames to pick from. Saving hands the captured image to the host.
 */
public class SplashDialogFragment extends DialogFragment implements SplashAdapter.FrameListener {
    /**
     * This is shown in the background and passed to captureBitmap for every saved result.
     */
    public Bitmap sourceBitmap;
    /**
     * The host sets this before the view is created. It decides whether the splash bitmap, the
     * title text and the default frame are applied.
     */
    public boolean hasSplash;
    public SplashCallback listener;
    public Bitmap splashBitmap;
    public SplashSquareView splashView;
    public TextView titleView;
    public ImageView background;
    public SplashFrame splashFrame;
    public RecyclerView recyclerView;
    public String adType;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // requestFeature only works before the content view exists, so it runs first here.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View view = layoutInflater.inflate(R.layout.fragment_square, viewGroup, false);
        // Offline, no config is fetched here, so saving captures at once unless an ad is already
        // held in the shared fields.
        if (MyApp.isNetworkAvailable(requireActivity())) {
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(requireActivity(), new ApplyAdConfigListener(this));
        }
        background = view.findViewById(R.id.ivBackground);
        splashView = view.findViewById(R.id.splashSquareView);
        background.setImageBitmap(sourceBitmap);
        titleView = view.findViewById(R.id.tvTitle);
        if (hasSplash) {
            splashView.setImageBitmap(splashBitmap);
            titleView.setText("SPLASH BG");
        }
        RecyclerView splashList = (RecyclerView) view.findViewById(R.id.rvSplashSquare);
        recyclerView = splashList;
        splashList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // Tells the RecyclerView that changes to its contents don't change its own size, so it can
        // skip re-measuring itself.
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(new SplashAdapter(getContext(), this));
        if (hasSplash) {
            // The first mask and frame pair is applied by default until onFrameSelected replaces
            // it.
            Bitmap maskBitmap = BitmapProcessor.loadAssetBitmap(getContext(),  "frame/image_mask_1.webp");
            Bitmap frameBitmap = BitmapProcessor.loadAssetBitmap(getContext(),  "frame/image_frame_1.webp");
            SplashFrame frame = new SplashFrame(maskBitmap, frameBitmap);
            splashFrame = frame;
            splashView.setFrame(frame);
        }
        splashView.refreshDrawableState();
        splashView.setLayerType(View.LAYER_TYPE_HARDWARE, (Paint) null);
        // Taps on the title go to SplashResetClickListener, and the save button goes to
        // ApplyCropClickListener.
        titleView.setOnClickListener(new SplashResetClickListener(this));
        view.findViewById(R.id.ivSaveSplash).setOnClickListener(new ApplyCropClickListener(this));
        view.findViewById(R.id.ivCloseSplash).setOnClickListener(new SplashDialogCloseClickListener(this));
        return view;
    }

    @Override
    public void onFrameSelected(SplashFrame frame) {
        // A picked frame replaces the shown one, but the splashFrame field keeps the default frame
        // built in onCreateView.
        splashView.setFrame(frame);
    }

    /**
     * Given an id, this loads a Google interstitial asynchronously. On success the ad is stored in
     * AdManager.interstitialAds and given ApplyFullScreenCallback. On failure that field is
     * cleared. A null id reloads the ad config instead. Exceptions thrown synchronously are
     * printed and swallowed.
     */
    public void loadInterstitial(Activity activity, String adUnitId) {
        try {
            if (adUnitId != null) {
                InterstitialAd.load(activity, adUnitId, new AdRequest.Builder().build(), new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        // The ad is stored statically, so any later call to showInterstitialOrSave
                        // shows this ad instead of saving at once.
                        AdManager.interstitialAds = interstitialAd;
                        interstitialAd.setFullScreenContentCallback(new ApplyFullScreenCallback(SplashDialogFragment.this));
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        loadAdError.getMessage();
                        // With the shared field null, showInterstitialOrSave goes straight to the
                        // capture.
                        AdManager.interstitialAds = null;
                    }
                });
                return;
            }
            MyApp.loadAdConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For example, if the load failed, interstitialAds is null, so the image is captured, passed
     * on and the dialog closed in this one call. If an ad is held, only show runs here.
     */
    public void showInterstitialOrSave(Activity activity) {
        InterstitialAd interstitialAd = AdManager.interstitialAds;
        if (interstitialAd != null) {
            interstitialAd.show(activity);
            return;
        }
        // listener must already be set by the host; it receives the bitmap that captureBitmap
        // builds from sourceBitmap.
        listener.applyResult(splashView.captureBitmap(sourceBitmap));
        dismiss();
    }

    /**
     * Facebook counterpart of loadInterstitial: SplashInterstitialListener saves on dismissal. A
     * null id reloads the ad config.
     */
    public void loadFacebookAd(Activity activity, String adUnitId) {
        if (adUnitId != null) {
            com.facebook.ads.InterstitialAd ad = new com.facebook.ads.InterstitialAd(activity, adUnitId);
            // The ad is stored before loading finishes, which is why showFacebookAdAndSave also
            // checks isAdLoaded.
            FacebookAds.interstitialAd = ad;
            ad.loadAd(ad.buildLoadAdConfig().withAdListener(new SplashInterstitialListener(this)).build());
        } else {
            MyApp.loadAdConfig();
        }
    }

    /**
     * Shows a loaded Facebook interstitial (saving follows on dismissal), otherwise saves at once.
     */
    public void showFacebookAdAndSave() {
        // An ad that is still loading or failed to load is skipped, and the image is saved right
        // away.
        if (FacebookAds.interstitialAd != null && FacebookAds.interstitialAd.isAdLoaded()) {
            FacebookAds.interstitialAd.show();
            return;
        }
        listener.applyResult(splashView.captureBitmap(sourceBitmap));
        dismiss();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle bundle) {
        super.onActivityCreated(bundle);
        getDialog().getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Retaining the instance keeps sourceBitmap, splashBitmap and listener across
        // configuration changes, since none of them are saved to the Bundle.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // splashBitmap is recycled here, so it must not be a bitmap still in use elsewhere.
        // sourceBitmap is only dropped, not recycled.
        // no frame is set until one is picked when the dialog opens without a splash
        if (splashView.getSticker() != null) {
            splashView.getSticker().release();
        }
        Bitmap bitmap = splashBitmap;
        if (bitmap != null) {
            bitmap.recycle();
        }
        splashBitmap = null;
        sourceBitmap = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            // This runs after super.onStart has shown the dialog, so the window fills the screen
            // on a black background.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    public interface SplashCallback {
        /**
         * In the shown code this is called once per save, with the captured bitmap, just before
         * the dialog is dismissed.
         */
        void applyResult(Bitmap bitmap);
    }
}
