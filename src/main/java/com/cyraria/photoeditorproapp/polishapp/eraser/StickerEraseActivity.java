/*
 * Hosts a sticker cut-out screen where the user picks a tool (auto, erase, lasso extract, restore
 * or zoom), tunes it with seek bars, steps through history with undo and redo, and saves. onCreate
 * builds the views through initViews, then after one second shows a tiled backdrop and starts an
 * import on a worker thread behind a modal dialog. Until eraseView is set, onClick rejects every
 * button except back. Tool buttons go through updateToolPanel, which shows one option panel and
 * syncs its offset bar from the view. Saving crops and masks the result to the target size and
 * hands it back through a static field of the layout named by the openFrom extra.
 */
package com.cyraria.photoeditorproapp.polishapp.eraser;

import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import lib.photo.app.core.eraser.ImportDismissListener;
import lib.photo.app.core.eraser.ImportRunnable;
import lib.photo.app.core.eraser.UndoRedoListener;
import lib.photo.app.core.eraser.view.EraseImageView;
import lib.photo.app.core.eraser.view.ZoomTouchListener;
import lib.photo.app.core.util.CrashHandler;
import lib.editor.app.core.utils.ImageUtils;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.BaseActivity;
import com.cyraria.photoeditorproapp.polishapp.layout.ArtLayout;
import com.cyraria.photoeditorproapp.polishapp.layout.DripLayout;
import com.cyraria.photoeditorproapp.polishapp.layout.MotionLayout;
import com.cyraria.photoeditorproapp.polishapp.layout.NeonLayout;
import com.cyraria.photoeditorproapp.polishapp.layout.WingLayout;

/**
 * Implements View.OnClickListener so that one onClick handles every toolbar and tool button;
 * initViews registers this activity on each of them.
 */
public class StickerEraseActivity extends BaseActivity implements View.OnClickListener {

    public EraseImageView eraseView;
    public LinearLayout autoPanel;
    public LinearLayout eraserPanel;
    public LinearLayout lassoCutPanel;
    public RelativeLayout insideCutButton;
    public RelativeLayout outsideCutButton;
    public RelativeLayout seekBarLayout;
    public RelativeLayout autoButton;
    public RelativeLayout eraserButton;
    public RelativeLayout extractButton;
    public RelativeLayout restoreButton;
    public RelativeLayout zoomButton;
    public ImageView undoView;
    public ImageView redoView;
    public ImageView backView;
    public ImageView saveView;
    public ImageView bgCoverView;
    public ImageView undoViewAlt;
    /**
     * Static, so it outlives this activity instance; onDestroy only drops the reference.
     */
    public static Bitmap previewBitmap;
    /**
     * Backdrop size in pixels, set once in onCreate: full screen width, and screen height less 120
     * dp. Every background switch reuses it.
     */
    public int tileWidth;
    public int tileHeight;
    public static BitmapShader bitmapShader;
    /**
     * Reset to false in the delayed import runnable just before the import thread starts.
     */
    public boolean imported = false;
    /**
     * Cleared in onCreate before the delayed import runnable reads it, so that runnable takes its
     * plain tbg branch.
     */
    public boolean initialLoad = true;
    /**
     * Tag from the launching intent; on save it picks which layout's static sharedBitmap receives
     * the result.
     */
    public String openFrom;

    public RelativeLayout mainLayout;

    public SeekBar brushOffsetSeekBar;
    public SeekBar brushSizeSeekBar;
    public SeekBar thresholdSeekBar;
    public SeekBar offsetSeekBar;
    public SeekBar extractOffsetSeekBar;

    public TextView brushOffsetText;
    public TextView brushSizeText;
    public TextView offsetText;
    public TextView extractOffsetText;

    /**
     * Static hand-off slot for the saved cut-out, reassigned at each stage of the save pipeline.
     */
    public static Bitmap resultBitmap;
    /**
     * Which backdrop tile is showing, from 1 to 6. Each rlBackground click advances it, 6 wraps
     * back to 1, and onCreate resets it to 1.
     */
    public static int bgStyleIndex = 1;


