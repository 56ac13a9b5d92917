/*
 * Runs the collage editor screen. The photos passed in by path are laid into a PhotoGridView,
 * where the user can change the layout, border, aspect ratio, background, filters, text and
 * stickers, then save the composed picture and go on to the share screen. The int field mode
 * records which panel is open; code that opens a panel sets it, and onBackPressed reads it to
 * close that panel, restore the grid's border and touch state, and return to mode 1, where back
 * shows the exit dialog. Slow work such as decoding a picked photo, filtering, building thumbnails
 * and saving runs in AsyncTask inner classes that show a touch-blocking loading overlay before
 * they start and hide it when they finish. Ads are requested in onCreate only when the network is
 * available, and are loaded through the static native-ad helper and the interstitial helper.
 */
package com.cyraria.photoeditorproapp.polishapp.activities;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.content.ContextCompat;
import androidx.exifinterface.media.ExifInterface;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;


import ads.manager.AdManager;
import ads.settings.CollageBannerListener;
import ads.settings.CollageAdCallback;
import ads.settings.CollageBackClickListener;
import ads.settings.CollageBorderTabClickListener;
import ads.settings.CollageCloseClickListener;
import ads.settings.CollageDismissClickListener;
import ads.settings.CollageFadeInTask;
import ads.settings.CollageGridListener;
import ads.settings.CollageBlurTabClickListener;
import ads.settings.CollageImageLoader;
import ads.settings.CollageInterstitialClickListener;
import ads.settings.CollageInterstitialListener;
import ads.settings.CollageNotchHeightListener;
import ads.settings.CollageColorTabClickListener;
import ads.settings.CollagePhotoGridListener;
import ads.settings.CollageRatioTabClickListener;
import ads.settings.CollageResultListener;
import ads.settings.CollageLayoutTabClickListener;
import ads.settings.CollageSlideDownTask;
import ads.settings.CollageAddTextClickListener;
import ads.settings.CollageGradientTabClickListener;
import ads.settings.CollageToolbarClickListener;
import ads.settings.CollageAddStickerClickListener;
import ads.settings.CollageNativePopupListener;
import app.ui.adapter.BackgroundAdapter;
import app.ui.adapter.CollageGridAdapter;
import app.ui.adapter.CollageToolAdapter;
import app.ui.adapter.CollageColorAdapter;
import app.ui.adapter.FilterAdapter;
import app.ui.adapter.RatioAdapter;
import app.ui.adapter.StickerGridAdapter;
import app.ui.adapter.ToolMenuAdapter;
import lib.editor.app.core.adapters.StickerTabAdapter;
import app.touch.drag.DragResultListener;
import app.res.filter.FilterPack;
import app.ui.mirror.CropDialogFragment;
import app.ui.mirror.FilterDialogFragment;
import app.ui.mirror.TextFragment;
import sticker.action.DeleteAction;
import sticker.action.EditAction;
import sticker.action.FlipAction;
import sticker.action.RotateAction;
import sticker.action.ScaleAction;
import sticker.view.ImageSticker;
import sticker.model.Sticker;
import lib.editor.app.core.stickerview.StickerAction;
import sticker.view.TextSticker;
import app.data.StickerData;
import app.photo.editor.core.sticker.listener.OnStickerOperationListener;
import app.ui.view.grid.PhotoLayout;
import app.res.editor.grid.PhotoEditState;
import lib.editor.app.core.utils.ImageUtils;
import util.bitmap.BitmapProcessor;
import com.squareup.picasso.Target;
import app.ratio.AspectRatio;
import util.keyboard.KeyboardHeightProvider;

import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.adapters.RecyclerTabLayout;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoGridView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.wysaid.nativePort.CGENativeLibrary;

/**
 * The activity is the listener for every adapter and dialog it creates: tool menus, ratio list,
 * sticker grids, color and background lists, the crop and filter dialogs and the layout grid.
 * Their callbacks therefore land in the methods below, and they all share the same fields.
 */
