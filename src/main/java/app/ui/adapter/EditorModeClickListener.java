/*
 * Handles a tap on an effect tool in EditorActivity. It reads the tapped item's effectType, stores
 * it unchanged in currentMode and subtracts one to pick an action. Mapped values 1, 2 and 18 open
 * the brush, magic brush or eraser panel, pin photoContainer above that panel and set draw mode 1,
 * 2 or 3. Values 6 and 17 start MosaicTask or ColoredTask and show loading. Any other value
 * changes nothing, and every path ends by passing null to setHandlingSticker.
 */
package app.ui.adapter;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintSet;

import com.cyraria.photoeditorproapp.polishapp.other.PhotoView;

import com.cyraria.photoeditorproapp.polishapp.activities.EditorActivity;

public final class EditorModeClickListener
        implements View.OnClickListener {
    public final EffectToolAdapter.ToolViewHolder holder;

    public EditorModeClickListener(EffectToolAdapter.ToolViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View view) {
        EffectToolAdapter.ToolViewHolder holder = this.holder;
        EffectToolAdapter adapter = holder.getOuter();
        EffectToolAdapter.ToolListener listener = adapter.listener;
        // getOuter returns the adapter, and the position read at tap time indexes its items list.
        int toolId = adapter.items.get(holder.getLayoutPosition()).effectType;
        // The adapter's listener must be an EditorActivity, or this cast throws
        // ClassCastException.
        EditorActivity activity = (EditorActivity) listener;
        // currentMode keeps the raw toolType. The branches below test the mapped value instead.
        activity.currentMode = toolId;
        // Example: effectType 19 maps to 18 and opens the eraser, and effectType 2 maps to 1 and
        // opens the brush.
        int actionType = toolId - 1;

        // Each nested test peels off one value: 1 goes to the last else, 2 to the else before it,
        // 6 to Mosaic, 17 to Colored and 18 to the eraser.
        if (actionType != 1) {
            if (actionType != 2) {
                if (actionType != 6) {
                    if (actionType != 17) {
                        if (actionType == 18) {
                            activity.prepareEraser();

                            PhotoView photoEditorView = activity.photoEditorView;
                            photoEditorView.setBrushDrawingMode(true);
                            // The tool strips hide and the eraser panels show.
                            activity.bottomToolsLayout.setVisibility(View.GONE);
                            activity.effectToolsLayout.setVisibility(View.GONE);
                            activity.toolsWrapper.setVisibility(View.GONE);
                            activity.eraserLayout.setVisibility(View.VISIBLE);
                            activity.eraserSettingsLayout.setVisibility(View.VISIBLE);


                            // Drawing mode was turned on before the panels changed. After this
                            // reset it ends off, with fresh brush state, when the panel opens.
                            photoEditorView.resetBrushState();
                            photoEditorView.setBrushDrawingMode(false);


                            activity.hideBottomTools();
                            activity.showEditControls(true);

                            // Pin the photo container between the root edges and above the eraser panel
                            ConstraintSet constraintSet = new ConstraintSet();
                            constraintSet.clone(activity.rootLayout);
                            // clone copied every current constraint of rootLayout, so only these
                            // three photoContainer edges change when applyTo writes the set back.
                            constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.LEFT, activity.rootLayout.getId(), ConstraintSet.LEFT, 0);
                            // Tying the bottom edge to the eraser panel's top keeps the photo from
                            // being covered by that panel.
                            constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.BOTTOM, activity.eraserLayout.getId(), ConstraintSet.TOP, 0);
                            constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.RIGHT, activity.rootLayout.getId(), ConstraintSet.RIGHT, 0);
                            constraintSet.applyTo(activity.rootLayout);


                            // The draw mode is 3 here, 2 for the magic brush and 1 for the brush.
                            // It is set after the layout change and before updateBrushLayout.
                            activity.photoEditorView.brushDrawingView.setDrawMode(3);

                            activity.updateBrushLayout();
                        }
                    } else {


                        // Unlike the brush branches, the task paths leave photoContainer's
                        // constraints and the draw mode as they were.
                        activity.new ColoredTask().execute(new Void[0]);

                        activity.effectToolsLayout.setVisibility(View.GONE);
                        activity.showLoading();
                    }
                } else {


                    // Same order as the colored branch: start MosaicTask, hide the effect strip,
                    // then show loading.
                    activity.new MosaicTask().execute(new Void[0]);

                    activity.effectToolsLayout.setVisibility(View.GONE);
                    activity.showLoading();
                }
            } else {

                activity.prepareMagicBrush();

                PhotoView photoEditorView = activity.photoEditorView;
                photoEditorView.setBrushDrawingMode(true);
                activity.bottomToolsLayout.setVisibility(View.GONE);
                activity.magicBrushSettingsLayout.setVisibility(View.VISIBLE);
                activity.effectToolsLayout.setVisibility(View.GONE);
                activity.toolsWrapper.setVisibility(View.GONE);
                activity.magicBrushLayout.setVisibility(View.VISIBLE);

                photoEditorView.resetBrushState();
                photoEditorView.setBrushDrawingMode(false);



                activity.hideBottomTools();
                activity.showEditControls(true);

                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(activity.rootLayout);
                constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.LEFT, activity.rootLayout.getId(), ConstraintSet.LEFT, 0);
                // Here the bottom edge attaches to magicBrushLayout, the panel this branch makes
                // visible.
                constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.BOTTOM, activity.magicBrushLayout.getId(), ConstraintSet.TOP, 0);
                constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.RIGHT, activity.rootLayout.getId(), ConstraintSet.RIGHT, 0);
                constraintSet.applyTo(activity.rootLayout);


                activity.photoEditorView.brushDrawingView.setDrawMode(2);

                activity.updateBrushLayout();
            }
        } else {

            // Brush branch: the same steps as the eraser, with brushLayout as the bottom anchor
            // and draw mode 1.
            activity.prepareBrush();

            PhotoView photoEditorView = activity.photoEditorView;
            photoEditorView.setBrushDrawingMode(true);
            activity.bottomToolsLayout.setVisibility(View.GONE);
            activity.effectToolsLayout.setVisibility(View.GONE);
            activity.toolsWrapper.setVisibility(View.GONE);
            activity.brushLayout.setVisibility(View.VISIBLE);
            activity.brushSettingsLayout.setVisibility(View.VISIBLE);


            photoEditorView.resetBrushState();
            photoEditorView.setBrushDrawingMode(false);


            activity.hideBottomTools();
            activity.showEditControls(true);

            ConstraintSet constraintSet = new ConstraintSet();
            constraintSet.clone(activity.rootLayout);
            constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.LEFT, activity.rootLayout.getId(), ConstraintSet.LEFT, 0);
            constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.BOTTOM, activity.brushLayout.getId(), ConstraintSet.TOP, 0);
            constraintSet.connect(activity.photoContainer.getId(), ConstraintSet.RIGHT, activity.rootLayout.getId(), ConstraintSet.RIGHT, 0);
            constraintSet.applyTo(activity.rootLayout);


            activity.photoEditorView.brushDrawingView.setDrawMode(1);
            activity.updateBrushLayout();
        }

        // Runs after every branch, including values that matched nothing.
        activity.stickerView.setHandlingSticker(null);
    }
}
