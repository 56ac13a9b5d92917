/*
 * Builds a mirror editor in which each layout is a group of cross-linked touch views over copies
 * of one bitmap, and the 2D and 3D pickers call showMirror to reveal one group. Saving draws
 * frameWrapper into a bitmap, processes it on a worker thread in SaveMirrorTask, passes the result
 * to editorHost and dismisses the dialog. An interstitial ad may be shown before saving. Loaded
 * ads sit in static fields of AdManager and FacebookAds, so they are shared across instances. With
 * no ad loaded, the save runs at once. previewBitmap and editorHost must be set from outside
 * before they are used, and setLoading blocks touches while a save runs.
 */
package app.ui.mirror;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.mirror.Mirror2D_2Layer;
import com.cyraria.photoeditorproapp.polishapp.mirror.Mirror2D_3L;
import com.cyraria.photoeditorproapp.polishapp.mirror.Mirror2D_3Layer;
import com.cyraria.photoeditorproapp.polishapp.mirror.Mirror3D_2Layer;
import com.cyraria.photoeditorproapp.polishapp.mirror.Mirror3D_4Layer;
import com.cyraria.photoeditorproapp.polishapp.widget.SquareLayout;

import app.ui.adapter.MirrorAdapter;
import app.ui.adapter.Mirror3DAdapter;
import ads.manager.AdManager;
import ads.manager.FacebookAds;
import app.touch.zoom.MirrorPairTouchListener;
import util.bitmap.BitmapProcessor;

/**
 * Full-screen dialog that lets the user apply 2D and 3D mirror layouts to previewBitmap and hands
 * the captured result back to editorHost. Every mirror view is inflated
 * and wired at once; only visibility decides which one shows.
 */
public class MirrorDialogFragment extends DialogFragment implements MirrorAdapter.MirrorSelectListener, Mirror3DAdapter.Mirror3DSelectListener
{

    /**
     * Receives the processed bitmap in SaveMirrorTask.onPostExecute, where it is used without a
     * null check, so it must be set before any save finishes.
     */
    public Mirror3DAdapter.EditorListener editorHost;
    /**
     * Bound to every preview ImageView in onCreateView, so it has to be assigned before the view
     * is created; onDestroy drops the reference but does not recycle the bitmap.
     */
    public Bitmap previewBitmap;
    public String adType;
    public RecyclerView mirrorList;
    public View view2D;
    public View view3D;
    public RelativeLayout layout2D;
    public RelativeLayout layout3D;
    public ImageView previewImage2D1;
    public ImageView previewImage2D2;
    public ImageView previewImage2D3;
    public ImageView previewImage2D4;
    public ImageView previewImage2D5;
    public ImageView previewImage2D6;
    public ImageView previewImage2D7;
    public ImageView previewImage2D8;
    public ImageView previewImage2D9;
    public ImageView previewImage2D10;
    public ImageView previewImage2D11;
    public ImageView previewImage2D12;
    public ImageView previewImage2D13;
    public ImageView previewImage3D1;
    public ImageView previewImage3D2;
    public ImageView previewImage3D3;
    public ImageView previewImage3D4;
    public ImageView previewImage3D5;
    public ImageView previewImage3D6;
    /**
     * Covers the screen during a save; setLoading toggles it together with the touch-blocking
     * window flag.
     */
    public RelativeLayout loadingOverlay;
    public SquareLayout square2D1;
    public SquareLayout square2D3;
    public SquareLayout square2D5;
    public SquareLayout square2D7;
    public SquareLayout square2D9;
    public SquareLayout square2D11;
    public SquareLayout square3D1;
    public SquareLayout square3D3;
    public FrameLayout frameLayout3D;
    /**
     * The container that captureView draws for saving, so whatever it shows at save time is what
     * the editor receives.
     */
    public FrameLayout frameWrapper;
    public Mirror3D_2Layer mirror2D1;
    public Mirror3D_2Layer mirror2D2;
    public Mirror2D_2Layer mirror2D3;
    public Mirror2D_2Layer mirror2D4;
    public Mirror3D_2Layer mirror2D5;
    public Mirror3D_2Layer mirror2D6;
    public Mirror2D_3Layer mirror2D7;
    public Mirror2D_3Layer mirror2D8;
    public Mirror2D_3Layer mirror2D9;
    public Mirror2D_3Layer mirror2D10;
    public Mirror2D_3L mirror2D11;
    public Mirror2D_3L mirror2D12;
    public Mirror2D_3L mirror2D13;
    public Mirror3D_2Layer mirror3D1;
    public Mirror3D_2Layer mirror3D2;
    public Mirror3D_4Layer mirror3D3;
    public Mirror3D_4Layer mirror3D4;
    public Mirror3D_4Layer mirror3D5;
    public Mirror3D_4Layer mirror3D6;

