/*
 * Runs the photo editing screen: it decodes the first picked photo into one PhotoView, then lets
 * the user move between a main tool strip, a draw tool strip, in-screen panels, tool dialogs and
 * full-screen effect screens, and each of these folds its output back into the view's image.
 * currentMode records which tool owns the screen, and onBackPressed and handleActionClick branch
 * on it to cancel or apply. The cancel paths and the sticker and filter close paths end in
 * resetDrawPanel and refreshEditorState, which bring back the main tools and mode 1. Many fields
 * are aliases bound to a single view, so a change made through one name shows under all of them.
 * Bitmap copies and thumbnails are made in AsyncTasks whose onPostExecute opens the next dialog or
 * screen, and SaveTask writes the final image before the share screen opens.
 */
package com.cyraria.photoeditorproapp.polishapp.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import org.wysaid.nativePort.CGENativeLibrary;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.cyraria.photoeditorproapp.polishapp.MyApp;
import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.adapters.RecyclerTabLayout;
import com.cyraria.photoeditorproapp.polishapp.layout.ArtLayout;
import com.cyraria.photoeditorproapp.polishapp.layout.BlurLayout;
import com.cyraria.photoeditorproapp.polishapp.layout.DripLayout;
import com.cyraria.photoeditorproapp.polishapp.layout.MotionLayout;
import com.cyraria.photoeditorproapp.polishapp.layout.NeonLayout;
import com.cyraria.photoeditorproapp.polishapp.layout.PixLabLayout;
import com.cyraria.photoeditorproapp.polishapp.layout.WingLayout;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoView;
import com.cyraria.photoeditorproapp.polishapp.utils.DegreeSeekBar;
import com.facebook.ads.NativeAdLayout;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import ads.manager.AdManager;
import ads.settings.BitmapArrayCallback;
import ads.settings.EditorApplyClickListener;
import ads.settings.EditorAdCallback;
import ads.settings.EditorSaveClickListener;
import ads.settings.EditorAdConfigListener;
import ads.settings.EditorBackClickListener;
import ads.settings.EditorBannerAdLoader;
import ads.settings.EditorColorTabClickListener;
import ads.settings.EditorBrushSizeSeekListener;
import ads.settings.EditorDialogDismissListener;
import ads.settings.EditorRainbowEraserModeListener;
import ads.settings.EditorExitListener;
import ads.settings.EditorPaintBrushApplier;
import ads.settings.EditorMagicEraserSeekListener;
import ads.settings.EditorLayoutFitter;
import ads.settings.EditorRainbowBrushApplier;
import ads.settings.EditorMagicSeekListener;
import ads.settings.EditorAddTextClickListener;
import ads.settings.EditorNotchHeightListener;
import ads.settings.EditorRainbowOpacityModeListener;
import ads.settings.EditorOverlayIntensityListener;
import ads.settings.EditorOpacitySeekListener;
import ads.settings.EditorEraserSizeSeekListener;
import ads.settings.EditorRetroTabClickListener;
import ads.settings.EditorMagicBrushApplier;
import ads.settings.EditorRedoClickListener;
import ads.settings.EditorAdjustSeekListener;
import ads.settings.EditorRainbowSizeSeekListener;
import ads.settings.EditorSizeSeekListener;
import ads.settings.EditorSlideUpRunnable;
import ads.settings.EditorStickerListener;
import ads.settings.EditorStickerOpacityListener;
import ads.settings.EditorRainbowEraserSeekListener;
import ads.settings.EditorLightTabClickListener;
import ads.settings.EditorMoodTabClickListener;
import ads.settings.EditorDrawClickListener;
import ads.settings.EditorCloseToolsClickListener;
import ads.settings.EditorToneTabClickListener;
import ads.settings.EditorMonoTabClickListener;
import ads.settings.EditorCompareTouchListener;
import ads.settings.EditorUndoListener;
import ads.settings.EraserModeClickListener;
import ads.settings.NativePopupCompleteListener;
import ads.settings.OpacityModeClickListener;
import ads.settings.StickerPagerAdapter;
import app.res.filter.FilterUtils;
import app.touch.drag.PaintColorHost;
import app.touch.drag.OverlayListener;
import app.ui.adapter.AdjustAdapter;
import app.ui.adapter.EditorToolAdapter;
import app.ui.adapter.EffectToolAdapter;
import app.ui.adapter.Mirror3DAdapter;
import app.ui.adapter.OverlayAdapter;
import app.ui.adapter.PaintColorAdapter;
import app.ui.adapter.StickerGridAdapter;
import app.ui.mirror.ColoredDialogFragment;
import app.ui.mirror.CropDialogFragment;
import app.ui.mirror.TextFragment;
import app.ui.mirror.FrameFragment;
import app.ui.mirror.HslDialog;
import app.ui.mirror.MirrorDialogFragment;
import app.ui.mirror.MosaicFragment;
import app.ui.mirror.RatioDialog;
import app.ui.mirror.SplashDialogFragment;
import app.ui.util.BitmapHolder;
import lib.editor.app.core.adapters.StickerTabAdapter;
import lib.editor.app.core.stickerview.StickerAction;
import lib.editor.app.core.utils.ImageUtils;
import sticker.action.DeleteAction;
import sticker.action.EditAction;
import sticker.action.FlipAction;
import sticker.action.ScaleAction;
import sticker.model.Sticker;
import sticker.view.ImageSticker;
import util.bitmap.BitmapProcessor;
import util.keyboard.KeyboardHeightProvider;

/**
 * The photo editor. It opens the first path of "SELECTED_PHOTOS", offers the draw tools (paint,
 * magic brush, rainbow brush, each with an eraser), text and stickers, undo and redo, and saves
 * the result, which opens the share screen. currentMode is the raw id of the open tool: 1 is the
 * main tools, 0 is leaving, 16 text, 21 stickers, 23 overlays, 24 adjust. The main tool strip
 * opens the tool dialogs and the full-screen effect screens; each hands its result back as the
 * new image.
 */