    /**
     * Applied by bmpMasking as the last save step, on a bitmap already scaled to targetWidth by
     * targetHeight.
     */
    public Bitmap maskBitmap;
    /**
     * Static output size that the save pipeline resizes, crops and scales to; it is not assigned
     * in this class.
     */
    public static int targetWidth;
    public static int targetHeight;

    public RelativeLayout backgroundButton;

    @Override
    public void onClick(View v) {
        // Before eraseView exists, only back is let through; every other id shows the import
        // warning toast and returns. This means every case below except back can dereference
        // eraseView.
        if (eraseView == null) {
            switch (v.getId()) {
                case R.id.ivBack:
                    break;
                default:
                    Toast.makeText(StickerEraseActivity.this, getResources().getString(R.string.import_img_warning), Toast.LENGTH_SHORT).show();
                    return;
            }
        }
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                return;
            case R.id.ivSave:
                resultBitmap = eraseView.getFinalBitmap();
                if (resultBitmap != null) {
                    try {
                        // Pixel value of 42 dp, trimmed from each edge after resizing to the
                        // target plus twice this padding. For example, a 500 by 400 target with a
                        // 126 px padding asks resizeBitmap for 752 by 652, and the crop then
                        // starts at 126,126.
                        int PADDING = ImageUtils.dpToPx(StickerEraseActivity.this, 42);
                        resultBitmap = ImageUtils.resizeBitmap(resultBitmap, targetWidth + PADDING + PADDING, targetHeight + PADDING + PADDING);
                        // The crop size is the resized size minus both paddings, so it matches the
                        // target only if resizeBitmap returned the requested size. The scaled copy
                        // on the next line pins it to exactly targetWidth by targetHeight before
                        // masking.
                        resultBitmap = Bitmap.createBitmap(resultBitmap, PADDING, PADDING, resultBitmap.getWidth() - (PADDING + PADDING), resultBitmap.getHeight() - (PADDING + PADDING));
                        resultBitmap = ImageUtils.bmpMasking(maskBitmap, Bitmap.createScaledBitmap(resultBitmap, targetWidth, targetHeight, true));
                        // The tag is compared ignoring case, and exactly one layout receives the
                        // bitmap. A tag that matches none of them still sets RESULT_OK.
                        if (openFrom.equalsIgnoreCase("openFromNeon")) {
                            NeonLayout.sharedBitmap = resultBitmap;
                        } else if (openFrom.equalsIgnoreCase("openFromDrip")) {
                            DripLayout.sharedBitmap = resultBitmap;
                        } else if (openFrom.equalsIgnoreCase("openFromMotion")) {
                            MotionLayout.sharedBitmap = resultBitmap;
                        } else if (openFrom.equalsIgnoreCase("openFromArt")) {
                            ArtLayout.sharedBitmap = resultBitmap;
                        } else if (openFrom.equalsIgnoreCase("openFromWing")) {
                            WingLayout.sharedBitmap = resultBitmap;
                        }
                        setResult(RESULT_OK);
                        finish();
                        return;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // A null final bitmap closes the screen without calling setResult.
                finish();
                return;
            case R.id.ivUndo:
                // Non-cancelable dialog for the undo. The worker thread only posts the work to the
                // UI thread, then sleeps 500 ms so the dialog stays visible, then dismisses it.
                final ProgressDialog dialog = ProgressDialog.show(StickerEraseActivity.this, "", getString(R.string.undoing) + "...", true);
                dialog.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Step back one history entry and replay the rest onto the base bitmap
                                    EraseImageView view = eraseView;
                                    view.drawingPath = false;
                                    view.setImageBitmap(view.baseBitmap);
                                    int index = view.historyIndex;
                                    // historyIndex is the last applied entry, and -1 means none.
                                    // For example, three entries at index 2 step to index 1, which
                                    // reports 2 undoable and 1 redoable.
                                    if (index >= 0) {
                                        view.historyIndex = index - 1;
                                        view.redrawHistory();
                                        EraseImageView.HistoryListener listener = view.historyListener;
                                        if (listener != null) {
                                            ((UndoRedoListener) listener).onUndoChanged(true, view.historyIndex + 1);
                                            ((UndoRedoListener) view.historyListener).onRedoChanged(true, view.pathOptions.size() - (view.historyIndex + 1));
                                        }
                                        // Stepping back past the first entry leaves -1, so undo is
                                        // reported as disabled with a count of 0.
                                        int newIndex = view.historyIndex;
                                        if (newIndex < 0) {
                                            EraseImageView.HistoryListener current = view.historyListener;
                                            if (current != null) {
                                                ((UndoRedoListener) current).onUndoChanged(false, newIndex + 1);
                                            }
                                        }
                                    }
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialog.dismiss();
                    }
                }).start();
                return;
            case R.id.ivRedo:
                // Uses the same dialog, worker thread and 500 ms pattern as undo.
                final ProgressDialog dialogRedo = ProgressDialog.show(StickerEraseActivity.this, "", getString(R.string.redoing) + "...", true);
                dialogRedo.setCancelable(false);
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Step forward one history entry and replay onto the base bitmap
                                    EraseImageView view = eraseView;
                                    view.drawingPath = false;
                                    // Redo runs only when an entry exists after historyIndex. For
                                    // example, with 3 paths and index 1 it moves to 2 and reports
                                    // 3 undoable and 0 redoable. The check below then disables
                                    // redo, because 2 + 1 reaches the size.
                                    if (view.historyIndex + 1 < view.paths.size()) {
                                        view.setImageBitmap(view.baseBitmap);
                                        view.historyIndex++;
                                        view.redrawHistory();
                                        EraseImageView.HistoryListener listener = view.historyListener;
                                        if (listener != null) {
                                            ((UndoRedoListener) listener).onUndoChanged(true, view.historyIndex + 1);
                                            ((UndoRedoListener) view.historyListener).onRedoChanged(true, view.pathOptions.size() - (view.historyIndex + 1));
                                        }
                                        if (view.historyIndex + 1 >= view.paths.size()) {
                                            EraseImageView.HistoryListener current = view.historyListener;
                                            if (current != null) {
                                                ((UndoRedoListener) current).onRedoChanged(false, view.pathOptions.size() - (view.historyIndex + 1));
                                            }
                                        }
                                    }
                                }
                            });
                            Thread.sleep(500);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        dialogRedo.dismiss();
                    }
                }).start();
                return;
            case R.id.rlOutsideCut:
                // Sets which side of the lasso the view cuts and stops any animation running on
                // both cut buttons.
                eraseView.setInsideCut(false);
                insideCutButton.clearAnimation();
                outsideCutButton.clearAnimation();
                return;
            case R.id.rlInsideCut:
                eraseView.setInsideCut(true);
                insideCutButton.clearAnimation();
                outsideCutButton.clearAnimation();
                return;
            case R.id.rlBackground:
                // Each branch shows the next tile, builds its circle bitmap through
                // getBgCircleBit, and advances the index. Index 1 pairs with tbg, so 1 moves on to
                // tbg1 and 6 wraps back to tbg. Clearing the image first detaches the old tile
                // before the new one is built.
                if (bgStyleIndex == 1) {
                    bgStyleIndex = 2;
                    bgCoverView.setImageBitmap(null);
                    bgCoverView.setImageBitmap(ImageUtils.getTiledBitmap(this, R.drawable.tbg1, tileWidth, tileHeight));
                    ImageUtils.getBgCircleBit(StickerEraseActivity.this, R.drawable.tbg1);
                } else if (bgStyleIndex == 2) {
                    bgStyleIndex = 3;
                    bgCoverView.setImageBitmap(null);
                    bgCoverView.setImageBitmap(ImageUtils.getTiledBitmap(this, R.drawable.tbg2, tileWidth, tileHeight));
                    ImageUtils.getBgCircleBit(StickerEraseActivity.this, R.drawable.tbg2);
                } else if (bgStyleIndex == 3) {
                    bgStyleIndex = 4;
                    bgCoverView.setImageBitmap(null);
                    bgCoverView.setImageBitmap(ImageUtils.getTiledBitmap(this, R.drawable.tbg3, tileWidth, tileHeight));
                    ImageUtils.getBgCircleBit(StickerEraseActivity.this, R.drawable.tbg3);
                } else if (bgStyleIndex == 4) {
                    bgStyleIndex = 5;
                    bgCoverView.setImageBitmap(null);
                    bgCoverView.setImageBitmap(ImageUtils.getTiledBitmap(this, R.drawable.tbg4, tileWidth, tileHeight));
                    ImageUtils.getBgCircleBit(StickerEraseActivity.this, R.drawable.tbg4);
                } else if (bgStyleIndex == 5) {
                    bgStyleIndex = 6;
                    bgCoverView.setImageBitmap(null);
                    bgCoverView.setImageBitmap(ImageUtils.getTiledBitmap(this, R.drawable.tbg5, tileWidth, tileHeight));
                    ImageUtils.getBgCircleBit(StickerEraseActivity.this, R.drawable.tbg5);
                } else if (bgStyleIndex == 6) {
                    bgStyleIndex = 1;
                    bgCoverView.setImageBitmap(null);
                    bgCoverView.setImageBitmap(ImageUtils.getTiledBitmap(this, R.drawable.tbg, tileWidth, tileHeight));
                    ImageUtils.getBgCircleBit(StickerEraseActivity.this, R.drawable.tbg);
                }
                return;
            case R.id.rlAuto:
                // Auto, eraser, extract and restore all follow one pattern. Each shows its panel,
                // re-enables selection, detaches any zoom touch listener, switches the view mode
                // and redraws.
                updateToolPanel(R.id.rlAuto);
                eraseView.setSelectionEnabled(true);
                mainLayout.setOnTouchListener(null);
                eraseView.setMODE(EraseImageView.MODE_AUTO);
                eraseView.invalidate();
                return;
            case R.id.rlEraser:
                updateToolPanel(R.id.rlEraser);
                eraseView.setSelectionEnabled(true);
                mainLayout.setOnTouchListener(null);
                eraseView.setMODE(EraseImageView.MODE_ERASE);
                eraseView.invalidate();
                return;
            case R.id.rlExtract:
                updateToolPanel(R.id.rlExtract);
                eraseView.setSelectionEnabled(true);
                mainLayout.setOnTouchListener(null);
                eraseView.setMODE(EraseImageView.MODE_LASSO);
                eraseView.invalidate();
                return;
            case R.id.rlRestore:
                updateToolPanel(R.id.rlRestore);
                eraseView.setSelectionEnabled(true);
                mainLayout.setOnTouchListener(null);
                eraseView.setMODE(EraseImageView.MODE_RESTORE);
                eraseView.invalidate();
                return;
            case R.id.rlZoom:
                // Zoom turns off selection on the view and hands gestures to a ZoomTouchListener
                // on mainLayout; any other tool button detaches it again.
                eraseView.setSelectionEnabled(false);
                mainLayout.setOnTouchListener(new ZoomTouchListener());
                updateToolPanel(R.id.rlZoom);
                eraseView.setMODE(EraseImageView.MODE_ZOOM);
                eraseView.invalidate();
                return;
            default:
                return;
        }
    }

    public final void initViews() {
        seekBarLayout = findViewById(R.id.rlSeekBar);
        autoButton = findViewById(R.id.rlAuto);
        eraserButton = findViewById(R.id.rlEraser);
        restoreButton = findViewById(R.id.rlRestore);
        extractButton = findViewById(R.id.rlExtract);
        zoomButton = findViewById(R.id.rlZoom);
        mainLayout = findViewById(R.id.rlMain);
        autoPanel = findViewById(R.id.llAuto);
        eraserPanel = findViewById(R.id.llEraser);
        lassoCutPanel = findViewById(R.id.llLessoCut);
        insideCutButton = findViewById(R.id.rlInsideCut);
        outsideCutButton = findViewById(R.id.rlOutsideCut);
        undoView = findViewById(R.id.ivUndo);
        redoView = findViewById(R.id.ivRedo);
        backView = findViewById(R.id.ivBack);
        saveView = findViewById(R.id.ivSave);
        backgroundButton = findViewById(R.id.rlBackground);
        bgCoverView = findViewById(R.id.ivBgCover);
        brushSizeText = findViewById(R.id.tvBrushSize);
        brushOffsetText = findViewById(R.id.tvBrushOffset);
        offsetText = findViewById(R.id.tvOffset);
        extractOffsetText = findViewById(R.id.tvExtractOffset);

        backView.setOnClickListener(this);
        undoView.setOnClickListener(this);
        redoView.setOnClickListener(this);
        // Undo and redo start disabled because there is no history before an image is imported.
        undoView.setEnabled(false);
        redoView.setEnabled(false);
        saveView.setOnClickListener(this);
        backgroundButton.setOnClickListener(this);
        eraserButton.setOnClickListener(this);
        autoButton.setOnClickListener(this);
        extractButton.setOnClickListener(this);
        zoomButton.setOnClickListener(this);
        restoreButton.setOnClickListener(this);
        insideCutButton.setOnClickListener(this);
        outsideCutButton.setOnClickListener(this);

        brushOffsetSeekBar = findViewById(R.id.seekBrushOffset);
        offsetSeekBar = findViewById(R.id.seekOffset);
        extractOffsetSeekBar = findViewById(R.id.seekExtractOffset);
        // All three offset bars drive the same view offset as progress minus 150. So progress 150
        // is offset 0 and progress 0 is -150, while the label shows the raw progress. Changes are
        // ignored until eraseView exists.
        brushOffsetSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (eraseView != null) {
                    eraseView.setOffset(progress - 150);
                    eraseView.invalidate();
                    brushOffsetText.setText(String.valueOf(progress));
                }
            }
        });
        offsetSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (eraseView != null) {
                    eraseView.setOffset(progress - 150);
                    eraseView.invalidate();
                    offsetText.setText(String.valueOf(progress));
                }
            }
        });
        extractOffsetSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (eraseView != null) {
                    eraseView.setOffset(progress - 150);
                    eraseView.invalidate();
                    extractOffsetText.setText(String.valueOf(progress));
                }
            }
        });
        brushSizeSeekBar = findViewById(R.id.seekSize);
        brushSizeSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (eraseView != null) {
                    // Radius is progress plus 2, so the smallest value, progress 0, gives radius
                    // 2.
                    eraseView.setRadius(progress + 2);
                    eraseView.invalidate();
                    brushSizeText.setText(String.valueOf(progress));
                }
            }
        });
        thresholdSeekBar = findViewById(R.id.seekThreshold);
        thresholdSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener() {
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            // The threshold is applied only when the drag ends, as progress plus 10, so progress 0
            // gives threshold 10.
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (eraseView != null) {
                    eraseView.setThreshold(seekBar.getProgress() + 10);
                    // Rerun the auto erase with the new threshold unless a run is already in progress
                    EraseImageView view = eraseView;
                    if (view.autoErasePoint != null && !view.taskRunning) {
                        // Set before execute so that another release of the bar is ignored while
                        // this task is marked as running.
                        view.taskRunning = true;
                        view.new AutoEraseTask(EraseImageView.autoEraseColor).execute(new Void[0]);
                    }
                }
            }
        });
    }

    /**
     * Shows the option panel for the given tool id and hides the other two; eraser and restore
     * share the eraser panel, and zoom hides all three. Setting a bar to offset plus 150 reverses
     * the minus 150 in its listener. When the value changes, the listener writes the same offset
     * back and refreshes the label. Every branch except zoom reads eraseView, so the view must
     * exist first.
     */
    public void updateToolPanel(int res) {
        if (res == R.id.rlEraser) {
            brushOffsetSeekBar.setProgress(eraseView.getOffset() + 150);
            eraserPanel.setVisibility(View.VISIBLE);
            autoPanel.setVisibility(View.GONE);
            lassoCutPanel.setVisibility(View.GONE);
        }
        if (res == R.id.rlAuto) {
            offsetSeekBar.setProgress(eraseView.getOffset() + 150);
            eraserPanel.setVisibility(View.GONE);
            autoPanel.setVisibility(View.VISIBLE);
            lassoCutPanel.setVisibility(View.GONE);
        }
        if (res == R.id.rlExtract) {
            extractOffsetSeekBar.setProgress(eraseView.getOffset() + 150);
            eraserPanel.setVisibility(View.GONE);
            autoPanel.setVisibility(View.GONE);
            lassoCutPanel.setVisibility(View.VISIBLE);
        }
        if (res == R.id.rlRestore) {
            brushOffsetSeekBar.setProgress(eraseView.getOffset() + 150);
            eraserPanel.setVisibility(View.VISIBLE);
            autoPanel.setVisibility(View.GONE);
            lassoCutPanel.setVisibility(View.GONE);
        }
        if (res == R.id.rlZoom) {
            eraserPanel.setVisibility(View.GONE);
            autoPanel.setVisibility(View.GONE);
            lassoCutPanel.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestFullscreen();
        setContentView(R.layout.activity_sticker_eraser);
        try {
            // Installs the crash handler before any later step in this block can throw.
            Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(this));
            openFrom = getIntent().getStringExtra("openFrom");
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_up);
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_slide_down);
            AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_scale_anim);


            // initViews runs before initialLoad is cleared and before the delayed import, so
            // listeners and panels already exist when the image arrives.
            initViews();
            initialLoad = false;
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // Backdrop area is full width by screen height less 120 dp. For example, on a 1080 by
            // 2400 px screen where 120 dp is 360 px, that gives 1080 by 2040.
            tileHeight = displayMetrics.heightPixels;
            tileWidth = displayMetrics.widthPixels;
            tileHeight -= ImageUtils.dpToPx(this, 120);
            bgStyleIndex = 1;


            // Runs one second after creation. It draws the starting backdrop, then starts the
            // import on a worker thread behind a non-cancelable dialog whose dismissal is handled
            // by ImportDismissListener.
            mainLayout.postDelayed(new Runnable() {
                public void run() {
                    try {
                        if (initialLoad) {
                            bgCoverView.setImageBitmap(ImageUtils.getTiledBitmap(StickerEraseActivity.this, R.drawable.tbg3, tileWidth, tileHeight));
                            ImageUtils.getBgCircleBit(StickerEraseActivity.this, R.drawable.tbg3);
                        } else {
                            bgCoverView.setImageBitmap(ImageUtils.getTiledBitmap(StickerEraseActivity.this, R.drawable.tbg, tileWidth, tileHeight));
                            ImageUtils.getBgCircleBit(StickerEraseActivity.this, R.drawable.tbg);
                        }
                        StickerEraseActivity activity = StickerEraseActivity.this;
                        activity.imported = false;
                        final ProgressDialog dialog = ProgressDialog.show(activity, "", getResources().getString(R.string.importing_image), true);
                        dialog.setCancelable(false);
                        new Thread(new ImportRunnable(activity, dialog)).start();

                        dialog.setOnDismissListener(new ImportDismissListener(activity));
                    } catch (Exception e) {
                        e.printStackTrace();
                        e.getMessage();
                    }
                }
            }, 1000);

        } catch (Exception e) {
            e.printStackTrace();
            e.getMessage();
        }
    }

    @Override
    public void onDestroy() {
        // previewBitmap is the caller's own cut-out, so it is let go here but not recycled.
        if (previewBitmap != null) {
            previewBitmap = null;
        }

        try {
            // The view's progress dialog is dismissed only while the activity is not finishing.
            // The NullPointerException catch covers the case where eraseView was never assigned.
            if (!isFinishing()) {
                if (eraseView.progressDialog != null && eraseView.progressDialog.isShowing()) {
                    eraseView.progressDialog.dismiss();
                }
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