    /**
     * Recycled and cleared in onDestroy whenever it is set.
     */
    public Bitmap snapshot;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // Window features must be requested before the dialog gets its content view, which is
        // attached only after onCreateView returns, so this call must stay ahead of that point.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);

        // FLAG_FULLSCREEN hides the status bar while the dialog is shown; it is passed as both
        // value and mask, so no other flag is touched.
        getDialog().getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        View view = inflater.inflate(R.layout.fragment_mirrors, container, false);

        // The remote ad configuration is fetched only when a network is available; offline, no
        // listener is registered and nothing is fetched.
        if (MyApp.isNetworkAvailable(requireActivity()))
        {
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(requireActivity(),
                    new MirrorAdConfigListener(this));
        }

        loadingOverlay = view.findViewById(R.id.rlLoading);
        // Hidden until a save starts; SaveMirrorTask.onPreExecute shows it through
        // setLoading(true).
        loadingOverlay.setVisibility(View.GONE);

        Display display = requireActivity().getWindowManager().getDefaultDisplay();
        Point displaySize = new Point();
        display.getSize(displaySize);

        frameWrapper = view.findViewById(R.id.frameWrapper);
        frameLayout3D = view.findViewById(R.id.frameLayout3D_1);

        View close = view.findViewById(R.id.imageViewCloseMirror);
        close.setOnClickListener(new DismissClickListener6(this));

        View save = view.findViewById(R.id.imageViewSaveMirror);
        save.setOnClickListener(new LoadAdClickListener(this));

        mirrorList = view.findViewById(R.id.rvMirror);
        mirrorList.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
        // This fragment is passed as the adapter's listener; the selection callbacks below turn
        // the reported index into the container to show.
        mirrorList.setAdapter(new MirrorAdapter(requireContext(), this));
        mirrorList.setVisibility(View.VISIBLE);

        view2D = view.findViewById(R.id.view_2D);
        view3D = view.findViewById(R.id.view_3D);

        layout2D = view.findViewById(R.id.rl2D);
        layout3D = view.findViewById(R.id.rl3D);

        layout2D.setOnClickListener(new FlipTabClickListener(this));
        layout3D.setOnClickListener(new RatioTabClickListener(this));

        // Mirror 2D
        square2D1 = view.findViewById(R.id.squareLayout2d_1);
        // Every 2D group starts hidden and only square3D1 is made visible below, so the dialog
        // opens on the first 3D layout, the same one onMirror3DSelected(0) shows.
        square2D1.setVisibility(View.GONE);
        square2D3 = view.findViewById(R.id.squareLayout2d_3);
        square2D3.setVisibility(View.GONE);
        square2D5 = view.findViewById(R.id.squareLayout2d_5);
        square2D5.setVisibility(View.GONE);
        square2D7 = view.findViewById(R.id.squareLayout2d_7);
        square2D7.setVisibility(View.GONE);
        square2D9 = view.findViewById(R.id.squareLayout2d_9);
        square2D9.setVisibility(View.GONE);
        square2D11 = view.findViewById(R.id.squareLayout2d_11);
        square2D11.setVisibility(View.GONE);