public class EditorActivity extends BaseActivity implements EffectToolAdapter.ToolListener, PaintColorHost,
        StickerGridAdapter.Listener, EditorToolAdapter.ToolListener, Mirror3DAdapter.EditorListener,
        RatioDialog.RatioResultListener, HslDialog.HslResultListener, ColoredDialogFragment.ColoredHost,
        MosaicFragment.MosaicCallback, FrameFragment.EditorCallback, SplashDialogFragment.SplashCallback,
        CropDialogFragment.CropCallback, OverlayListener {

    /**
     * Starts at 1 so a first back press on the main tools shows the exit popup instead of leaving.
     * openStickerTool writes 16, 21, 23 or 24, refreshEditorState writes 1 back, and
     * updateBrushLayout also tests for 3 and 19.
     */
    public int currentMode = 1;
    /**
     * Neither type string is assigned anywhere in this class, so both stay null until code outside
     * it sets them.
     */
    public String interstitialType;
    public String bannerType;

    // The photo view under the names its callers use.
    public PhotoView photoView, photoEditorView, photoEditor, stickerView, session;

    public ConstraintLayout rootLayout;
    public RelativeLayout imageContainer, photoContainer;
    public ProgressBar loadingView;
    /**
     * Each name on these lines is bound in onCreate to the same view as the others on its line;
     * for example, editorPanel and resultPanel are mainHeaderLayout itself, so hiding one hides
     * all three.
     */
    public View mainHeaderLayout, editorPanel, resultPanel;
    public View drawHeaderLayout, topBar;
    /**
     * All seven names here end up as mainToolsLayout, and all five on the next line as
     * toolsWrapper.
     */
    public View mainToolsLayout, editorToolsLayout, bottomToolsLayout, bottomToolsView, slideUpView, bottomPanel, collapsedLayout;
    public View toolsWrapper, drawToolsLayout, slideDownView, hiddenPanel, expandedLayout;
    /**
     * effectToolsLayout lists the draw tools through EffectToolAdapter; editorToolsList lists the
     * main tools through EditorToolAdapter.
     */
    public RecyclerView effectToolsLayout, editorToolsList;

    // Paint panel (draw mode 1).
    public View brushLayout, brushPanel, brushControlsLayout, bottomPanelD;
    public View brushSettingsLayout, brushOptionsLayout, eraserControlsLayout;
    public RecyclerView toolPanel;
    /**
     * textPanel is not a text view: onCreate binds it to the brush size seek bar.
     */
    public View brushSizeLayout, rotationPanel, opacityLayout, opacityPanel, eraserSizeLayout, eraserPanel, textPanel;
    /**
     * sizeSeekBar and eraserSizeSeekBar are the same bar.
     */
    public SeekBar brushSizeSeekBar, opacitySeekBar, eraserSizeSeekBar, sizeSeekBar;
    public TextView brushSizeText, opacityLabel, eraserSizeText, brushModeTitle, toolTitle;
    public ImageView brushIcon, opacityIcon, eraserIcon;

    // Magic brush panel (draw mode 2).
    public View magicBrushLayout, bottomPanelA, magicBrushSettingsLayout, bottomPanelB, bottomPanelC;
    public RecyclerView magicColorsLayout;
    public SeekBar magicSizeSeekBar, magicOpacitySeekBar, magicEraserSeekBar;
    public TextView brushSizeLabel, magicLabel, filterLabel;

    // Rainbow brush panel (draw mode 3).
    public View eraserLayout, bottomBar, eraserSettingsLayout, sideBar, effectControlsLayout, overlayPanel;
    public View effectEraserControls, paintColorsLayout;
    /**
     * Each effect name on these lines and the paint name beside it refer to one view of the
     * rainbow panel.
     */
    public SeekBar effectBrushSizeSeekBar, paintBrushSizeSeekBar, paintOpacitySeekBar, effectEraserSizeSeekBar, paintEraserSizeSeekBar;
    public View effectBrushIndicator, paintBrushIndicator, paintOpacityIndicator, effectEraserIndicator, paintEraserIndicator;
    public ImageView effectBrushIcon, paintBrushIcon, paintOpacityIcon, effectEraserIcon, paintEraserIcon;
    public TextView effectToolTitle, paintToolTitle, valueText, strengthLabel;

    // Text and stickers.
    public View addTextLayout, stickerPanel;
    public SeekBar stickerProgress;
    /**
     * None of these four fields is assigned in this class, so they stay null unless other code
     * sets them.
     */
    public TextFragment textFragment, editorSession;
    public TextFragment.StickerActionListener textFragmentListener, sessionListener;
    /**
     * Created in setUpStickers, which onCreate runs before the first onResume calls resume on it.
     */
    public KeyboardHeightProvider keyboardHeightProvider;

    // Exit popup and ads.
    public Dialog exitDialog, confirmDialog;
    /**
     * These ad slots live inside the exit dialog's layout, not the activity's.
     */
    public NativeAdLayout nativeAdLayout;
    public ViewGroup fbNativeContainer, bannerContainer;
    public TextView loadingText, bannerLoadingText;
    public View adLayout;

    // Overlays: six tabs, each a thumbnail list, text and indicator, under the four sets of names
    // the tab listeners use; the intensity bar.
    public View overlayLayout, overlayLoadingView;
    public SeekBar intensitySeekBar;
    /**
     * The panels go in category order: firstPanel gets the category 0 thumbnails from its
     * OverlayTask, through sixthPanel for category 5.
     */
    public RecyclerView firstPanel, secondPanel, thirdPanel, fourthPanel, fifthPanel, sixthPanel;
    public RecyclerView tabPanel1, tabPanel2, tabPanel3, tabPanel4, tabPanel5, tabPanel6;
    public RecyclerView panel1, panel2, panel3, panel4, panel5, panel6;
    public RecyclerView panelMain, panelSecondary, panelThird, panelTab1, panelTab0, panelTab2;
    public TextView firstTabText, secondTabText, thirdTabText, fourthTabText, fifthTabText, sixthTabText;
    public TextView tabText1, tabText2, tabText3, tabText4, tabText5, tabText6;
    public TextView tab1, tab2, tab3, tab4, tab5, tab6;
    public TextView tabLabelOne, tabLabelTwo, tabLabelThree, tabLabelFour, tabLabelFive, tabLabelSix;
    public View firstTabIndicator, secondTabIndicator, thirdTabIndicator, fourthTabIndicator, fifthTabIndicator, sixthTabIndicator;
    public View tabIndicator1, tabIndicator2, tabIndicator3, tabIndicator4, tabIndicator5, tabIndicator6;
    public View subPanel1, subPanel2, subPanel3, subPanel4, subPanel5, subPanel6;
    public View subPanelA, subPanelB, subPanelC, subPanelD, subPanelE, subPanelF;

    // Adjust: the items and the degree bar that sets the selected one.
    public View adjustLayout;
    /**
     * setUpFilterTools gives the bar a range of -50 to 50.
     */
    public DegreeSeekBar adjustSeekBar;
    public RecyclerView adjustList;
    /**
     * Replaced with a new adapter on every opening of the adjust tool.
     */
    public AdjustAdapter adjustAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setContentView must run before any findViewById below, or every lookup returns null.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editor);

        rootLayout = findViewById(R.id.rootLayout);
        imageContainer = photoContainer = findViewById(R.id.imageContainer);
        // All five names point to the single PhotoView, so code using any of them edits the same
        // image, brush and sticker list.
        photoView = photoEditorView = photoEditor = stickerView = session = findViewById(R.id.photoView);
        loadingView = findViewById(R.id.loadingView);
        mainHeaderLayout = editorPanel = resultPanel = findViewById(R.id.mainHeaderLayout);
        // bottomPanelC ends up as the draw header, not as part of the magic brush panel.
        drawHeaderLayout = topBar = bottomPanelC = findViewById(R.id.drawHeaderLayout);
        mainToolsLayout = editorToolsLayout = bottomToolsLayout = bottomToolsView = slideUpView = bottomPanel = collapsedLayout
                = findViewById(R.id.mainToolsLayout);
        toolsWrapper = drawToolsLayout = slideDownView = hiddenPanel = expandedLayout = findViewById(R.id.toolsWrapper);
        effectToolsLayout = findViewById(R.id.effectToolsLayout);
        // Both tool strips scroll horizontally; their adapters call back into this activity
        // through the ToolListener interfaces.
        effectToolsLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        effectToolsLayout.setAdapter(new EffectToolAdapter(this));
        editorToolsList = findViewById(R.id.rvEditorTools);
        editorToolsList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        editorToolsList.setAdapter(new EditorToolAdapter(this));

        brushLayout = brushPanel = brushControlsLayout = bottomPanelD = findViewById(R.id.brushLayout);
        brushSettingsLayout = brushOptionsLayout = eraserControlsLayout = findViewById(R.id.brushSettingsLayout);
        toolPanel = findViewById(R.id.rvPaintColors);
        toolPanel.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        // Each colour list gets its own PaintColorAdapter with this activity as host, so the paint
        // and magic colours are picked separately; prepareBrush and prepareMagicBrush read the
        // selected colour back from these adapters.
        toolPanel.setAdapter(new PaintColorAdapter(this, this));
        brushSizeLayout = rotationPanel = findViewById(R.id.brushSizeLayout);
        opacityLayout = opacityPanel = findViewById(R.id.opacityLayout);
        eraserSizeLayout = eraserPanel = findViewById(R.id.eraserSizeLayout);
        textPanel = brushSizeSeekBar = findViewById(R.id.sbBrushSize);
        opacitySeekBar = findViewById(R.id.sbOpacity);
        eraserSizeSeekBar = sizeSeekBar = findViewById(R.id.sbEraserSize);
        brushSizeText = findViewById(R.id.tvBrushSize);
        opacityLabel = findViewById(R.id.tvOpacity);
        eraserSizeText = findViewById(R.id.tvEraserSize);
        brushModeTitle = toolTitle = findViewById(R.id.tvBrushMode);
        brushIcon = findViewById(R.id.ivBrush);
        opacityIcon = findViewById(R.id.ivOpacity);
        eraserIcon = findViewById(R.id.ivEraser);
        // Each listener receives this activity and reaches the panel's views through its public
        // fields, so the fields above must be bound before any bar or icon can fire.
        brushSizeSeekBar.setOnSeekBarChangeListener(new EditorSizeSeekListener(this));
        opacitySeekBar.setOnSeekBarChangeListener(new EditorOpacitySeekListener(this));
        eraserSizeSeekBar.setOnSeekBarChangeListener(new EditorEraserSizeSeekListener(this));
        brushIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPaintBrush();
            }
        });
        // The opacity and eraser sub-modes are switched by listener objects, while the brush
        // sub-mode calls selectPaintBrush directly.
        opacityIcon.setOnClickListener(new OpacityModeClickListener(this));
        eraserIcon.setOnClickListener(new EraserModeClickListener(this));

        magicBrushLayout = bottomPanelA = findViewById(R.id.magicBrushLayout);
        magicBrushSettingsLayout = bottomPanelB = findViewById(R.id.magicBrushSettingsLayout);
        magicColorsLayout = findViewById(R.id.rvMagicColors);
        magicColorsLayout.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        magicColorsLayout.setAdapter(new PaintColorAdapter(this, this));
        magicSizeSeekBar = findViewById(R.id.sbMagicSize);
        magicOpacitySeekBar = findViewById(R.id.sbMagicOpacity);
        magicEraserSeekBar = findViewById(R.id.sbMagicEraser);
        brushSizeLabel = findViewById(R.id.tvMagicSize);
        magicLabel = findViewById(R.id.tvMagicOpacity);
        filterLabel = findViewById(R.id.tvMagicEraser);
        magicSizeSeekBar.setOnSeekBarChangeListener(new EditorBrushSizeSeekListener(this));
        magicOpacitySeekBar.setOnSeekBarChangeListener(new EditorMagicSeekListener(this));
        magicEraserSeekBar.setOnSeekBarChangeListener(new EditorMagicEraserSeekListener(this));

        eraserLayout = bottomBar = findViewById(R.id.eraserLayout);
        eraserSettingsLayout = sideBar = findViewById(R.id.eraserSettingsLayout);
        effectControlsLayout = overlayPanel = findViewById(R.id.effectControlsLayout);
        effectEraserControls = findViewById(R.id.effectEraserControls);
        paintColorsLayout = findViewById(R.id.rainbowStrip);
        effectBrushSizeSeekBar = paintBrushSizeSeekBar = findViewById(R.id.sbEffectBrushSize);
        paintOpacitySeekBar = findViewById(R.id.sbEffectOpacity);
        effectEraserSizeSeekBar = paintEraserSizeSeekBar = findViewById(R.id.sbEffectEraserSize);
        effectBrushIndicator = paintBrushIndicator = findViewById(R.id.effectBrushIndicator);
        paintOpacityIndicator = findViewById(R.id.effectOpacityIndicator);
        effectEraserIndicator = paintEraserIndicator = findViewById(R.id.effectEraserIndicator);
        effectBrushIcon = paintBrushIcon = findViewById(R.id.ivEffectBrush);
        paintOpacityIcon = findViewById(R.id.ivEffectOpacity);
        effectEraserIcon = paintEraserIcon = findViewById(R.id.ivEffectEraser);
        effectToolTitle = paintToolTitle = findViewById(R.id.tvEffectMode);
        valueText = strengthLabel = findViewById(R.id.tvEffectValue);
        effectBrushSizeSeekBar.setOnSeekBarChangeListener(new EditorRainbowSizeSeekListener(this));
        // The rainbow opacity bar uses the same listener class as the paint opacity bar, each with
        // its own instance.
        paintOpacitySeekBar.setOnSeekBarChangeListener(new EditorOpacitySeekListener(this));
        effectEraserSizeSeekBar.setOnSeekBarChangeListener(new EditorRainbowEraserSeekListener(this));
        effectBrushIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectRainbowBrush();
            }
        });
        paintOpacityIcon.setOnClickListener(new EditorRainbowOpacityModeListener(this));
        effectEraserIcon.setOnClickListener(new EditorRainbowEraserModeListener(this));

        // setUpStickers creates keyboardHeightProvider, which onResume uses, so it has to run here
        // in onCreate.
        setUpStickers();
        setUpFilterTools();

        // The back arrow and the draw header's close button share EditorBackClickListener.
        findViewById(R.id.ivBack).setOnClickListener(new EditorBackClickListener(this));
        findViewById(R.id.ivUndo).setOnClickListener(new EditorUndoListener(this));
        findViewById(R.id.ivRedo).setOnClickListener(new EditorRedoClickListener(this));
        // A touch listener rather than a click listener, so it can react to both press and
        // release.
        findViewById(R.id.ivCompare).setOnTouchListener(new EditorCompareTouchListener(this));
        findViewById(R.id.tvSave).setOnClickListener(new EditorSaveClickListener(this));
        findViewById(R.id.tvDraw).setOnClickListener(new EditorDrawClickListener(this));
        findViewById(R.id.ivCloseTools).setOnClickListener(new EditorCloseToolsClickListener(this));
        findViewById(R.id.ivApplyDraw).setOnClickListener(new EditorApplyClickListener(this));
        findViewById(R.id.ivCloseDraw).setOnClickListener(new EditorBackClickListener(this));

        // exitDialog and confirmDialog are the same Dialog instance.
        exitDialog = confirmDialog = new Dialog(this, R.style.UploadDialog);
        // requestWindowFeature has to come before setContentView on a dialog, or Android throws.
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        exitDialog.setContentView(R.layout.dialog_exit);
        exitDialog.setCancelable(true);
        fbNativeContainer = exitDialog.findViewById(R.id.frameNativeAdmobExit);
        nativeAdLayout = exitDialog.findViewById(R.id.nativeAdLayoutFBExit);
        loadingText = exitDialog.findViewById(R.id.tvNativePlaceholderExit);
        // Cancel just dismisses the popup; Discard goes through EditorExitListener.
        exitDialog.findViewById(R.id.tvCancel).setOnClickListener(new EditorDialogDismissListener(this));
        exitDialog.findViewById(R.id.tvDiscard).setOnClickListener(new EditorExitListener(this));

        bannerLoadingText = findViewById(R.id.tvBannerPlaceholder);
        bannerContainer = findViewById(R.id.llBanner);
        adLayout = findViewById(R.id.rl_ad);
        // Ads only with a network; each listener gets its own remote-config fetch.
        if (MyApp.isNetworkAvailable(this)) {
            // The ad area and exit placeholder are shown before any config arrives; without a
            // network both keep their layout visibility.
            adLayout.setVisibility(View.VISIBLE);
            loadingText.setVisibility(View.VISIBLE);
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new EditorAdConfigListener(this));
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new EditorBannerAdLoader(this));
            MyApp.remoteConfig.fetchAndActivate().addOnCompleteListener(this, new NativePopupCompleteListener(this));
        }

        // Runs last so every view and listener exists before the image is set; it may also finish
        // the activity if the photo cannot be decoded.
        loadPhoto();
    }

    /** The sticker layer: corner icons, its listener, the sticker pages and the text button. */
    public void setUpStickers() {
        // Each icon pairs a drawable with a number and a name, and each gets an action object that
        // runs when that icon is used on the selected sticker.
        StickerAction delete = new StickerAction(getDrawable(R.drawable.ic_outline_close), 0, "DELETE");
        delete.action = new DeleteAction();
        StickerAction scale = new StickerAction(getDrawable(R.drawable.ic_outline_scale), 3, "SCALE");
        scale.action = new ScaleAction();
        StickerAction flip = new StickerAction(getDrawable(R.drawable.ic_outline_flip), 1, "FLIP");
        flip.action = new FlipAction();
        StickerAction edit = new StickerAction(getDrawable(R.drawable.ic_outline_edit), 1, "EDIT");
        edit.action = new EditAction();
        StickerAction rotate = new StickerAction(getDrawable(R.drawable.ic_outline_rotate), 3, "ROTATE");
        // The rotate icon gets a ScaleAction, so dragging it runs the same action as the scale
        // icon.
        rotate.action = new ScaleAction();
        photoView.setIcons(Arrays.asList(delete, scale, flip, edit, rotate));
        // Without this flag the view would not show the corner icons around the selected sticker.
        photoView.showIcons = true;
        // Sticker events from the view go to EditorStickerListener, which holds this activity.
        photoView.listener = new EditorStickerListener(this);

        addTextLayout = findViewById(R.id.addTextLayout);
        findViewById(R.id.tvAddText).setOnClickListener(new EditorAddTextClickListener(this));
        stickerPanel = findViewById(R.id.stickerPanel);
        stickerProgress = findViewById(R.id.sbStickerAlpha);
        // The alpha bar stays hidden until a sticker needs it; closeStickerTool hides it again.
        stickerProgress.setOnSeekBarChangeListener(new EditorStickerOpacityListener(this));
        ViewPager pager = findViewById(R.id.stickerViewPager);
        pager.setAdapter(new StickerPagerAdapter(this));
        RecyclerTabLayout tabs = findViewById(R.id.stickerTabs);
        // The tab adapter is given the pager so selecting a tab can move the pages.
        tabs.setUpWithAdapter(new StickerTabAdapter(pager, getApplicationContext()));
        tabs.setPositionThreshold(0.5f);
        BitmapProcessor.selectStickerTab(getApplicationContext(), 0);

        // Reports keyboard height changes to EditorNotchHeightListener; it is resumed and paused
        // along with the activity.
        keyboardHeightProvider = new KeyboardHeightProvider(this);
        keyboardHeightProvider.listeners.add(new EditorNotchHeightListener(this));
    }

    /** The overlay panel (six tabs, intensity bar) and the adjust panel (items, degree bar). */
    public void setUpFilterTools() {
        overlayLayout = findViewById(R.id.overlayLayout);
        overlayLoadingView = findViewById(R.id.overlayLoadingView);
        intensitySeekBar = findViewById(R.id.sbOverlayIntensity);
        // The intensity bar feeds the overlay strength to the photo view through
        // EditorOverlayIntensityListener; OverlayTask sets it to 50 when the panel opens.
        intensitySeekBar.setOnSeekBarChangeListener(new EditorOverlayIntensityListener(this));
        // The overlay and adjust panels each have their own compare button, handled by the same
        // listener class as the main one.
        findViewById(R.id.ivCompareOverlay).setOnTouchListener(new EditorCompareTouchListener(this));
        firstPanel = tabPanel1 = panel1 = panelMain = findViewById(R.id.rvOverlay1);
        secondPanel = tabPanel2 = panel2 = panelSecondary = findViewById(R.id.rvOverlay2);
        thirdPanel = tabPanel3 = panel3 = panelThird = findViewById(R.id.rvOverlay3);
        fourthPanel = tabPanel4 = panel4 = panelTab1 = findViewById(R.id.rvOverlay4);
        fifthPanel = tabPanel5 = panel5 = panelTab0 = findViewById(R.id.rvOverlay5);
        sixthPanel = tabPanel6 = panel6 = panelTab2 = findViewById(R.id.rvOverlay6);
        firstTabText = tabText1 = tab1 = tabLabelOne = findViewById(R.id.tvOverlayTab1);
        secondTabText = tabText2 = tab2 = tabLabelTwo = findViewById(R.id.tvOverlayTab2);
        thirdTabText = tabText3 = tab3 = tabLabelThree = findViewById(R.id.tvOverlayTab3);
        fourthTabText = tabText4 = tab4 = tabLabelFour = findViewById(R.id.tvOverlayTab4);
        fifthTabText = tabText5 = tab5 = tabLabelFive = findViewById(R.id.tvOverlayTab5);
        sixthTabText = tabText6 = tab6 = tabLabelSix = findViewById(R.id.tvOverlayTab6);
        firstTabIndicator = tabIndicator1 = subPanel1 = subPanelA = findViewById(R.id.overlayTabIndicator1);
        secondTabIndicator = tabIndicator2 = subPanel2 = subPanelB = findViewById(R.id.overlayTabIndicator2);
        thirdTabIndicator = tabIndicator3 = subPanel3 = subPanelC = findViewById(R.id.overlayTabIndicator3);
        fourthTabIndicator = tabIndicator4 = subPanel4 = subPanelD = findViewById(R.id.overlayTabIndicator4);
        fifthTabIndicator = tabIndicator5 = subPanel5 = subPanelE = findViewById(R.id.overlayTabIndicator5);
        sixthTabIndicator = tabIndicator6 = subPanel6 = subPanelF = findViewById(R.id.overlayTabIndicator6);
        // Only the layout managers are set here; each list gets its OverlayAdapter later, when its
        // OverlayTask finishes.
        for (RecyclerView list : new RecyclerView[]{firstPanel, secondPanel, thirdPanel, fourthPanel, fifthPanel, sixthPanel}) {
            list.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        }
        // Tab 1's click listener is also fired by the category 0 OverlayTask, so the panel opens
        // with that tab selected.
        findViewById(R.id.overlayTab1).setOnClickListener(new EditorLightTabClickListener(this));
        findViewById(R.id.overlayTab2).setOnClickListener(new EditorColorTabClickListener(this));
        findViewById(R.id.overlayTab3).setOnClickListener(new EditorRetroTabClickListener(this));
        findViewById(R.id.overlayTab4).setOnClickListener(new EditorMonoTabClickListener(this));
        findViewById(R.id.overlayTab5).setOnClickListener(new EditorMoodTabClickListener(this));
        findViewById(R.id.overlayTab6).setOnClickListener(new EditorToneTabClickListener(this));

        adjustLayout = findViewById(R.id.adjustLayout);
        adjustSeekBar = findViewById(R.id.adjustSeekBar);
        // The degree bar runs from -50 to 50, with 0 in the middle as the neutral value.
        adjustSeekBar.setDegreeRange(-50, 50);
        adjustSeekBar.setScrollingListener(new EditorAdjustSeekListener(this));
        findViewById(R.id.ivCompareAdjust).setOnTouchListener(new EditorCompareTouchListener(this));
        adjustList = findViewById(R.id.rvAdjust);
        // No adapter is set yet; showAdjustLayout attaches a fresh one each time the tool opens.
        adjustList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
    }

    /** The adjust tool (24) with every item back at its neutral value. */
    public void showAdjustLayout() {
        // A new adapter each time throws away the values set during the last adjust session.
        adjustAdapter = new AdjustAdapter(this, adjustSeekBar);
        adjustList.setAdapter(adjustAdapter);
        adjustSeekBar.setCurrentDegrees(0);
        // The adjust tool reuses the panel opener with mode 24.
        openStickerTool(24, adjustLayout);
    }

    /** Leaves the overlay or adjust tool; true makes the previewed photo the new photo. */
    public void closeFilterTool(boolean keep) {
        // A one-element array lets the callback hand back the filtered bitmap; it is read before
        // the effect is cleared below, which would otherwise remove the effect from the result.
        final Bitmap[] result = new Bitmap[1];
        photoView.getGLSurfaceView().getResultBitmap(new BitmapArrayCallback(result));
        // Clearing the effect and putting intensity back to 1.0 leaves the view showing the plain
        // image when the tool is cancelled.
        photoView.setFilterEffect("");
        photoView.setFilterIntensity(1.0f);
        // If keep is false, or the slot is still null here, the image stays unchanged and only the
        // cleared effect remains.
        if (keep && result[0] != null) {
            photoView.setImageSource(result[0]);
        }
        // Both panels are hidden because one method closes both the overlay and adjust tools.
        overlayLayout.setVisibility(View.GONE);
        adjustLayout.setVisibility(View.GONE);
        resetDrawPanel();
        refreshEditorState();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The keyboard height provider follows the activity's lifecycle, paused and resumed with
        // it.
        keyboardHeightProvider.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        keyboardHeightProvider.pause();
    }

    /** A sticker picked in the sticker pages goes onto the photo. */
    @Override
    public void onImageSelected(int place, Bitmap bitmap) {
        // place is not used; the bitmap is wrapped in a drawable with this activity's resources
        // and added as a new sticker.
        photoView.addSticker(new ImageSticker(new BitmapDrawable(getResources(), bitmap)));
    }

    /** The text (16) or sticker (21) tool: its panel under the photo, the draw header on top. */
    public void openStickerTool(int mode, View panel) {
        // The mode is set before the panel shows, so back and apply already treat the screen as
        // this tool.
        currentMode = mode;
        hideBottomTools();
        panel.setVisibility(View.VISIBLE);
        showEditControls(true);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageContainer.getLayoutParams();
        // The image area now ends at the top of the panel, so the photo shrinks to sit above it;
        // resetDrawPanel points it back at mainToolsLayout.
        params.bottomToTop = panel.getId();
        imageContainer.setLayoutParams(params);
    }

    /** Draws the stickers into a copy of the photo, scaled from the view to the bitmap. */
    public Bitmap drawStickers(Bitmap bitmap) {
        // A mutable ARGB_8888 copy is needed for the Canvas, and it leaves the given bitmap
        // untouched.
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        // With a width of 0 the scale below would be infinite, so the copy is returned without
        // stickers.
        if (photoView.getWidth() == 0) {
            return result;
        }
        Canvas canvas = new Canvas(result);
        // Sticker positions are in view pixels; for example a 2000 by 1500 bitmap in a 1000 by 750
        // view scales both axes by 2, so a sticker at view x 100 lands at bitmap x 200.
        canvas.scale(result.getWidth() / (float) photoView.getWidth(), result.getHeight() / (float) photoView.getHeight());
        for (Sticker sticker : photoView.getStickers()) {
            // Stickers marked invisible are left out of the merged image.
            if (sticker.visible) {
                sticker.draw(canvas);
            }
        }
        return result;
    }

    /** Leaves the text or sticker tool; true keeps the stickers in the photo. */
    public void closeStickerTool(boolean keep) {
        // With no stickers the photo is not copied at all.
        if (keep && !photoView.getStickers().isEmpty()) {
            photoView.setImageSource(drawStickers(photoView.getCurrentBitmap()));
        }
        // The stickers are cleared in both cases; if they stayed after merging, they would be
        // drawn again on top of the merged image.
        photoView.getStickers().clear();
        photoView.setHandlingSticker(null);
        stickerProgress.setVisibility(View.GONE);
        addTextLayout.setVisibility(View.GONE);
        stickerPanel.setVisibility(View.GONE);
        resetDrawPanel();
        refreshEditorState();
    }

    /** Opens the first picked photo, scaled down to at most 2048 px on its long side. */
    public void loadPhoto() {
        // A missing extra, an empty list or a null first path all leave bitmap null, which leads
        // to the toast and finish below.
        ArrayList<String> paths = getIntent().getStringArrayListExtra("SELECTED_PHOTOS");
        Bitmap bitmap = null;
        if (paths != null && !paths.isEmpty() && paths.get(0) != null) {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            // The first decode reads only the size, without allocating pixels, to choose the
            // sample size.
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(paths.get(0), bounds);
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // The sample size doubles until the long side fits: a 5000 by 3000 photo goes 5000,
            // then 2500 at size 2, then 1250 at size 4, which stops the loop. If the file cannot
            // be read, outWidth and outHeight stay at -1, the loop is skipped, and the second
            // decode returns null.
            while (Math.max(bounds.outWidth, bounds.outHeight) / options.inSampleSize > 2048) {
                options.inSampleSize *= 2;
            }
            bitmap = BitmapFactory.decodeFile(paths.get(0), options);
        }
        if (bitmap == null) {
            Toast.makeText(this, R.string.photo_not_loaded, Toast.LENGTH_SHORT).show();
            // finish plus return means the layout fitter is never posted for a photo that failed
            // to load.
            finish();
            return;
        }
        // The loading view is shown before the image is set, and nothing in this method hides it
        // again.
        showLoading(true);
        photoView.setImageSource(bitmap);
        // Sized to the photo once the container has its height.
        imageContainer.post(new EditorLayoutFitter(this));
    }

    /** Shows the draw tool strip (paint, magic, neon, mosaic) over the main tools. */
    public void showToolOptions() {
        // The main tools are hidden so the draw strip can slide into their place.
        mainToolsLayout.setVisibility(View.GONE);
        // each draw tool hides the strip when it opens
        effectToolsLayout.setVisibility(View.VISIBLE);
        // toolsWrapper slides up from its own height; onBackPressed checks its visibility to tell
        // whether the strip is open.
        viewSlideUp(toolsWrapper);
    }

    /** Back from the draw tool strip to the main tools. */
    public void showTools() {
        // The strip slides down first, and the runnable posted on mainToolsLayout brings back the
        // main tools on a later pass.
        viewSlideDown(toolsWrapper);
        mainToolsLayout.post(new EditorSlideUpRunnable(this));
    }

    /** The apply button: merges the open brush panel's strokes, or the stickers, into the photo. */
    public void handleActionClick() {
        // Text and sticker modes apply by merging stickers, with no brush work.
        if (currentMode == 16 || currentMode == 21) {
            closeStickerTool(true);
            return;
        }
        // Overlay and adjust modes keep the filtered preview as the new photo.
        if (currentMode == 23 || currentMode == 24) {
            closeFilterTool(true);
            return;
        }
        // Any other mode is treated as an open brush panel: the loading view shows while the
        // strokes are merged.
        showLoading(true);
        int drawMode = photoView.brushDrawingView.drawMode;
        // drawMode picks the applier: 2 magic brush, 3 rainbow brush, and any other value, 1
        // included, the paint brush.
        Runnable apply = drawMode == 2 ? new EditorMagicBrushApplier(this)
                : drawMode == 3 ? new EditorRainbowBrushApplier(this) : new EditorPaintBrushApplier(this);
        // Posted on the view so the merge runs after this click handler has returned.
        photoView.post(apply);
    }

    public void viewSlideUp(View view) {
        // The view is made visible first, so the animation has something to show.
        view.setVisibility(View.VISIBLE);
        // The slide starts one view height below and ends in place; a view that has never been
        // laid out has height 0 and just appears.
        TranslateAnimation animation = new TranslateAnimation(0, 0, view.getHeight(), 0);
        animation.setDuration(200);
        view.startAnimation(animation);
    }

    public void viewSlideDown(View view) {
        // Hidden views are skipped, so calling this twice does not animate a view that is already
        // gone.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        TranslateAnimation animation = new TranslateAnimation(0, 0, 0, view.getHeight());
        animation.setDuration(200);
        view.startAnimation(animation);
        // Visibility goes to GONE as soon as the animation starts.
        view.setVisibility(View.GONE);
    }

    public void hideBottomTools() {
        mainToolsLayout.setVisibility(View.GONE);
    }

    /** true: the draw header (close, apply) replaces the main header. */
    public void showEditControls(boolean show) {
        drawHeaderLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        mainHeaderLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    public void showLoading() {
        // Shorthand used where a tool starts background work, as in openTool for the colour tool.
        showLoading(true);
    }

    public void showLoading(boolean show) {
        // GONE rather than INVISIBLE, so the hidden loading view takes no layout space.
        loadingView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /** Back to the main tools after an edit. */
    public void refreshEditorState() {
        // Mode 1 means the main tools again, so the next back press goes to the strip or the exit
        // popup.
        currentMode = 1;
        // Brush drawing is switched off so touches on the photo stop painting after the tool
        // closes.
        photoView.setBrushDrawingMode(false);
        photoView.requestLayout();
    }

    public void prepareBrush() {
        PaintColorAdapter colors = (PaintColorAdapter) toolPanel.getAdapter();
        // The colour string comes from the paint adapter's list at its selected index;
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        photoView.brushDrawingView.setBrushColor(Color.parseColor(colors.colors.get(colors.selectedIndex)));
        // Progress 20 gives a brush size of 25 through the +5 offset, and opacity 100 gives 255 in
        // updateBrushLayout.
        brushSizeSeekBar.setProgress(20);
        opacitySeekBar.setProgress(100);
        eraserSizeSeekBar.setProgress(20);
        // Ends in the brush sub-mode, with draw mode 1.
        selectPaintBrush();
    }

    public void prepareMagicBrush() {
        PaintColorAdapter colors = (PaintColorAdapter) magicColorsLayout.getAdapter();
        // Same colour lookup as prepareBrush, but from the magic colour list's own adapter.
        photoView.brushDrawingView.setBrushColor(Color.parseColor(colors.colors.get(colors.selectedIndex)));
        magicSizeSeekBar.setProgress(20);
        magicOpacitySeekBar.setProgress(100);
        // Unlike the other two prepare methods it selects no sub-mode, so the brush draw mode is
        // left as it was.
        magicEraserSeekBar.setProgress(20);
    }

    public void prepareEraser() {
        // Despite the name, it resets the rainbow panel's three bars and then selects the rainbow
        // brush.
        effectBrushSizeSeekBar.setProgress(20);
        paintOpacitySeekBar.setProgress(100);
        effectEraserSizeSeekBar.setProgress(20);
        selectRainbowBrush();
    }

    /** The brush settings of the open panel go to the brush, after the panel is shown. */
    public void updateBrushLayout() {
        // Brush drawing is switched on before size and opacity are set.
        photoView.setBrushDrawingMode(true);
        if (currentMode == 3) {
            // The magic brush starts from its own bars.
            photoView.setBrushSize(magicSizeSeekBar.getProgress() + 5);
            // Percent to alpha by integer math: 100 gives 255, and 50 gives 127 because 12750 /
            // 100 rounds down.
            photoView.brushView.setMagicOpacity(magicOpacitySeekBar.getProgress() * 255 / 100);
        } else if (currentMode == 19) {
            photoView.setBrushSize(effectBrushSizeSeekBar.getProgress() + 5);
            photoView.brushView.setPaintOpacity(paintOpacitySeekBar.getProgress() * 255 / 100);
        } else {
            photoView.setBrushSize(brushSizeSeekBar.getProgress() + 5);
            photoView.brushView.setPaintOpacity(opacitySeekBar.getProgress() * 255 / 100);
        }
        // The eraser always starts at 20, whatever the eraser bars show.
        photoView.setEraserSize(20);
    }

    /** After an apply or a cancel: every brush panel closed, the main tools back. */
    public void resetDrawPanel() {
        // All three brush panels are hidden, whichever one was open.
        brushLayout.setVisibility(View.GONE);
        magicBrushLayout.setVisibility(View.GONE);
        eraserLayout.setVisibility(View.GONE);
        drawHeaderLayout.setVisibility(View.GONE);
        // The draw strip is hidden here without the slide animation.
        toolsWrapper.setVisibility(View.GONE);
        mainHeaderLayout.setVisibility(View.VISIBLE);
        mainToolsLayout.setVisibility(View.VISIBLE);
        // The photo area is anchored above the main tools again, undoing openStickerTool's anchor;
        // currentMode is left alone and is reset by refreshEditorState.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) imageContainer.getLayoutParams();
        params.bottomToTop = R.id.mainToolsLayout;
        imageContainer.setLayoutParams(params);
    }

    /** The brush sub-mode of the paint panel: size bar and colours. */
    public void selectPaintBrush() {
        // Draw mode 1 is what handleActionClick later reads to choose the paint applier.
        photoView.brushDrawingView.setDrawMode(1);
        // The size follows the bar plus 5, the same offset updateBrushLayout uses.
        photoView.setBrushSize(brushSizeSeekBar.getProgress() + 5);
        toolPanel.setVisibility(View.VISIBLE);
        brushSizeLayout.setVisibility(View.VISIBLE);
        brushSizeSeekBar.setVisibility(View.VISIBLE);
        // Only the brush size row stays visible; the opacity and eraser rows are shown by their
        // own listeners.
        opacityLayout.setVisibility(View.GONE);
        eraserSizeLayout.setVisibility(View.GONE);
        brushModeTitle.setText("Brush");
        // Only the brush icon shows its selected drawable; the other two are set back to plain.
        brushIcon.setImageResource(R.drawable.ic_brush_select);
        opacityIcon.setImageResource(R.drawable.ic_opacity);
        eraserIcon.setImageResource(R.drawable.ic_eraser);
    }

    /** The brush sub-mode of the rainbow panel. */
    public void selectRainbowBrush() {
        // Draw mode 3 makes handleActionClick pick the rainbow applier.
        photoView.brushDrawingView.setDrawMode(3);
        photoView.setBrushSize(effectBrushSizeSeekBar.getProgress() + 5);
        effectControlsLayout.setVisibility(View.VISIBLE);
        paintColorsLayout.setVisibility(View.VISIBLE);
        effectBrushSizeSeekBar.setVisibility(View.VISIBLE);
        // In brush sub-mode only the size bar and its indicator are visible; the opacity and
        // eraser bars and indicators are hidden.
        paintOpacitySeekBar.setVisibility(View.GONE);
        effectEraserSizeSeekBar.setVisibility(View.GONE);
        effectBrushIndicator.setVisibility(View.VISIBLE);
        paintOpacityIndicator.setVisibility(View.GONE);
        effectEraserIndicator.setVisibility(View.GONE);
        effectToolTitle.setText("Brush");
        effectBrushIcon.setImageResource(R.drawable.ic_brush_select);
        paintOpacityIcon.setImageResource(R.drawable.ic_opacity);
        effectEraserIcon.setImageResource(R.drawable.ic_eraser);
    }

    /**
     * Back closes the open brush panel without its strokes, or the draw tool strip; on the main
     * tools it asks whether to discard the edits.
     */
    @Override
    public void onBackPressed() {
        // Mode 0 falls through to the default back handling, which closes the activity.
        if (currentMode == 0) {
            super.onBackPressed();
        } else if (currentMode == 1) {
            // With the draw strip open, back only closes the strip.
            if (toolsWrapper.getVisibility() == View.VISIBLE) {
                showTools();
            } else {
                // The popup's Discard button goes through EditorExitListener; Cancel just
                // dismisses it.
                exitDialog.show();
            }
        } else if (currentMode == 16 || currentMode == 21) {
            // Back from text or stickers drops the stickers without merging them.
            closeStickerTool(false);
        } else if (currentMode == 23 || currentMode == 24) {
            // Back from overlays or adjust drops the preview and keeps the old photo.
            closeFilterTool(false);
        } else {
            // Any other mode counts as a brush panel: its strokes are cleared before the panels
            // close, so nothing is merged.
            photoView.clearDrawing();
            resetDrawPanel();
            refreshEditorState();
        }
    }

    /** Saves the edited photo, then opens the share screen with its path. */
    public void proceed() {
        // SaveTask shows the loading view, writes the bitmap in the background, then starts the
        // share screen.
        new SaveTask().execute(photoView.getCurrentBitmap());
    }

    public void loadInterstitialAd(Activity activity, String unitId) {
        // A null unit id means the ad config is not ready, so it is loaded instead and no ad is
        // requested.
        if (unitId == null) {
            MyApp.loadAdConfig();
            return;
        }
        // The load result goes to EditorAdsHost, which keeps the ad in a static field.
        InterstitialAd.load(activity, unitId, new AdRequest.Builder().build(), new EditorAdsHost(this));
    }

    /** Keeps the loaded interstitial for the save button; a dismissed ad goes on to the save. */
    public static class EditorAdsHost extends InterstitialAdLoadCallback {
        public final EditorActivity activity;

        public EditorAdsHost(EditorActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onAdLoaded(@NonNull InterstitialAd ad) {
            // AdManager.interstitialAds is static, so the ad is shared rather than tied to this
            // activity instance.
            AdManager.interstitialAds = ad;
            // The full-screen callback gets this host and through it the activity, so it can
            // continue after the ad.
            ad.setFullScreenContentCallback(new EditorAdCallback(this));
        }

        @Override
        public void onAdFailedToLoad(@NonNull LoadAdError error) {
            // A failed load clears the slot so no earlier ad stays in it.
            AdManager.interstitialAds = null;
        }
    }

    /** Writes the bitmap to a JPEG in the app's pictures folder; null path on failure. */
    public class SaveTask extends AsyncTask<Bitmap, Void, String> {
        @Override
        public void onPreExecute() {
            showLoading(true);
        }

        @Override
        public String doInBackground(Bitmap... bitmaps) {
            try {
                // Locale.ENGLISH keeps the timestamp digits ASCII on any device locale; the name
                // has second precision, for example 20xx0101_120000.
                String time = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.ENGLISH).format(new Date());
                File file = ImageUtils.saveBitmap(EditorActivity.this, bitmaps[0], time, "Photo Editor Lab");
                return file.getAbsolutePath();
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        public void onPostExecute(String path) {
            // The share screen opens even when the save failed, in which case the path extra is
            // null.
            showLoading(false);
            Intent intent = new Intent(EditorActivity.this, PhotoShareActivity.class);
            intent.putExtra("path", path);
            startActivity(intent);
        }
    }

    /** The mosaic tool: a copy of the photo for the mosaic dialog. */
    public class MosaicTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... voids) {
            // The copy is made off the UI thread so the dialog works on its own mutable bitmap and
            // not the view's image.
            return photoView.getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, true);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            MosaicFragment dialog = new MosaicFragment();
            dialog.originalBitmap = bitmap;
            dialog.callback = EditorActivity.this;
            // openToolDialog hides the loading view and closes the draw strip before showing the
            // dialog.
            openToolDialog(dialog);
        }
    }

    /** The colour-effect tool: a copy of the photo for the colour dialog. */
    public class ColoredTask extends AsyncTask<Void, Void, Bitmap> {
        @Override
        public Bitmap doInBackground(Void... voids) {
            // Same background copy as MosaicTask; openTool shows the loading view before starting
            // this task, and openToolDialog hides it.
            return photoView.getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, true);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            ColoredDialogFragment dialog = new ColoredDialogFragment();
            dialog.sourceBitmap = bitmap;
            dialog.host = EditorActivity.this;
            openToolDialog(dialog);
        }
    }

    /** Shows a tool dialog over the main tools; its result comes back through applyResult. */
    public void openToolDialog(DialogFragment dialog) {
        // Hides the loading view shown by the tasks that lead here.
        showLoading(false);
        // The draw strip slides away and the main tools come back behind the dialog.
        showTools();
        // The dialog's simple class name serves as its fragment tag.
        dialog.show(getSupportFragmentManager(), dialog.getClass().getSimpleName());
    }

    /** A tool dialog's or effect screen's result becomes the new image. */
    @Override
    public void applyResult(Bitmap bitmap) {
        // Every dialog result and effect screen result goes through here, and currentMode returns
        // to 1.
        photoView.setImageSource(bitmap);
        refreshEditorState();
    }

    @Override
    public void onCropped(Bitmap bitmap) {
        // The crop result takes the same path as the other dialogs.
        applyResult(bitmap);
    }

    /**
     * The strip's tools that its click listener has no branch for: the in-screen panels and the
     * tool dialogs, each dialog on the current image.
     */
    public void openTool(int toolType) {
        // The current bitmap is read once for every branch and passed to the dialogs as is,
        // without a copy here.
        Bitmap bitmap = photoView.getCurrentBitmap();
        if (toolType == 16) {
            openStickerTool(16, addTextLayout);
            // Clicking Add Text right after the panel opens starts text entry at once.
            findViewById(R.id.tvAddText).performClick();
        } else if (toolType == 21) {
            openStickerTool(21, stickerPanel);
        } else if (toolType == 24) {
            showAdjustLayout();
        } else if (toolType == 18) {
            // The colour tool copies the photo in ColoredTask first, with the loading view showing
            // meanwhile.
            showLoading();
            new ColoredTask().execute();
        } else if (toolType == 20) {
            CropDialogFragment dialog = new CropDialogFragment();
            dialog.sourceBitmap = bitmap;
            dialog.callback = this;
            openToolDialog(dialog);
        } else if (toolType == 28) {
            RatioDialog dialog = new RatioDialog();
            dialog.sourceBitmap = bitmap;
            // The ratio dialog also gets a blurred version made by BitmapProcessor.
            dialog.blurBitmap = BitmapProcessor.createBlurredBitmap(bitmap);
            dialog.listener = this;
            openToolDialog(dialog);
        } else if (toolType == 25) {
            MirrorDialogFragment dialog = new MirrorDialogFragment();
            dialog.previewBitmap = bitmap;
            dialog.editorHost = this;
            openToolDialog(dialog);
        } else if (toolType == 36) {
            FrameFragment dialog = new FrameFragment();
            dialog.sourceBitmap = bitmap;
            dialog.callback = this;
            openToolDialog(dialog);
        } else if (toolType == 26) {
            HslDialog dialog = new HslDialog();
            dialog.sourceBitmap = bitmap;
            dialog.listener = this;
            openToolDialog(dialog);
        } else if (toolType == 32) {
            // The photo in colour inside the shape, a gray copy around it.
            SplashDialogFragment dialog = new SplashDialogFragment();
            dialog.sourceBitmap = bitmap;
            // hasSplash is set together with the gray copy.
            dialog.hasSplash = true;
            dialog.splashBitmap = BitmapProcessor.applyFilter(bitmap, "@adjust saturation 0");
            dialog.listener = this;
            openToolDialog(dialog);
        }
    }

    /**
     * Hands a copy of the current image to a full-screen effect screen through BitmapHolder; the
     * screen gives its result back there (onActivityResult).
     */
    public class EffectScreenTask extends AsyncTask<Void, Void, Bitmap> {
        /**
         * The screen class to start, and the request code that comes back in onActivityResult.
         */
        public final Class<?> screen;
        public final int requestCode;

        public EffectScreenTask(Class<?> screen, int requestCode) {
            this.screen = screen;
            this.requestCode = requestCode;
        }

        @Override
        public Bitmap doInBackground(Void... voids) {
            // A mutable copy is made in the background, so the effect screen never works on the
            // view's own bitmap.
            return photoView.getCurrentBitmap().copy(Bitmap.Config.ARGB_8888, true);
        }

        @Override
        public void onPostExecute(Bitmap bitmap) {
            // The image is passed through the static BitmapHolder rather than the intent, and the
            // screen hands its result back the same way.
            BitmapHolder.bitmap = bitmap;
            startActivityForResult(new Intent(EditorActivity.this, screen), requestCode);
            // Custom enter and exit animations replace the default transition.
            overridePendingTransition(R.anim.enter, R.anim.exit);
        }
    }

    /**
     * Each subclass pairs one effect screen with its request code, 901 through 907;
     * onActivityResult handles all of them the same way.
     */
    public class MotionScreenTask extends EffectScreenTask {
        public MotionScreenTask() {
            super(MotionLayout.class, 901);
        }
    }

    public class ArtScreenTask extends EffectScreenTask {
        public ArtScreenTask() {
            super(ArtLayout.class, 902);
        }
    }

    public class BlurScreenTask extends EffectScreenTask {
        public BlurScreenTask() {
            super(BlurLayout.class, 903);
        }
    }

    public class DripScreenTask extends EffectScreenTask {
        public DripScreenTask() {
            super(DripLayout.class, 904);
        }
    }

    public class NeonScreenTask extends EffectScreenTask {
        public NeonScreenTask() {
            super(NeonLayout.class, 905);
        }
    }

    public class WingScreenTask extends EffectScreenTask {
        public WingScreenTask() {
            super(WingLayout.class, 906);
        }
    }

    public class PixLabScreenTask extends EffectScreenTask {
        public PixLabScreenTask() {
            super(PixLabLayout.class, 907);
        }
    }

    /** An effect screen's result ("MESSAGE" = "done", the image in BitmapHolder) becomes the new image. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The loading view is hidden and the main tools come back on any result, cancel included.
        showLoading(false);
        mainToolsLayout.setVisibility(View.VISIBLE);
        // The image is taken only if the screen reports RESULT_OK, sets "MESSAGE" to "done" and
        // leaves a bitmap in BitmapHolder.
        if (resultCode == RESULT_OK && data != null && "done".equals(data.getStringExtra("MESSAGE"))
                && BitmapHolder.bitmap != null) {
            applyResult(BitmapHolder.bitmap);
        }
    }

    /** Builds one overlay tab's thumbnails from a small copy of the photo, then its list. */
    public class OverlayTask extends AsyncTask<Void, Void, List<Bitmap>> {
        /**
         * category indexes FilterUtils.getOverlays; list is the panel that will show its
         * thumbnails.
         */
        public final int category;
        public final RecyclerView list;

        public OverlayTask(int category, RecyclerView list) {
            this.category = category;
            this.list = list;
        }

        @Override
        public void onPreExecute() {
            // The first task opens the panel (23) on its first tab at half intensity.
            if (category == 0) {
                openStickerTool(23, overlayLayout);
                // Clicking tab 1 runs its tab listener so the first tab is selected, and the bar
                // is then set to 50.
                findViewById(R.id.overlayTab1).performClick();
                intensitySeekBar.setProgress(50);
            }
        }

        @Override
        public List<Bitmap> doInBackground(Void... voids) {
            // The photo is read in the background when the task runs, so each tab's thumbnails
            // come from the image at that moment.
            Bitmap photo = photoView.getCurrentBitmap();
            // Thumbnails are 120 px wide with the photo's aspect ratio: a 4000 by 3000 photo gives
            // 120 by 90. For a very wide photo such as 2000 by 10, 120 * 10 / 2000 is 0, and
            // Math.max raises it to 1 px.
            Bitmap thumb = Bitmap.createScaledBitmap(photo, 120, Math.max(1, 120 * photo.getHeight() / photo.getWidth()), true);
            List<Bitmap> bitmaps = new ArrayList<>();
            for (FilterUtils.FilterItem item : FilterUtils.getOverlays(category)) {
                // Each overlay of the category is applied to the same thumbnail at full intensity,
                // in list order.
                bitmaps.add(CGENativeLibrary.filterImage_MultipleEffects(thumb, item.type, 1.0f));
            }
            return bitmaps;
        }

        @Override
        public void onPostExecute(List<Bitmap> bitmaps) {
            // getOverlays is called again for the adapter, so its items match the thumbnails by
            // position.
            list.setAdapter(new OverlayAdapter(bitmaps, EditorActivity.this, EditorActivity.this, FilterUtils.getOverlays(category)));
            // Only the category 5 task hides the loading view.
            if (category == 5) {
                overlayLoadingView.setVisibility(View.GONE);
            }
        }
    }

    public class FirstOverlayTask extends OverlayTask {
        public FirstOverlayTask() {
            // firstPanel is read when the task is constructed, so these tasks must be created
            // after setUpFilterTools has bound the panels, or the list is null; the five classes
            // below do the same for categories 1 to 5.
            super(0, firstPanel);
        }
    }

    public class SecondOverlayTask extends OverlayTask {
        public SecondOverlayTask() {
            super(1, secondPanel);
        }
    }

    public class ThirdOverlayTask extends OverlayTask {
        public ThirdOverlayTask() {
            super(2, thirdPanel);
        }
    }

    public class FourthOverlayTask extends OverlayTask {
        public FourthOverlayTask() {
            super(3, fourthPanel);
        }
    }

    public class FifthOverlayTask extends OverlayTask {
        public FifthOverlayTask() {
            super(4, fifthPanel);
        }
    }

    public class SixthOverlayTask extends OverlayTask {
        public SixthOverlayTask() {
            super(5, sixthPanel);
        }
    }
}