public class CollageActivity extends BaseActivity implements ToolMenuAdapter.ToolMenuListener, RatioAdapter.RatioSelectListener,
        StickerGridAdapter.Listener, BackgroundAdapter.BackgroundListener, DragResultListener, CropDialogFragment.CropCallback, CollageColorAdapter.ColorListener, FilterDialogFragment.FilterCallback, CollageToolAdapter.ToolHost, CollageGridAdapter.CollageGridListener {
    /**
     * Static handle to the activity that last finished onCreate; nothing in this class clears it
     * again, so it still points at that instance after onDestroy.
     */
    public static CollageActivity instance;
    /**
     * Which panel is open. It stays 0 until the end of onCreate, and 0 lets back go straight to
     * the dispatcher. 1 is the main toolbar, where back shows the exit dialog. onBackPressed
     * handles 16, 17, 21, 28, 34, 35, 36 and 38, and each of these closes its panel and normally
     * returns to 1.
     */
    public int mode;
    public TextView colorTabText;
    public ImageView addStickerButton;
    /**
     * Read only by onBackPressed for modes 28, 35 and 36, which writes it back to the grid as the
     * corner radius when the layout panel is left without keeping changes.
     */
    public float collageRadian;
    public TextView gradientTabText;
    /**
     * Read alongside collageRadian when the layout panel is left, and written back to the grid as
     * its padding.
     */
    public float collagePadding;
    public TextView blurTabText;
    public View colorTabIndicator;
    public View gradientTabIndicator;
    public Guideline toolsGuideline;
    public View blurTabIndicator;
    public Guideline guideline;
    public TextView bannerPlaceholder;
    public TextFragment.StickerActionListener textFragmentListener;
    public RelativeLayout adLayout;
    public TextFragment textFragment;
    public LinearLayout bannerLayout;
    public KeyboardHeightProvider keyboardHeightProvider;
    public FrameLayout exitNativeAdFrame;
    public ConstraintLayout changeBgLayout;
    public NativeAdLayout exitFbNativeAdLayout;
    public ConstraintLayout changeLayoutPanel;
    public TextView exitNativePlaceholder;
    public ConstraintLayout filterPanel;
    public TextView cancelButton;
    public ConstraintLayout rootLayout;
    public TextView discardButton;
    public ConstraintLayout saveControl;
    public Dialog exitDialog;
    public ConstraintLayout collageWrapper;
    public String adUnitId;
    public String interstitialNetwork;
    public String bannerNetwork;
    public ConstraintLayout stickerPanel;
    public String secondAdUnitId;
    public ConstraintLayout saveTextPanel;
    public ConstraintLayout saveStickerPanel;
    public ConstraintLayout textPanel;
    public RecyclerView toolsRecycler;
    public RecyclerView filterRecycler;
    public RecyclerView collageRecycler;
    public RecyclerView ratioRecycler;
    public RecyclerView blurRecycler;
    public RecyclerView colorRecycler;
    public RecyclerView gradientRecycler;
    public RecyclerView toolsCollageRecycler;
    /**
     * Paths from the launching intent's "keyArrayData" extra. Their count selects which collage
     * layouts are offered, so the extra must be present before the layout code in onCreate runs.
     */
    public List<String> imagePaths;
    public LinearLayout paddingLayout;
    public RelativeLayout addTextPanel;
    public TextView saveTextView;
    public TextView paddingValueText;
    public TextView radiusValueText;
    public SeekBar radiusSeekBar;
    public SeekBar paddingSeekBar;
    public SeekBar stickerAlphaSeekBar;
    public LinearLayout collageTab;
    public LinearLayout ratioTab;
    public LinearLayout borderTab;
    public TextView collageTabText;
    public PhotoLayout photoLayout;
    public TextView ratioTabText;
    public PhotoGridView collageView;
    public TextView borderTabText;
    /**
     * Saved ratio used as the restore point. onCreate starts it at 1:1, and onBackPressed
     * reapplies it through onRatioSelected when the layout panel closes. onRatioSelected itself
     * never updates it.
     */
    public AspectRatio aspectRatio;
    public View collageTabIndicator;
    /**
     * Background to restore when the background panel closes; it starts as plain white. Its
     * isColor and isDrawable flags choose which of the three resource modes onBackPressed applies.
     */
    public BackgroundAdapter.BackgroundItem backgroundSettings;
    public View borderTabIndicator;
    public RelativeLayout loadingOverlay;
    public View ratioTabIndicator;
    public LinearLayout colorTab;
    public LinearLayout gradientTab;
    public LinearLayout stickerWrapper;
    public LinearLayout blurTab;
    public ToolMenuAdapter toolsAdapter = new ToolMenuAdapter(this);
    public CollageToolAdapter collageToolsAdapter = new CollageToolAdapter(this);
    /**
     * Display width in pixels, read once in onCreate; it holds 0 before that.
     */
    public int screenWidth = 0;
    /**
     * Filter preview bitmaps for the first cell. ThumbnailLoadTask clears and refills this list,
     * then hands the same list object to a new FilterAdapter.
     */
    public ArrayList<Bitmap> thumbnails = new ArrayList<>();
    /**
     * Per-cell drawables kept while the filter panel is open. ApplyFilterTask filters these
     * instead of what the grid currently shows, and back in mode 17 puts them back into the cells
     * by index, so index i must belong to cell i.
     */
    public List<Drawable> drawables = new ArrayList<>();
    public List<Target> pendingItems = new ArrayList<>();
    public View.OnClickListener toolbarClickListener;
    public SeekBar.OnSeekBarChangeListener seekBarChangeListener;
    public OnStickerOperationListener stickerEventListener;
    public CGENativeLibrary.LoadImageCallback loadImageCallback;

    /**
     * The listeners are built in the constructor so that they already exist when onCreate hands
     * them to views. registerForActivityResult must be called before the activity reaches the
     * started state, which is why that call is made here and not later.
     */
    public CollageActivity() {
        registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new CollageResultListener(this));
        toolbarClickListener = new CollageToolbarClickListener(this);
        seekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Both sliders share this listener and are told apart by id. The raw progress
                // becomes the padding or the corner radius in view units, and the matching label
                // shows the same number. setProgress calls made in showBorderTab also arrive here.
                switch (seekBar.getId()) {
                    case R.id.seekbarPadding:
                        collageView.setCollagePadding(progress);
                        String paddingProgress = String.valueOf(progress);
                        paddingValueText.setText(paddingProgress);
                        break;
                    case R.id.seekbarRadius:
                        collageView.setCollageRadian(progress);
                        String radiusProgress = String.valueOf(progress);
                        radiusValueText.setText(radiusProgress);
                        break;
                    default:
                        break;
                }
                // The grid is redrawn once after either branch, and also for an id that matched
                // neither branch, where nothing changed.
                collageView.invalidate();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        };
        // Keeps the opacity slider in step with the sticker under the finger. It is shown with
        // that sticker's alpha when a sticker is added or touched, and hidden when one is deleted
        // or all are cleared. A double tap on a text sticker opens the text editor; the other
        // events are ignored.
        stickerEventListener = new OnStickerOperationListener() {
            @Override
            public void onStickerDoubleTapped(Sticker sticker) {
                // Only text stickers are edited this way; image stickers do nothing on a double
                // tap.
                if (sticker instanceof TextSticker) {
                    // While the editor dialog is open the sticker is hidden and deselected, so the
                    // old text does not show through. onDismiss makes it visible again if it is
                    // still hidden.
                    sticker.visible = false;
                    collageView.setHandlingSticker(null);
                    StickerData textData = ((TextSticker) sticker).textData;
                    TextFragment fragment = new TextFragment();
                    fragment.textData = textData;
                    fragment.show(getSupportFragmentManager(), "TextFragment");
                    textFragment = fragment;
                    // A new listener is made for every edit, kept in the field and attached to the
                    // fragment after show() has been called.
                    textFragmentListener = new TextFragment.StickerActionListener() {
                        @Override
                        public void onDismiss() {
                            // Acts only on the last handled sticker, and only if it is still
                            // invisible; a dismissal that finds it visible changes nothing.
                            PhotoGridView view = collageView;
                            Sticker handlingSticker = view.lastHandlingSticker;
                            if (handlingSticker != null && !handlingSticker.visible) {
                                handlingSticker.visible = true;
                                view.invalidate();
                            }
                        }

                        @Override
                        public void onDone(StickerData inputData) {
                            // Removes the old sticker before adding the edited one so the text
                            // does not show twice; the edited one keeps its place, size, flip and
                            // opacity.
                            Sticker old = collageView.getLastHandlingSticker();
                            collageView.getStickers().remove(old);
                            TextSticker sticker = new TextSticker(CollageActivity.this, inputData);
                            sticker.setAlpha(old.getAlpha());
                            collageView.addSticker(sticker);
                            // The old transform is copied after addSticker, so the old position,
                            // scale and rotation are the ones left in effect on the new sticker.
                            sticker.matrix.set(old.matrix);
                            sticker.flipped = old.flipped;
                        }
                    };
                    textFragment.listener = textFragmentListener;
                }
            }

            @Override
            public void onTouchDown(float x, float y) {
            }

            @Override
            public void onStickerAdded(Sticker sticker) {
                // Shown with the new sticker's own alpha, so the slider starts at that sticker's
                // real opacity and not at a value left over from another sticker.
                stickerAlphaSeekBar.setVisibility(View.VISIBLE);
                stickerAlphaSeekBar.setProgress(sticker.getAlpha());
            }

            @Override
            public void onStickersCleared() {
                stickerAlphaSeekBar.setVisibility(View.GONE);
            }

            @Override
            public void onStickerDeleted(Sticker sticker) {
                stickerAlphaSeekBar.setVisibility(View.GONE);
            }

            @Override
            public void onStickerDragFinished(Sticker sticker) {
            }

            @Override
            public void onTouchMove(float x, float y) {
            }

            @Override
            public void onStickerTouchedDown(Sticker sticker) {
                stickerAlphaSeekBar.setVisibility(View.VISIBLE);
                stickerAlphaSeekBar.setProgress(sticker.getAlpha());
            }

            @Override
            public void onStickerZoomFinished(Sticker sticker) {
            }

            @Override
            public void onTouchUp(float x, float y) {
            }

            @Override
            public void onStickerFlipped(Sticker sticker) {
            }

            @Override
            public void onStickerClicked(Sticker sticker) {
            }
        };
        // Asset loader for the native filter library: a name is opened from the app's assets and
        // decoded to a bitmap, and null is returned when the asset can't be opened.
        loadImageCallback = new CGENativeLibrary.LoadImageCallback() {
            @Override
            public Bitmap loadImage(String name, Object arg) {
                // try-with-resources closes the asset stream whether decoding succeeds or not.
                try (InputStream in = getAssets().open(name)) {
                    return BitmapFactory.decodeStream(in);
                } catch (IOException e) {
                    return null;
                }
            }

            @Override
            public void loadImageOK(Bitmap bmp, Object arg) {
                // The library calls this once it has finished with a loaded bitmap, so the pixels
                // are freed at that point.
                bmp.recycle();
            }
        };
    }

    /**
     * Switches the background panel to the plain-color list. The list scrolls to its start, its
     * selection is cleared (-1 means no item is marked) and it is refreshed. Only that list is
     * then shown, and its tab label and indicator are highlighted while the gradient and blur tabs
     * turn grey.
     */
    public void showColorTab() {
        colorRecycler.scrollToPosition(0);
        ((CollageColorAdapter) colorRecycler.getAdapter()).selectedPosition = -1;
        colorRecycler.getAdapter().notifyDataSetChanged();
        colorRecycler.setVisibility(View.VISIBLE);
        gradientRecycler.setVisibility(View.GONE);
        blurRecycler.setVisibility(View.GONE);
        colorTabText.setTextColor(ContextCompat.getColor(this, R.color.white));
        gradientTabText.setTextColor(ContextCompat.getColor(this, R.color.grayText));
        blurTabText.setTextColor(ContextCompat.getColor(this, R.color.grayText));
        colorTabIndicator.setVisibility(View.VISIBLE);
        gradientTabIndicator.setVisibility(View.INVISIBLE);
        blurTabIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Sizes the grid to the largest box of the chosen ratio that fits both the wrapper's height
     * and the screen width. It then centres the box by pinning all four sides to the wrapper.
     * getRatio is used as width over height.
     */
    @Override
    public void onRatioSelected(AspectRatio aspectRatio) {

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        int[] dimens;
        // This is read at call time; before the wrapper has been laid out it is 0, and both
        // branches then produce a zero-sized grid.
        int containerHeight = collageWrapper.getHeight();
        // Portrait ratios start from the full height. Example: screen width 1080, wrapper height
        // 1500, 9:16 with ratio 0.5625 gives a width of 843, which is below 1080, so the box is
        // 843 by 1500. A width of 1080 or more would switch to the screen width, with height equal
        // to width divided by the ratio.
        if (aspectRatio.getHeight() > aspectRatio.getWidth()) {
            int width = (int) (containerHeight * aspectRatio.getRatio());
            dimens = width < size.x ? new int[]{width, containerHeight} : new int[]{size.x, (int) (size.x / aspectRatio.getRatio())};
        } else {
            int height = (int) (size.x / aspectRatio.getRatio());
            dimens = height > containerHeight ? new int[]{(int) (containerHeight * aspectRatio.getRatio()), containerHeight} : new int[]{size.x, height};
        }

        // New layout params carry no constraints, so the ConstraintSet below, cloned after this
        // call, re-pins the grid to the wrapper using the new size.
        collageView.setLayoutParams(new ConstraintLayout.LayoutParams(dimens[0], dimens[1]));
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(collageWrapper);
        constraintSet.connect(collageView.getId(), ConstraintSet.TOP, collageWrapper.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(collageView.getId(), ConstraintSet.LEFT, collageWrapper.getId(), ConstraintSet.LEFT, 0);
        constraintSet.connect(collageView.getId(), ConstraintSet.BOTTOM, collageWrapper.getId(), ConstraintSet.BOTTOM, 0);
        constraintSet.connect(collageView.getId(), ConstraintSet.RIGHT, collageWrapper.getId(), ConstraintSet.RIGHT, 0);
        constraintSet.applyTo(collageWrapper);
        // The ratio also goes to the view, but the aspectRatio field keeps its earlier value, and
        // the layout panel's back handling restores from that field.
        collageView.setAspectRatio(aspectRatio);
    }

    /**
     * Closes the panel that mode names and brings back the main toolbar. Branches that leave a
     * panel set mode to 1, show the save control and, in most cases, turn the grid's cell border
     * and touch back on. A mode with no case goes to the dispatcher. Any exception is printed and
     * swallowed, which can leave a panel half restored.
     */
    @Override
    public void onBackPressed() {
        if (mode == 0) {
            getOnBackPressedDispatcher().onBackPressed();
            return;
        }
        try {
            // the current mode decides which panel gets closed
            switch (mode - 1) {
                // Mode 1 is the main screen, so back asks for confirmation through the exit dialog
                // instead of leaving at once.
                case 0:
                    exitDialog.show();
                    break;

                // Mode 16, text panel: every sticker on the grid is removed, not just text
                // stickers, before the main toolbar returns. The add-text panel is hidden two
                // seconds later through a Handler on the main thread, not immediately.
                case 15:
                    alignToToolsGuideline();
                    toolsRecycler.setVisibility(View.VISIBLE);
                    textPanel.setVisibility(View.GONE);
                    saveTextPanel.setVisibility(View.GONE);
                    if (!collageView.getStickers().isEmpty()) {
                        collageView.getStickers().clear();
                        collageView.setHandlingSticker(null);
                    }
                    mode = 1;
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            addTextPanel.setVisibility(View.GONE);

                        }
                    }, 2000L);
                    collageView.setHandlingSticker(null);
                    showSaveControl();
                    collageView.showBorder = true;
                    collageView.invalidate();
                    collageView.setTouchEnable(true);
                    break;

                // Mode 17, filter panel: the preview is undone by putting each saved drawable back
                // into the cell with the same index. This is why drawables and the grid's cells
                // must line up one to one.
                case 16:
                    alignToToolsGuideline();
                    toolsRecycler.setVisibility(View.VISIBLE);
                    filterPanel.setVisibility(View.GONE);
                    toolsCollageRecycler.setVisibility(View.VISIBLE);
                    collageView.showBorder = true;
                    collageView.invalidate();
                    collageView.setTouchEnable(true);
                    for (int i = 0; i < drawables.size(); i++) {
                        collageView.getQueShotGrids().get(i).setDrawable(drawables.get(i));
                    }
                    collageView.invalidate();
                    showSaveControl();
                    mode = 1;
                    break;

                // Mode 21, sticker panel, has four cases checked in order. With no stickers, the
                // panel simply closes. If the add button is visible, meaning a sticker was just
                // placed, all stickers are discarded. If the picker is hidden, only the add button
                // comes back and mode stays 21. If the picker is still showing, all stickers are
                // discarded.
                case 20:
                    alignToToolsGuideline();
                    saveStickerPanel.setVisibility(View.GONE);
                    if (collageView.getStickers().size() <= 0) {
                        stickerWrapper.setVisibility(View.VISIBLE);
                        addStickerButton.setVisibility(View.GONE);
                        collageView.setHandlingSticker(null);
                        toolsRecycler.setVisibility(View.VISIBLE);
                        stickerPanel.setVisibility(View.GONE);
                        toolsCollageRecycler.setVisibility(View.VISIBLE);
                        collageView.showBorder = true;
                        collageView.invalidate();
                        mode = 1;
                    } else if (addStickerButton.getVisibility() == View.VISIBLE) {
                        collageView.getStickers().clear();
                        addStickerButton.setVisibility(View.GONE);
                        collageView.setHandlingSticker(null);
                        stickerWrapper.setVisibility(View.VISIBLE);
                        toolsCollageRecycler.setVisibility(View.VISIBLE);
                        toolsRecycler.setVisibility(View.VISIBLE);
                        stickerPanel.setVisibility(View.GONE);

                        collageView.showBorder = true;
                        collageView.invalidate();
                        collageView.setTouchEnable(true);
                        mode = 1;

                    } else if (stickerWrapper.getVisibility() != View.VISIBLE) {
                        stickerWrapper.setVisibility(View.GONE);
                        addStickerButton.setVisibility(View.VISIBLE);
                        toolsCollageRecycler.setVisibility(View.VISIBLE);
                        toolsRecycler.setVisibility(View.VISIBLE);

                    } else {
                        collageView.getStickers().clear();
                        stickerWrapper.setVisibility(View.VISIBLE);
                        addStickerButton.setVisibility(View.GONE);
                        collageView.setHandlingSticker(null);
                        toolsRecycler.setVisibility(View.VISIBLE);
                        stickerPanel.setVisibility(View.GONE);
                        toolsCollageRecycler.setVisibility(View.VISIBLE);

                        collageView.showBorder = true;
                        collageView.invalidate();
                        mode = 1;

                    }
                    // These lines run after every case above, so the tool list returns and the
                    // sticker panel closes even when mode stays 21.
                    toolsRecycler.setVisibility(View.VISIBLE);
                    stickerPanel.setVisibility(View.GONE);
                    showSaveControl();
                    break;

                // Modes 28, 35 and 36, layout panel: the preview is abandoned by reapplying the
                // saved photoLayout, collagePadding, collageRadian and aspectRatio fields to the
                // grid. Any change made in the panel is therefore dropped unless those fields were
                // updated first.
                case 27:
                case 34:
                case 35:
                    alignToToolsGuideline();
                    toolsRecycler.setVisibility(View.VISIBLE);
                    changeLayoutPanel.setVisibility(View.GONE);
                    toolsCollageRecycler.setVisibility(View.VISIBLE);
                    showSaveControl();
                    collageView.updateLayout(photoLayout);
                    collageView.setCollagePadding(collagePadding);
                    collageView.setCollageRadian(collageRadian);
                    mode = 1;
                    getWindowManager().getDefaultDisplay().getSize(new Point());
                    onRatioSelected(aspectRatio);
                    collageView.setAspectRatio(aspectRatio);
                    collageView.showBorder = true;
                    collageView.invalidate();
                    collageView.setTouchEnable(true);
                    break;

                // Mode 34, background panel: backgroundSettings is restored. Resource mode 0 takes
                // a color value, 2 takes a drawable, and 1 takes a resource id unless a drawable
                // was stored, in which case the drawable is used.
                case 33:
                    alignToToolsGuideline();
                    toolsRecycler.setVisibility(View.VISIBLE);
                    changeBgLayout.setVisibility(View.GONE);
                    toolsCollageRecycler.setVisibility(View.VISIBLE);

                    collageView.showBorder = true;
                    collageView.invalidate();
                    collageView.setTouchEnable(true);

                    if (backgroundSettings.isColor) {
                        collageView.setBackgroundResourceMode(0);
                        collageView.setBackgroundColor(backgroundSettings.value);
                    } else {
                        if (backgroundSettings.isDrawable) {
                            collageView.setBackgroundResourceMode(2);
                            collageView.setBackground(backgroundSettings.drawable);
                        } else {
                            collageView.setBackgroundResourceMode(1);
                            if (backgroundSettings.drawable == null) {
                                collageView.setBackgroundResource(backgroundSettings.value);
                            } else collageView.setBackground(backgroundSettings.drawable);
                        }
                    }
                    showSaveControl();
                    mode = 1;
                    break;

                // Mode 38 leaves single-cell editing: the cell tool list is hidden, and both the
                // selected cell and the previously selected cell are cleared so no cell stays
                // highlighted.
                case 37:
                    showSaveControl();
                    alignToToolsGuideline();
                    toolsRecycler.setVisibility(View.VISIBLE);
                    toolsCollageRecycler.setVisibility(View.GONE);
                    mode = 1;
                    collageView.setQueShotGrid(null);
                    collageView.setPrevHandlingQueShotGrid(null);
                    collageView.invalidate();
                    mode = 1;
                    break;

                default:
                    getOnBackPressedDispatcher().onBackPressed();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Wires the whole screen in one pass: exit dialog, ads when online, grid defaults, tool lists,
     * tabs, sticker pager and background lists, then a square grid the width of the screen. mode
     * becomes 1 only near the end, so a back press before that takes the mode-0 path.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFullscreen();
        setContentView(R.layout.activity_collage);

        if (Build.VERSION.SDK_INT < 30) {
            getWindow().setSoftInputMode(72);
        }

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        int screenHeight = getResources().getDisplayMetrics().heightPixels;

        // The exit dialog is built once and reused. Its cancel and discard buttons get their
        // listeners here, and the native-ad views inside it are kept in fields so the ad listeners
        // can fill them.
        exitDialog = new Dialog(CollageActivity.this, R.style.UploadDialog);
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_exit);
        exitDialog.setCancelable(true);
        exitNativeAdFrame = exitDialog.findViewById(R.id.frameNativeAdmobExit);
        exitFbNativeAdLayout = exitDialog.findViewById(R.id.nativeAdLayoutFBExit);
        exitNativePlaceholder = exitDialog.findViewById(R.id.tvNativePlaceholderExit);
        cancelButton = exitDialog.findViewById(R.id.tvCancel);
        discardButton = exitDialog.findViewById(R.id.tvDiscard);
        cancelButton.setOnClickListener(new CollageDismissClickListener(CollageActivity.this));
        discardButton.setOnClickListener(new CollageCloseClickListener(CollageActivity.this));

        bannerPlaceholder = findViewById(R.id.tvBannerPlaceholder);
        bannerLayout = findViewById(R.id.llBanner);
        adLayout = findViewById(R.id.rl_ad);

        // Ads are requested only while online, and each of the three listeners is attached to its
        // own fetchAndActivate call. Offline, both the ad area and the exit dialog's placeholder
        // are hidden.
        if (MyApp.isNetworkAvailable(this)) {
            adLayout.setVisibility(View.VISIBLE);
            exitNativePlaceholder.setVisibility(View.VISIBLE);
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new CollageNativePopupListener(CollageActivity.this));
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new CollageBannerListener(CollageActivity.this));
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new CollageInterstitialListener(CollageActivity.this));
        } else {
            adLayout.setVisibility(View.GONE);
            exitNativePlaceholder.setVisibility(View.GONE);
        }

        findViewById(R.id.ivBack).setOnClickListener(new CollageBackClickListener(CollageActivity.this));
        collageView = findViewById(R.id.collage_view);
        saveTextPanel = findViewById(R.id.constraintLayoutSaveText);
        saveStickerPanel = findViewById(R.id.constraintSaveSticker);
        collageWrapper = findViewById(R.id.constraint_layout_wrapper_collage_view);
        filterPanel = findViewById(R.id.constraintfilterMain);
        toolsRecycler = findViewById(R.id.rvTools);
        toolsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        toolsRecycler.setAdapter(toolsAdapter);
        toolsCollageRecycler = findViewById(R.id.rvToolsCollage);
        toolsCollageRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        toolsCollageRecycler.setAdapter(collageToolsAdapter);
        paddingSeekBar = findViewById(R.id.seekbarPadding);
        paddingSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);

        radiusSeekBar = findViewById(R.id.seekbarRadius);
        radiusSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        // The number of these paths drives the layout setup below: getCollageLayouts with that
        // count supplies both the starting layout and the layout picker's list.
        imagePaths = getIntent().getStringArrayListExtra("keyArrayData");


        loadingOverlay = findViewById(R.id.rlLoading);
        filterRecycler = findViewById(R.id.rvFilter);
        paddingLayout = findViewById(R.id.llPadding);
        toolsGuideline = findViewById(R.id.guidelineTools);
        guideline = findViewById(R.id.guideline);
        addTextPanel = findViewById(R.id.rlAddText);
        addTextPanel.setVisibility(View.GONE);
        textPanel = findViewById(R.id.constraintLayoutText);
        // The first layout offered for the photo count is the one the grid starts with.
        photoLayout = (PhotoLayout) BitmapProcessor.getCollageLayouts(imagePaths.size()).get(0);

        collageView.setPhotoLayout(photoLayout);
        // Starting look of the grid: cell lines off, padding 6, corner radius 15, white lines, the
        // accent color for the selected cell and its handle bar, and 300 ms animations.
        // showBorderTab later reads the padding and radius back into the sliders.
        collageView.setTouchEnable(true);
        collageView.setNeedDrawLine(false);
        collageView.setNeedDrawOuterLine(false);
        collageView.setLineSize(4);
        collageView.setCollagePadding(6.0f);
        collageView.setCollageRadian(15.0f);
        collageView.setLineColor(ContextCompat.getColor(this, R.color.white));
        collageView.setSelectedLineColor(ContextCompat.getColor(this, R.color.mainColor));
        collageView.setHandleBarColor(ContextCompat.getColor(this, R.color.mainColor));
        collageView.setAnimateDuration(300);
        collageView.setOnQueShotSelectedListener(new CollageGridListener(this));
        collageView.setOnQueShotUnSelectedListener(new CollagePhotoGridListener(this));
        saveControl = findViewById(R.id.constraint_save_control);
        // Posted so the photos load after onCreate returns and the view is attached to the window;
        // CollageImageLoader does the actual loading.
        collageView.post(new CollageImageLoader(this));
        // One shared click listener serves the save and close icons of the layer, text,
        // background, sticker and filter panels.
        findViewById(R.id.ivSaveLayer).setOnClickListener(toolbarClickListener);
        findViewById(R.id.ivCloseLayer).setOnClickListener(toolbarClickListener);
        findViewById(R.id.ivSaveText).setOnClickListener(toolbarClickListener);
        findViewById(R.id.ivCloseText).setOnClickListener(toolbarClickListener);
        findViewById(R.id.ivCloseBG).setOnClickListener(toolbarClickListener);
        findViewById(R.id.ivCloseSticker).setOnClickListener(toolbarClickListener);
        findViewById(R.id.ivSaveFilter).setOnClickListener(toolbarClickListener);
        findViewById(R.id.ivSaveBG).setOnClickListener(toolbarClickListener);
        findViewById(R.id.ivSaveSticker).setOnClickListener(toolbarClickListener);
        findViewById(R.id.ivCloseFilter).setOnClickListener(toolbarClickListener);

        collageTab = findViewById(R.id.linearLayoutCollage);
        borderTab = findViewById(R.id.linearLayoutBorder);
        ratioTab = findViewById(R.id.llRatio);
        collageTabText = findViewById(R.id.tvCollage);
        borderTabText = findViewById(R.id.tvBorder);
        ratioTabText = findViewById(R.id.tvRatio);
        collageTabIndicator = findViewById(R.id.viewCollage);
        borderTabIndicator = findViewById(R.id.viewBorder);
        ratioTabIndicator = findViewById(R.id.viewRatio);

        collageTab.setOnClickListener(new CollageLayoutTabClickListener(this));
        borderTab.setOnClickListener(new CollageBorderTabClickListener(this));
        ratioTab.setOnClickListener(new CollageRatioTabClickListener(this));

        colorTab = findViewById(R.id.llColor);
        gradientTab = findViewById(R.id.llGradient);
        blurTab = findViewById(R.id.llBlur);
        colorTabText = findViewById(R.id.tvColor);
        gradientTabText = findViewById(R.id.tvGradient);
        blurTabText = findViewById(R.id.tvBlur);
        gradientTabIndicator = findViewById(R.id.viewGradient);
        blurTabIndicator = findViewById(R.id.viewBlur);
        colorTabIndicator = findViewById(R.id.viewColor);

        colorTab.setOnClickListener(new CollageColorTabClickListener(this));
        gradientTab.setOnClickListener(new CollageGradientTabClickListener(this));
        blurTab.setOnClickListener(new CollageBlurTabClickListener(this));

        changeLayoutPanel = findViewById(R.id.constrant_layout_change_Layout);

        paddingValueText = findViewById(R.id.tvSeekPadding);
        radiusValueText = findViewById(R.id.tvSeekRadius);

        CollageGridAdapter collageAdapter = new CollageGridAdapter();
        collageRecycler = findViewById(R.id.rvCollage);
        collageRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        collageRecycler.setAdapter(collageAdapter);
        // selectedPosition -1 starts the layout list with no item marked.
        collageAdapter.layouts = BitmapProcessor.getCollageLayouts(imagePaths.size());
        collageAdapter.selectedPosition = -1;
        collageAdapter.notifyDataSetChanged();
        collageAdapter.listener = this;

        RatioAdapter ratioAdapter = new RatioAdapter(true);
        ratioAdapter.listener = this;
        ratioRecycler = findViewById(R.id.rvRatio);
        ratioRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        ratioRecycler.setAdapter(ratioAdapter);

        stickerWrapper = findViewById(R.id.llWrapperSticker);
        ViewPager stickerViewPager = findViewById(R.id.stickerViewPager);
        stickerPanel = findViewById(R.id.constraintSticker);
        stickerAlphaSeekBar = findViewById(R.id.seekbarStickerAlpha);
        stickerAlphaSeekBar.setVisibility(View.GONE);
        // Sets the alpha of the currently selected sticker, using the progress directly as the
        // alpha value. With no sticker selected, moving the slider has no effect.
        stickerAlphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Sticker currentSticker = collageView.getCurrentSticker();
                if (currentSticker != null) {
                    currentSticker.setAlpha(progress);
                    collageView.invalidate();
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // The add-text panel, the save button and the add-sticker button each get their own
        // listener. The add button starts hidden and appears once a sticker is picked in
        // onImageSelected.
        addTextPanel.setOnClickListener(new CollageAddTextClickListener(this));

        saveTextView = findViewById(R.id.tvSave);
        saveTextView.setOnClickListener(new CollageInterstitialClickListener(this));
        addStickerButton = findViewById(R.id.ivAddSticker);
        addStickerButton.setVisibility(View.GONE);
        addStickerButton.setOnClickListener(new CollageAddStickerClickListener(this));
        // Corner icons for the selected sticker. Each one pairs a drawable, a corner index and a
        // name with the action it runs. The int is the corner where the icon is drawn, and several
        // icons share a corner: EDIT and FLIP both use 1, and SCALE and ROTATE both use 3.
        Drawable deleteIcon = getDrawable(R.drawable.ic_outline_close);
        StickerAction deletePuzzle = new StickerAction(deleteIcon, 0, "DELETE");
        deletePuzzle.action = new DeleteAction();
        Drawable scaleIcon = getDrawable(R.drawable.ic_outline_scale);
        StickerAction scalePuzzle = new StickerAction(scaleIcon, 3, "SCALE");
        scalePuzzle.action = new ScaleAction();
        Drawable flipIcon = getDrawable(R.drawable.ic_outline_flip);
        StickerAction flipPuzzle = new StickerAction(flipIcon, 1, "FLIP");
        flipPuzzle.action = new FlipAction();
        Drawable alignIcon = getDrawable(R.drawable.ic_outline_center);
        StickerAction alignPuzzle = new StickerAction(alignIcon, 2, "ALIGN");
        alignPuzzle.action = new RotateAction();
        Drawable rotateIcon = getDrawable(R.drawable.ic_outline_rotate);
        StickerAction rotatePuzzle = new StickerAction(rotateIcon, 3, "ROTATE");
        rotatePuzzle.action = new ScaleAction();

        Drawable editIcon = getDrawable(R.drawable.ic_outline_edit);
        StickerAction editPuzzle = new StickerAction(editIcon, 1, "EDIT");
        editPuzzle.action = new EditAction();

        collageView.setIcons(Arrays.asList(deletePuzzle, scalePuzzle, flipPuzzle, editPuzzle, rotatePuzzle, alignPuzzle));
        collageView.showIcons = true;
        collageView.postInvalidate();
        collageView.listener = stickerEventListener;

        // Sticker pager with a fixed 15 pages. Each page inflates its own 7-column grid and fills
        // it with the sticker set for its position, so getCount must match the cases below. A
        // position without a case would show an empty grid.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return 15;
            }

            @Override
            public boolean isViewFromObject(View view, Object o) {
                // A page is identified by its view, because instantiateItem returns the view
                // itself as the page key.
                return view.equals(o);
            }

            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // Pages are built on demand and removed in destroyItem, so scrolling away from a
                // page and back builds a new adapter for it.
                View v = LayoutInflater.from(getBaseContext()).inflate(R.layout.list_sticker, null, false);
                RecyclerView recyclerView = v.findViewById(R.id.recyclerStickerTabLayout);
                recyclerView.setHasFixedSize(true);
                recyclerView.setLayoutManager(new GridLayoutManager(getApplicationContext(), 7));
                switch (position) {
                    case 0:
                        StickerGridAdapter love = new StickerGridAdapter(getApplicationContext(), BitmapProcessor.getLoveStickers(), position, CollageActivity.this);
                        recyclerView.setAdapter(love);
                        break;
                    case 1:
                        StickerGridAdapter line = new StickerGridAdapter(getApplicationContext(), BitmapProcessor.getLineStickers(), position, CollageActivity.this);
                        recyclerView.setAdapter(line);
                        break;
                    case 2:
                        StickerGridAdapter heart = new StickerGridAdapter(getApplicationContext(), BitmapProcessor.getHeartStickers(), position, CollageActivity.this);
                        recyclerView.setAdapter(heart);
                        break;
                    case 3:
                        StickerGridAdapter heroes = new StickerGridAdapter(getApplicationContext(), BitmapProcessor.getHeroesStickers(), position, CollageActivity.this);
                        recyclerView.setAdapter(heroes);
                        break;
                    case 4:
                        StickerGridAdapter stone = new StickerGridAdapter(getApplicationContext(), BitmapProcessor.getStoneStickers(), position, CollageActivity.this);
                        recyclerView.setAdapter(stone);
                        break;
                    case 5:
                        StickerGridAdapter holiday = new StickerGridAdapter(getApplicationContext(), BitmapProcessor.getHolidayStickers(), position, CollageActivity.this);
                        recyclerView.setAdapter(holiday);
                        break;
                    case 6:
                        StickerGridAdapter islamic = new StickerGridAdapter(getApplicationContext(), BitmapProcessor.getIslamicStickers(), position, CollageActivity.this);
                        recyclerView.setAdapter(islamic);
                        break;
                    case 7:
                        StickerGridAdapter military = new StickerGridAdapter(getApplicationContext(), BitmapProcessor.getMilitaryStickers(), position, CollageActivity.this);
                        recyclerView.setAdapter(military);
                        break;
                    case 8:
                        StickerGridAdapter quotes = new StickerGridAdapter(getApplicationContext(), BitmapProcessor.getQuotesStickers(), position, CollageActivity.this);
                        recyclerView.setAdapter(quotes);
                        break;
                    case 9:
                        StickerGridAdapter vintage = new StickerGridAdapter(getApplicationContext(), BitmapProcessor.getVintageStickers(), position, CollageActivity.this);
                        recyclerView.setAdapter(vintage);
                        break;
                    case 10:
                        StickerGridAdapter cartoonHero = new StickerGridAdapter(getApplicationContext(), BitmapProcessor.getCartoonHeroStickers(), position, CollageActivity.this);
                        recyclerView.setAdapter(cartoonHero);
                        break;
                    case 11:
                        StickerGridAdapter lines = new StickerGridAdapter(getApplicationContext(), BitmapProcessor.getLinesStickers(), position, CollageActivity.this);
                        recyclerView.setAdapter(lines);
                        break;
                    case 12:
                        StickerGridAdapter hearts = new StickerGridAdapter(getApplicationContext(), BitmapProcessor.getHeartsStickers(), position, CollageActivity.this);
                        recyclerView.setAdapter(hearts);
                        break;
                    case 13:
                        StickerGridAdapter quadrilateral = new StickerGridAdapter(getApplicationContext(), BitmapProcessor.getQuadrilateralStickers(), position, CollageActivity.this);
                        recyclerView.setAdapter(quadrilateral);
                        break;
                    case 14:
                        StickerGridAdapter snow = new StickerGridAdapter(getApplicationContext(), BitmapProcessor.getSnowStickers(), position, CollageActivity.this);
                        recyclerView.setAdapter(snow);
                        break;
                    default:
                        break;
                }
                container.addView(v);
                return v;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        };

        stickerViewPager.setAdapter(adapter);
        // The tab strip follows the pager through StickerTabAdapter, and the first sticker tab is
        // selected at start.
        RecyclerTabLayout stickerRecyclerTabLayout = findViewById(R.id.recyclerStickerTabLayout);
        stickerRecyclerTabLayout.setUpWithAdapter(new StickerTabAdapter(stickerViewPager, getApplicationContext()));
        stickerRecyclerTabLayout.setPositionThreshold(0.5f);
        stickerRecyclerTabLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.colorBlueLight));
        BitmapProcessor.selectStickerTab(getApplicationContext(), 0);
        // Keyboard height is tracked for the text tools. Tracking pauses and resumes with the
        // activity in onPause and onResume.
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        keyboardHeightProvider.listeners.add(new CollageNotchHeightListener(this));

        // At start the loading overlay is hidden and the window accepts touches.
        showLoading(false);

        changeBgLayout = findViewById(R.id.constrantChangeBg);
        rootLayout = findViewById(R.id.constraint_layout_collage_layout);

        // Plain white is the starting restore point for the background panel.
        int color = Color.parseColor("#ffffff");
        backgroundSettings = new BackgroundAdapter.BackgroundItem(color, "", true);

        // All three background lists share the same setup: horizontal, fixed size, with this
        // activity as the listener.
        colorRecycler = findViewById(R.id.rvColor);
        colorRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        colorRecycler.setHasFixedSize(true);
        colorRecycler.setAdapter(new CollageColorAdapter(getApplicationContext(), CollageActivity.this));

        gradientRecycler = findViewById(R.id.rvGradient);
        gradientRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        gradientRecycler.setHasFixedSize(true);
        gradientRecycler.setAdapter(new BackgroundAdapter(getApplicationContext(), CollageActivity.this));

        blurRecycler = findViewById(R.id.rvBlur);
        blurRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        blurRecycler.setHasFixedSize(true);
        // The blur list uses a BackgroundAdapter, the same adapter type as the gradient list.
        blurRecycler.setAdapter(new BackgroundAdapter(getApplicationContext(), CollageActivity.this));

        // The grid starts square at the screen width, which matches the 1:1 aspectRatio stored
        // below. onRatioSelected later resizes it against the wrapper.
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        ConstraintLayout.LayoutParams frameLayoutParams = (ConstraintLayout.LayoutParams) collageView.getLayoutParams();
        frameLayoutParams.height = size.x;
        frameLayoutParams.width = size.x;
        collageView.setLayoutParams(frameLayoutParams);
        aspectRatio = new AspectRatio(1, 1);
        collageView.setAspectRatio(new AspectRatio(1, 1));

        mode = 1;

        // The asset loader is registered with the native library every time the activity is
        // created, with no extra argument.
        CGENativeLibrary.setLoadImageCallback(loadImageCallback, null);
        instance = this;
        // The per-cell tool list starts fully transparent. CollageSlideDownTask runs once the root
        // view has been laid out, and CollageFadeInTask runs one second later.
        toolsCollageRecycler.setAlpha(0f);

        rootLayout.post(new CollageSlideDownTask(CollageActivity.this));
        new Handler().postDelayed(new CollageFadeInTask(this), 1000);
    }

    /**
     * Releases the grid after the base teardown and resets its layout when one is set. Any
     * exception is printed and ignored, so the rest of teardown continues.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            PhotoGridView view = collageView;
            view.release();
            PhotoLayout layout = view.photoLayout;
            if (layout != null) {
                layout.reset();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Static so it can fill any frame. With a unit id it requests one native ad; when the ad
     * arrives it inflates the card, binds the ad's assets into it, swaps it into frame and hides
     * placeholder. Without a unit id it only asks MyApp to load its ad config.
     */
    public static void loadNativeAd(Activity activity, TextView placeholder, ViewGroup frame, String unitId) {
        if (unitId != null) {
            AdLoader.Builder builder = new AdLoader.Builder(activity, unitId);

            builder.forNativeAd(
                    new NativeAd.OnNativeAdLoadedListener() {

                        @Override
                        public void onNativeAdLoaded(NativeAd unifiedNativeAd) {
                            // An ad that arrives after the activity is finishing, destroyed or
                            // being recreated is destroyed instead of shown, because its views
                            // could no longer be attached.
                            if (activity.isDestroyed() || activity.isFinishing() || activity.isChangingConfigurations()) {
                                unifiedNativeAd.destroy();
                                return;
                            }
                            CardView cardView = (CardView) activity.getLayoutInflater()
                                    .inflate(R.layout.native_ad_admob, null);

                            NativeAdView adView = (NativeAdView) cardView.findViewById(R.id.ad_view);

                            // Each asset view is registered on the NativeAdView before
                            // setNativeAd, so the SDK can attach its click and impression tracking
                            // to them.
                            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

                            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
                            adView.setBodyView(adView.findViewById(R.id.ad_body));
                            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
                            adView.setIconView(adView.findViewById(R.id.ad_app_icon));

                            ((TextView) adView.getHeadlineView()).setText(unifiedNativeAd.getHeadline());
                            adView.getMediaView().setMediaContent(unifiedNativeAd.getMediaContent());

                            // Missing assets are hidden: media and icon collapse completely
                            // (GONE), while body and button keep their space (INVISIBLE) so the
                            // card layout does not shift.
                            if (unifiedNativeAd.getMediaContent() == null) {
                                adView.getMediaView().setVisibility(View.GONE);
                            } else {
                                adView.getMediaView().setVisibility(View.VISIBLE);
                                adView.getMediaView().setMediaContent(unifiedNativeAd.getMediaContent());
                            }
                            if (unifiedNativeAd.getBody() == null) {
                                adView.getBodyView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getBodyView().setVisibility(View.VISIBLE);
                                ((TextView) adView.getBodyView()).setText(unifiedNativeAd.getBody());
                            }
                            if (unifiedNativeAd.getCallToAction() == null) {
                                adView.getCallToActionView().setVisibility(View.INVISIBLE);
                            } else {
                                adView.getCallToActionView().setVisibility(View.VISIBLE);
                                ((Button) adView.getCallToActionView()).setText(unifiedNativeAd.getCallToAction());
                            }
                            if (unifiedNativeAd.getIcon() == null) {
                                adView.getIconView().setVisibility(View.GONE);
                            } else {
                                ((ImageView) adView.getIconView()).setImageDrawable(unifiedNativeAd.getIcon().getDrawable());
                                adView.getIconView().setVisibility(View.VISIBLE);
                            }

                            // setNativeAd comes after every asset has been bound. removeAllViews
                            // then drops any ad shown earlier, so the frame holds exactly one
                            // card.
                            adView.setNativeAd(unifiedNativeAd);
                            frame.removeAllViews();
                            frame.addView(cardView);
                            placeholder.setVisibility(View.GONE);
                            frame.setVisibility(View.VISIBLE);
                        }

                    });
            VideoOptions videoOptions = new VideoOptions.Builder().build();
            builder.withNativeAdOptions(new NativeAdOptions.Builder().setVideoOptions(videoOptions).build());
            builder.withAdListener(
                    new AdListener() {
                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // On failure only the placeholder is hidden; the frame keeps whatever
                            // it showed before.
                            placeholder.setVisibility(View.GONE);
                            loadAdError.toString();
                        }

                    }).build().loadAd(new AdRequest.Builder().build());
        } else {
            MyApp.loadAdConfig();
        }
    }

    /**
     * Runs the save once storage permission has been granted, capturing the same two bitmaps as
     * saveCollage. A denied result does nothing.
     */
    @Override
    public void onPermissionResult(boolean result, String tag) {
        if (result) {
            // Both bitmaps are captured on the main thread before the task starts: the rendered
            // view, with 1920 passed as ImageUtils' size argument, and the grid's overlay layer.
            Bitmap frame = ImageUtils.createBitmapFromView(collageView, 1920);
            Bitmap collage = collageView.createOverlayBitmap();
            new SaveCollageTask().execute(frame, collage);
        }
    }

    /**
     * Saves only when storage permission is already held and does nothing otherwise;
     * onPermissionResult performs the same capture when it gets a granted result.
     */
    public final void saveCollage() {
        if (BitmapProcessor.hasStoragePermission(this)) {
            Bitmap frame = ImageUtils.createBitmapFromView(collageView, 1920);
            Bitmap collage = collageView.createOverlayBitmap();
            new SaveCollageTask().execute(frame, collage);
        }
    }

    /**
     * Loads one interstitial into the shared AdManager.interstitialAds slot and attaches
     * CollageAdCallback as its full-screen callback. A failed load sets the slot to null, so
     * callers can tell there is nothing to show. Without a unit id it asks MyApp to load its ad
     * config; any exception is printed and swallowed.
     */
    public void loadInterstitialAd(Activity activity, String unitId) {
        try {
            if (unitId != null) {
                AdRequest adRequest = new AdRequest.Builder().build();
                InterstitialAd.load(activity, unitId, adRequest,
                        new InterstitialLoadCallback() {
                            @Override
                            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                                super.onAdLoaded(interstitialAd);
                                AdManager.interstitialAds = interstitialAd;

                                // Here this is the anonymous InterstitialLoadCallback subclass,
                                // whose activity field gives CollageAdCallback a way back to this
                                // activity.
                                AdManager.interstitialAds.setFullScreenContentCallback(
                                        new CollageAdCallback(this));
                            }

                            @Override
                            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                                super.onAdFailedToLoad(loadAdError);
                                loadAdError.getMessage();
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

    /**
     * The interstitial load callback, named so the ad's full-screen callback can reach the
     * activity through it.
     */
    public class InterstitialLoadCallback extends InterstitialAdLoadCallback {
        /**
         * Captured when the callback is constructed, which happens inside loadInterstitialAd.
         */
        public CollageActivity activity = CollageActivity.this;
    }

    /**
     * The photo picked for "Change" (request 233) replaces the selected cell's photo.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 233 && resultCode == RESULT_OK && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null && !photos.isEmpty()) {
                // Only the first returned path is used. LoadImageTask decodes, rotates and scales
                // it off the main thread before it replaces the cell's photo.
                new LoadImageTask().execute(photos.get(0));
            }
        }
    }

    /**
     * Shows the padding and radius sliders in place of the layout and ratio lists and highlights
     * the border tab. The sliders then move to the grid's current values, truncated to int.
     * setProgress fires seekBarChangeListener, which writes the truncated value back: a padding of
     * 6.5 would become 6 in both the slider and the grid.
     */
    public void showBorderTab() {
        collageRecycler.setVisibility(View.GONE);
        ratioRecycler.setVisibility(View.GONE);
        paddingLayout.setVisibility(View.VISIBLE);

        collageTabText.setTextColor(ContextCompat.getColor(this, R.color.grayText));
        borderTabText.setTextColor(ContextCompat.getColor(this, R.color.white));
        ratioTabText.setTextColor(ContextCompat.getColor(this, R.color.grayText));

        collageTabIndicator.setVisibility(View.INVISIBLE);
        borderTabIndicator.setVisibility(View.VISIBLE);
        ratioTabIndicator.setVisibility(View.INVISIBLE);

        paddingSeekBar.setProgress((int) collageView.getCollagePadding());
        radiusSeekBar.setProgress((int) collageView.getCollageRadian());
    }

    public void hideSaveControl() {
        saveControl.setVisibility(View.GONE);
    }

    /**
     * Pins the wrapper's bottom to the main guideline; ThumbnailLoadTask uses this when it opens
     * the filter panel. alignToToolsGuideline pins it to the tools guideline instead, and both
     * keep left and right on the root's edges.
     */
    public void alignToGuideline() {
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(rootLayout);
        constraintSet.connect(collageWrapper.getId(), ConstraintSet.LEFT, rootLayout.getId(), ConstraintSet.LEFT, 0);
        constraintSet.connect(collageWrapper.getId(), ConstraintSet.BOTTOM, guideline.getId(), ConstraintSet.TOP, 0);
        constraintSet.connect(collageWrapper.getId(), ConstraintSet.RIGHT, rootLayout.getId(), ConstraintSet.RIGHT, 0);
        constraintSet.applyTo(rootLayout);
    }

    /**
     * Used by every onBackPressed branch that returns to the toolbar, so the wrapper sits above
     * the tool lists again.
     */
    public void alignToToolsGuideline() {
        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);
        set.connect(collageWrapper.getId(), ConstraintSet.LEFT, rootLayout.getId(), ConstraintSet.LEFT, 0);
        set.connect(collageWrapper.getId(), ConstraintSet.BOTTOM, this.toolsGuideline.getId(), ConstraintSet.TOP, 0);
        set.connect(collageWrapper.getId(), ConstraintSet.RIGHT, rootLayout.getId(), ConstraintSet.RIGHT, 0);
        set.applyTo(rootLayout);
    }

    /**
     * Layout tab of the layout panel: only the layout list is shown, and its label and indicator
     * are highlighted. showBorderTab and showRatioTab make the same switch for the other two tabs.
     */
    public void showCollageTab() {
        collageRecycler.setVisibility(View.VISIBLE);
        ratioRecycler.setVisibility(View.GONE);
        paddingLayout.setVisibility(View.GONE);

        collageTabText.setTextColor(ContextCompat.getColor(this, R.color.white));
        borderTabText.setTextColor(ContextCompat.getColor(this, R.color.grayText));
        ratioTabText.setTextColor(ContextCompat.getColor(this, R.color.grayText));

        collageTabIndicator.setVisibility(View.VISIBLE);
        borderTabIndicator.setVisibility(View.INVISIBLE);
        ratioTabIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * While loading, FLAG_NOT_TOUCHABLE makes the window ignore every touch, so the grid can't be
     * changed while a task reads or replaces it. Each task in this class calls this with true in
     * onPreExecute and with false in onPostExecute.
     */
    public void showLoading(boolean show) {
        if (show) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
            );
            loadingOverlay.setVisibility(View.VISIBLE);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
            loadingOverlay.setVisibility(View.GONE);
        }
    }

    /**
     * Ratio tab: only the ratio list is shown, and its label and indicator are highlighted.
     */
    public void showRatioTab() {
        collageRecycler.setVisibility(View.GONE);
        ratioRecycler.setVisibility(View.VISIBLE);
        paddingLayout.setVisibility(View.GONE);

        collageTabText.setTextColor(ContextCompat.getColor(this, R.color.grayText));
        borderTabText.setTextColor(ContextCompat.getColor(this, R.color.grayText));
        ratioTabText.setTextColor(ContextCompat.getColor(this, R.color.white));

        collageTabIndicator.setVisibility(View.INVISIBLE);
        borderTabIndicator.setVisibility(View.INVISIBLE);
        ratioTabIndicator.setVisibility(View.VISIBLE);
    }

    public void showSaveControl() {
        saveControl.setVisibility(View.VISIBLE);
    }

    /**
     * The cropped bitmap replaces the photo of the cell the view is editing; the empty string is
     * passed through as given.
     */
    @Override
    public void onCropped(Bitmap bitmap) {
        collageView.replaceImage(bitmap, "");
    }

    /**
     * Only the filter name is passed on. ApplyFilterTask then filters every drawable saved in
     * drawables with it, not just one cell.
     */
    @Override
    public void onResult(int position, String filter) {
        new ApplyFilterTask().execute(filter);
    }

    /**
     * A picked sticker is wrapped in an ImageSticker and added to the grid. The picker then hides
     * and the add button appears, which is the state onBackPressed's sticker case checks first.
     */
    @Override
    public void onImageSelected(int place, Bitmap bitmap) {
        collageView.addSticker(new ImageSticker(new BitmapDrawable(this.getResources(), bitmap)));
        stickerWrapper.setVisibility(View.GONE);
        addStickerButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Keyboard tracking stops while the activity is paused and starts again in onResume.
        keyboardHeightProvider.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        keyboardHeightProvider.resume();
    }

    /**
     * Animates translationY from 0 to the view's height, moving the view down by its own height. A
     * view that has not been laid out yet has height 0 and does not move. slideUp plays the same
     * animation in reverse.
     */
    public void slideDown(View view) {
        ObjectAnimator.ofFloat(view, "translationY", 0.0f, view.getHeight()).start();
    }

    public void slideUp(View view) {
        ObjectAnimator.ofFloat(view, "translationY", view.getHeight(), 0.0f).start();
    }

    /**
     * Composes and writes the final image off the main thread, then opens PhotoShareActivity with
     * the saved path.
     */
    public class SaveCollageTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        public String doInBackground(Bitmap... args) {
            String path = null;
            Bitmap frame = args[0];
            Bitmap collage = args[1];
            // Both layers are drawn into a new ARGB bitmap the size of the frame. The overlay is
            // stretched to the same rectangle, so an overlay of a different size is scaled to fit.
            Bitmap result = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result); // draw a bitmap in a canvas
            RectF rect = new RectF(0, 0, frame.getWidth(), frame.getHeight());
            canvas.drawBitmap(frame, null, rect, null);
            RectF mrect = new RectF(0, 0, frame.getWidth(), frame.getHeight());
            canvas.drawBitmap(collage, null, mrect, null);
            // The inputs are recycled as soon as they have been drawn, so the caller must not use
            // them after execute.
            frame.recycle();
            collage.recycle();
            try {
                // The file name is a yyyyMMdd_HHmmss timestamp in the English locale, so two saves
                // within the same second are given the same name.
                String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
                File file = ImageUtils.saveBitmap(CollageActivity.this, result, time, "Photo Editor Lab");
                // path stays null if writing throws, and that null is still handed to the share
                // screen in onPostExecute.
                path = file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Recycled whether or not the save worked.
            result.recycle();
            return path;
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public void onPostExecute(String path) {
            showLoading(false);
            Intent intent = new Intent(CollageActivity.this, PhotoShareActivity.class);
            intent.putExtra("path", path);
            startActivity(intent);
        }
    }

    /**
     * Builds filter previews from the first cell's photo, then switches the screen into the filter
     * panel. The tool lists are hidden, the grid's border and touch are turned off, and the
     * wrapper is pinned to the main guideline.
     */
    public class ThumbnailLoadTask extends AsyncTask<Void, Void, Void> {
        @Override
        public Void doInBackground(Void... params) {
            // The list is cleared first so repeated opens don't stack previews. The first cell's
            // drawable must be a BitmapDrawable for the cast to work.
            thumbnails.clear();
            // A centre-cropped 100 by 100 thumbnail keeps building one preview per filter cheap.
            Bitmap thumb = ThumbnailUtils.extractThumbnail(((BitmapDrawable) collageView.getQueShotGrids().get(0).drawable).getBitmap(), 100, 100);
            thumbnails.addAll(FilterPack.createFilterThumbnails(thumb));
            return null;
        }

        @Override
        public void onPreExecute() {
            showLoading(true);

        }

        @Override
        public void onPostExecute(Void v) {
            // The adapter gets the same thumbnails list object each time, together with the full
            // filter list.
            filterRecycler.setAdapter(new FilterAdapter(thumbnails, CollageActivity.this, getApplicationContext(), Arrays.asList(FilterPack.FILTERS)));
            toolsCollageRecycler.setVisibility(View.GONE);
            collageView.showBorder = false;
            collageView.invalidate();
            collageView.setTouchEnable(false);
            alignToGuideline();
            filterPanel.setVisibility(View.VISIBLE);
            toolsRecycler.setVisibility(View.GONE);
            showLoading(false);
        }
    }

    /**
     * Decodes a picked file, turns it upright using its EXIF orientation and limits its longer
     * side to 1280 before it replaces the selected cell's photo.
     */
    public class LoadImageTask extends AsyncTask<String, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(String... paths) {
            Bitmap result = null;
            try {
                Uri imageUri = Uri.fromFile(new File(paths[0]));
                Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                ExifInterface exif = null;
                try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                    // EXIF is read from a second stream of the same file, and try-with-resources
                    // closes that stream.
                    exif = new ExifInterface(in);
                }
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                bitmap = BitmapProcessor.rotateBitmap(bitmap, orientation);
                float w = bitmap.getWidth();
                float h = bitmap.getHeight();
                int maxN = 1280;
                // The larger of the two ratios decides the scale. Example: 4000 by 3000 gives
                // max(3.125, 2.34) = 3.125 and becomes 1280 by 960. 800 by 600 gives 0.625, which
                // is not above 1, so the bitmap is kept as it is.
                float ratio = Math.max(w / (float) maxN, h / (float) maxN);
                if (ratio > 1.0f) {
                    // The last argument false scales without bilinear filtering.
                    result = Bitmap.createScaledBitmap(bitmap, (int) (w / ratio), (int) (h / ratio), false);
                } else {
                    result = bitmap;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            showLoading(false);
            collageView.replaceImage(bitmap, "");
        }
    }

    /**
     * Applies one filter to every saved drawable in drawables, then in onPostExecute puts the
     * results into the cells by index.
     */
    public class ApplyFilterTask extends AsyncTask<String, Void, List<Bitmap>> {
        @Override
        public List<Bitmap> doInBackground(String... args) {
            List<Bitmap> list = new ArrayList<>();
            // Reads drawables and not the grid, so each newly chosen filter starts from the saved
            // drawables instead of stacking on the last preview. Every entry must be a
            // BitmapDrawable.
            for (Drawable drawable : drawables) {
                Bitmap original = ((BitmapDrawable) drawable).getBitmap();
                list.add(BitmapProcessor.applyFilter(original, args[0]));
            }
            return list;
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public void onPostExecute(List<Bitmap> bitmaps) {
            for (int i = 0; i < bitmaps.size(); i++) {
                // Anti-aliasing and bitmap filtering smooth each result when the cell draws it
                // scaled.
                BitmapDrawable drawable = new BitmapDrawable(getResources(), bitmaps.get(i));
                drawable.setAntiAlias(true);
                drawable.setFilterBitmap(true);
                collageView.getQueShotGrids().get(i).setDrawable(drawable);
            }
            collageView.invalidate();
            showLoading(false);
        }
    }

    /**
     * Builds filter previews for the selected cell only. It then opens FilterDialogFragment with
     * those previews and the cell's full bitmap, and the dialog reports back through onResult.
     */
    public class OpenFilterTask extends AsyncTask<Void, Void, ArrayList<Bitmap>> {
        @Override
        public ArrayList<Bitmap> doInBackground(Void... args) {
            // A cell must be selected when the task starts.
            return FilterPack.createFilterThumbnails(ThumbnailUtils.extractThumbnail(((BitmapDrawable) collageView.getQueShotGrid().drawable).getBitmap(), 100, 100));
        }

        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public void onPostExecute(ArrayList<Bitmap> bitmaps) {
            showLoading(false);
            // The selection is checked again because it can be cleared while the task runs; in
            // that case no dialog opens.
            if (collageView.getQueShotGrid() != null) {
                Bitmap bitmap = ((BitmapDrawable) collageView.getQueShotGrid().drawable).getBitmap();
                FilterDialogFragment filterFragment = new FilterDialogFragment();
                filterFragment.sourceBitmap = bitmap;
                filterFragment.listener = CollageActivity.this;
                filterFragment.filterBitmaps = bitmaps;
                filterFragment.show(CollageActivity.this.getSupportFragmentManager(), "FilterFragment");
            }

        }
    }

}