        // Mirror 3D
        square3D1 = view.findViewById(R.id.squareLayout3d_1);
        square3D1.setVisibility(View.VISIBLE);
        square3D3 = view.findViewById(R.id.squareLayout3d_3);
        square3D3.setVisibility(View.GONE);

        frameLayout3D.setVisibility(View.VISIBLE);

        // imageView2D_1
        mirror2D1 = view.findViewById(R.id.drag2D_1);
        mirror2D2 = view.findViewById(R.id.drag2D_2);
        // Each view of the pair is handed the other as its partner, and both are wired before
        // either setup call.
        mirror2D1.initTouch(requireContext(), mirror2D2);
        mirror2D2.initTouch(requireContext(), mirror2D1);
        mirror2D1.setup();
        mirror2D2.setup();

        previewImage2D1 = view.findViewById(R.id.imageView2D_1);
        previewImage2D1.setImageBitmap(previewBitmap);
        previewImage2D1.setAdjustViewBounds(true);

        previewImage2D2 = view.findViewById(R.id.imageView2D_2);
        previewImage2D2.setImageBitmap(previewBitmap);
        previewImage2D2.setAdjustViewBounds(true);

        mirror2D3 = view.findViewById(R.id.drag2D_3);
        mirror2D4 = view.findViewById(R.id.drag2D_4);
        // This pair is wired through MirrorPairTouchListener instead of initTouch. Each view
        // serves as the scale listener of its own ScaleGestureDetector, and the other view is
        // passed as partner. The locals only alias the two views.
        Mirror2D_2Layer m2 = mirror2D3;
        Context context = requireContext();
        Mirror2D_2Layer partner = mirror2D4;

        mirror2D3.setOnTouchListener(
                new MirrorPairTouchListener(m2, new ScaleGestureDetector(context, m2), partner));

        Mirror2D_2Layer m = mirror2D4;
        context = requireContext();
        Mirror2D_2Layer partner2 = mirror2D3;

        mirror2D4.setOnTouchListener(
                new MirrorPairTouchListener(m, new ScaleGestureDetector(context, m), partner2));

        mirror2D3.setup();
        mirror2D4.setup();

        previewImage2D3 = view.findViewById(R.id.imageView2D_3);
        previewImage2D3.setImageBitmap(previewBitmap);
        previewImage2D3.setAdjustViewBounds(true);

        previewImage2D4 = view.findViewById(R.id.imageView2D_4);
        previewImage2D4.setImageBitmap(previewBitmap);
        previewImage2D4.setAdjustViewBounds(true);
        // Negating the current scale flips this copy left to right about its centre, so a scale of
        // 1 becomes -1; running the line twice would restore the original orientation.
        previewImage2D4.setScaleX(-previewImage2D4.getScaleX());

        mirror2D5 = view.findViewById(R.id.drag2D_5);
        mirror2D6 = view.findViewById(R.id.drag2D_6);
        mirror2D5.initTouch(requireContext(), mirror2D6);
        mirror2D6.initTouch(requireContext(), mirror2D5);
        mirror2D5.setup();
        mirror2D6.setup();

        // Preview
        previewImage2D5 = view.findViewById(R.id.imageView2D_5);
        previewImage2D5.setImageBitmap(previewBitmap);
        previewImage2D5.setAdjustViewBounds(true);

        previewImage2D6 = view.findViewById(R.id.imageView2D_6);
        previewImage2D6.setImageBitmap(previewBitmap);
        previewImage2D6.setAdjustViewBounds(true);
        // The lower half is turned round in its place, which the layers never set: with the
        // horizontal flip they give it, it shows the upper half mirrored top to bottom.
        mirror2D6.setRotation(180);

        mirror2D7 = view.findViewById(R.id.drag2D_7);
        mirror2D8 = view.findViewById(R.id.drag2D_8);
        mirror2D7.initTouch(requireContext(), mirror2D8);
        mirror2D8.initTouch(requireContext(), mirror2D7);
        mirror2D7.setup();
        mirror2D8.setup();

        // Preview
        previewImage2D7 = view.findViewById(R.id.imageView2D_7);
        previewImage2D7.setImageBitmap(previewBitmap);
        previewImage2D7.setAdjustViewBounds(true);

        previewImage2D8 = view.findViewById(R.id.imageView2D_8);
        previewImage2D8.setImageBitmap(previewBitmap);
        previewImage2D8.setAdjustViewBounds(true);

        mirror2D9 = view.findViewById(R.id.drag2D_9);
        mirror2D10 = view.findViewById(R.id.drag2D_10);
        mirror2D9.initTouch(requireContext(), mirror2D10);
        mirror2D10.initTouch(requireContext(), mirror2D9);
        mirror2D9.setup();
        mirror2D10.setup();

        // Preview
        previewImage2D9 = view.findViewById(R.id.imageView2D_9);
        previewImage2D9.setImageBitmap(previewBitmap);
        previewImage2D9.setAdjustViewBounds(true);

        previewImage2D10 = view.findViewById(R.id.imageView2D_10);
        previewImage2D10.setImageBitmap(previewBitmap);
        previewImage2D10.setAdjustViewBounds(true);
        mirror2D10.setRotation(180); // as mirror2D6

        mirror2D11 = view.findViewById(R.id.drag2D_11);
        mirror2D12 = view.findViewById(R.id.drag2D_12);
        mirror2D13 = view.findViewById(R.id.drag2D_13);
        // Three-way group: each view gets the other two, so every member moves the rest. The first
        // one given is flipped: the middle view 12 for both outer views, so the strip stays
        // mirrored at each inner edge.
        mirror2D11.initTouch(requireContext(), mirror2D12, mirror2D13);
        mirror2D12.initTouch(requireContext(), mirror2D13, mirror2D11);
        mirror2D13.initTouch(requireContext(), mirror2D12, mirror2D11);
        mirror2D11.setup();
        mirror2D12.setup();
        mirror2D13.setup();

        // Preview
        previewImage2D11 = view.findViewById(R.id.imageView2D_11);
        previewImage2D11.setImageBitmap(previewBitmap);
        previewImage2D11.setAdjustViewBounds(true);

        previewImage2D12 = view.findViewById(R.id.imageView2D_12);
        previewImage2D12.setImageBitmap(previewBitmap);
        previewImage2D12.setAdjustViewBounds(true);

        previewImage2D13 = view.findViewById(R.id.imageView2D_13);
        previewImage2D13.setImageBitmap(previewBitmap);
        previewImage2D13.setAdjustViewBounds(true);

        // ------------Mirror 3D------------------

        mirror3D1 = view.findViewById(R.id.drag3D_1);
        mirror3D2 = view.findViewById(R.id.drag3D_2);
        // Same partner wiring as the 2D pairs, used for the first 3D layout.
        mirror3D1.initTouch(requireContext(), mirror3D2);
        mirror3D2.initTouch(requireContext(), mirror3D1);
        mirror3D1.setup();
        mirror3D2.setup();

        previewImage3D1 = view.findViewById(R.id.imageView3D_1);
        previewImage3D1.setImageBitmap(previewBitmap);
        previewImage3D1.setAdjustViewBounds(true);

        previewImage3D2 = view.findViewById(R.id.imageView3D_2);
        previewImage3D2.setImageBitmap(previewBitmap);
        previewImage3D2.setAdjustViewBounds(true);

        mirror3D3 = view.findViewById(R.id.drag3D_3);
        mirror3D4 = view.findViewById(R.id.drag3D_4);
        mirror3D5 = view.findViewById(R.id.drag3D_5);
        mirror3D6 = view.findViewById(R.id.drag3D_6);
        // Four-way group: each view gets the other three, listed in rotating order starting with
        // the view after it, so every member is named by all three others.
        mirror3D3.initTouch(requireContext(), mirror3D4, mirror3D5, mirror3D6);
        mirror3D4.initTouch(requireContext(), mirror3D5, mirror3D6, mirror3D3);
        mirror3D5.initTouch(requireContext(), mirror3D6, mirror3D3, mirror3D4);
        mirror3D6.initTouch(requireContext(), mirror3D3, mirror3D4, mirror3D5);
        mirror3D3.setup();
        mirror3D4.setup();
        mirror3D5.setup();
        mirror3D6.setup();

        // Preview
        previewImage3D3 = view.findViewById(R.id.imageView3D_3);
        previewImage3D3.setImageBitmap(previewBitmap);
        previewImage3D3.setAdjustViewBounds(true);

        previewImage3D4 = view.findViewById(R.id.imageView3D_4);
        previewImage3D4.setImageBitmap(previewBitmap);
        previewImage3D4.setAdjustViewBounds(true);

        previewImage3D5 = view.findViewById(R.id.imageView3D_5);
        previewImage3D5.setImageBitmap(previewBitmap);
        previewImage3D5.setAdjustViewBounds(true);

        previewImage3D6 = view.findViewById(R.id.imageView3D_6);
        previewImage3D6.setImageBitmap(previewBitmap);
        previewImage3D6.setAdjustViewBounds(true);

        return view;
    }

    @Override
    public void onMirror2DSelected(int index)
    {
        // The index picks one of six group containers; index 2, for example, resolves to
        // square2D5. An index outside 0 to 5 throws ArrayIndexOutOfBoundsException.
        showMirror(new View[]{square2D1, square2D3, square2D5, square2D7, square2D9, square2D11}[index]);
    }

    @Override
    public void onMirror3DSelected(int index)
    {
        // Only indices 0 and 1 are valid: 0 shows square3D1 and 1 shows square3D3; anything else
        // throws ArrayIndexOutOfBoundsException.
        showMirror(new View[]{square3D1, square3D3}[index]);
    }

    /**
     * Shows the chosen mirror layout and hides the others.
     */
    public void showMirror(View layout)
    {
        // Views are compared by reference, so a view not in this array, or null, leaves all eight
        // containers hidden.
        View[] layouts = {square2D1, square2D3, square2D5, square2D7, square2D9, square2D11, square3D1, square3D3};
        for (View each : layouts)
        {
            each.setVisibility(each == layout ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Facebook counterpart of loadInterstitialAd: the ad goes into FacebookAds.interstitialAd, and
     * InterstitialListener saves on dismissal. A null id reloads the ad config.
     */
    public void loadFacebookAd(Activity activity, String placementId)
    {
        if (placementId != null)
        {
            com.facebook.ads.InterstitialAd ad = new com.facebook.ads.InterstitialAd(activity, placementId);
            // Kept in a static field so that showFacebookAd can later check whether it has loaded
            // and show it.
            FacebookAds.interstitialAd = ad;
            ad.loadAd(ad.buildLoadAdConfig().withAdListener(new InterstitialListener(this)).build());
        } else
        {
            MyApp.loadAdConfig();
        }
    }

    /**
     * Shows a loaded Facebook interstitial (saving follows on dismissal), otherwise saves at once.
     */
    public void showFacebookAd()
    {
        // The ad is shown only once it reports loaded; a missing or still-loading ad falls through
        // to saving directly.
        if (FacebookAds.interstitialAd != null && FacebookAds.interstitialAd.isAdLoaded())
        {
            FacebookAds.interstitialAd.show();
        } else
        {
            // The capture is evaluated on the calling thread before execute runs, so the view is
            // drawn here and only the processing moves to the worker thread.
            new SaveMirrorTask().execute(captureView(frameWrapper));
        }
    }

    /**
     * Draws the view into a new ARGB_8888 bitmap of its current laid-out size at 4 bytes per
     * pixel, so a 1080 by 1080 view needs 4,665,600 bytes. A view that is not laid out yet has
     * width or height 0, and Bitmap.createBitmap throws IllegalArgumentException for that.
     */
    public Bitmap captureView(View view)
    {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        view.draw(canvas);
        return b;
    }

    /**
     * Loads an interstitial through the mobile ads SDK and publishes it in
     * AdManager.interstitialAds with MirrorAdDismissCallback attached; a null id reloads the ad
     * config instead. Any exception thrown while starting the load is printed and swallowed.
     */
    public void loadInterstitialAd(Activity activity, String placementId)
    {

        try
        {
            if (placementId != null)
                InterstitialAd.load(activity, placementId, new AdRequest.Builder().build(),
                        new InterstitialAdLoadCallback()
                        {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd)
                            {
                                super.onAdLoaded(interstitialAd);
                                AdManager.interstitialAds = interstitialAd;
                                interstitialAd
                                        .setFullScreenContentCallback(new MirrorAdDismissCallback(MirrorDialogFragment.this));
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError)
                            {
                                super.onAdFailedToLoad(loadAdError);
                                String error = loadAdError.getMessage();
                                // Clearing the shared field on failure makes showAdThenSave save
                                // directly instead of trying to show an ad.
                                AdManager.interstitialAds = null;
                            }
                        });

            else
            {
                MyApp.loadAdConfig();
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }

    }


    /**
     * True sets FLAG_NOT_TOUCHABLE on the host activity's window and shows the overlay; false
     * clears that flag and hides it. Calls must come in pairs, as in SaveMirrorTask's onPreExecute
     * and onPostExecute, or touches stay blocked.
     */
    public void setLoading(boolean loading)
    {
        if (loading)
        {
            requireActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingOverlay.setVisibility(View.VISIBLE);
        } else
        {
            requireActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingOverlay.setVisibility(View.GONE);
        }
    }


    /**
     * With a loaded interstitial this only shows the ad and starts no save itself; with none, it
     * captures frameWrapper and starts SaveMirrorTask at once.
     */
    public void showAdThenSave(Activity activity)
    {

        if (AdManager.interstitialAds != null)
        {
            AdManager.interstitialAds.show(activity);
        } else
        {
            SaveMirrorTask saveTask = new SaveMirrorTask();
            saveTask.execute(captureView(frameWrapper));

        }
    }

    @Override
    public void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        Window window = getDialog().getWindow();
        // The animation style is set through the window attributes, which exist by now because the
        // dialog window has been created.
        window.getAttributes().windowAnimations = R.style.DialogAnimation;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A retained instance survives configuration changes, so public fields set from outside,
        // such as previewBitmap and editorHost, are kept even though they are never written to the
        // saved state bundle.
        setRetainInstance(true);
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (snapshot != null)
        {
            snapshot.recycle();
            snapshot = null;
        }
        previewBitmap = null;
    }

    @Override
    public void onStart()
    {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null)
        {
            // Both dimensions are MATCH_PARENT, so the dialog fills the screen
            // instead of wrapping its content.
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            // Gives the full-screen window a black background behind the content.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
        }
    }

    /**
     * Runs a save in three steps: onPreExecute blocks input on the UI thread, doInBackground
     * processes the capture on a worker thread, and onPostExecute hands over the result and closes
     * the dialog.
     */
    public class SaveMirrorTask extends AsyncTask<Bitmap, Void, Bitmap>
    {
        @Override
        public Bitmap doInBackground(Bitmap... bitmaps)
        {
            // The input is recycled right after processing, so the returned bitmap must be a
            // separate object from bitmaps[0], or the editor would receive a recycled bitmap.
            Bitmap result = BitmapProcessor.processBitmap(bitmaps[0]);
            bitmaps[0].recycle();
            bitmaps[0] = null;
            return result;

        }

        @Override
        public void onPostExecute(Bitmap result)
        {
            // Touch blocking is lifted before dismissal so the host window accepts input again
            // once the dialog is gone.
            setLoading(false);

            // The processed bitmap goes only to editorHost; this fragment keeps no reference to
            // it.
            editorHost.applyResult(result);

            dismiss();
        }

        @Override
        public void onPreExecute()
        {
            setLoading(true);
        }
    }
}
