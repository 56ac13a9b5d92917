/*
 * Shows a fixed row of six collage tools and, on a tap, runs the chosen tool against the collage
 * screen. The constructor fills tools, onBindViewHolder draws each entry's title and icon, and
 * each holder's click listener looks up the entry at its current position and switches on its
 * action id. Rotate and the two flips change the matrix of the grid's selected piece and then
 * redraw the grid; they do nothing when no piece is selected. Crop, filter and change hand off to
 * a dialog, a task on the activity or the photo picker.
 */
package app.ui.adapter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.res.editor.grid.PhotoEditState;
import app.res.matrix.MatrixUtils;
import app.util.PermissionStrings;
import app.ui.mirror.CropDialogFragment;

import com.cyraria.photoeditorproapp.polishapp.R;
import com.cyraria.photoeditorproapp.polishapp.activities.CollageActivity;
import com.cyraria.photoeditorproapp.polishapp.activities.PhotoPickerActivity;
import com.cyraria.photoeditorproapp.polishapp.other.PhotoGridView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CollageToolAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every tap casts this to CollageActivity before the switch, so any other ToolHost makes each
     * click throw a ClassCastException.
     */
    public ToolHost host;

    public interface ToolHost {
    }

    public class ToolViewHolder extends RecyclerView.ViewHolder {
        public ImageView icon;
        public TextView label;

        public ToolViewHolder(View itemView) {
            super(itemView);
            this.icon = (ImageView) itemView.findViewById(R.id.ivToolIcon);
            this.label = (TextView) itemView.findViewById(R.id.tvToolName);
            // The listener is attached once per holder but reads getLayoutPosition at click time,
            // so a recycled holder acts on the entry it shows now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The branch is picked by actionId - 1, not by the raw id. Values with no case do
                    // nothing.
                    ToolItem item = (ToolItem) CollageToolAdapter.this.tools.get(ToolViewHolder.this.getLayoutPosition());
                    CollageActivity collageActivity = (CollageActivity) CollageToolAdapter.this.host;
                    // With the constructor's ids, Rotate 12 reaches case 11, Vertical 13 case 12,
                    // Horizontal 14 case 13, Filter 17 case 16, Crop 20 case 19 and Change 37 case
                    // 36.
                    switch (item.actionId - 1) {
                        case 11: {
                            PhotoGridView gridView = collageActivity.collageView;
                            PhotoEditState piece = gridView.selectedPiece;
                            if (piece != null) {
                                // Turning 90 degrees about the area centre can leave the photo too
                                // small for the area or shifted off part of it; the two checks
                                // below repair each case.
                                piece.matrix.postRotate(90.0F, piece.area.centerX(), piece.area.centerY());
                                float minScale = MatrixUtils.getMinScale(piece);
                                // The piece is scaled around its mapped centre by minScale over
                                // the current scale. For example, a scale of 0.8 with a minimum of
                                // 1.0 is multiplied by 1.25.
                                if (piece.getScale() < minScale) {
                                    PointF center = new PointF();
                                    center.set(piece.getMappedCenter());
                                    piece.postScale(minScale / piece.getScale(), minScale / piece.getScale(), center);
                                }
                                // Photo and area corners are both rotated back by the current
                                // angle, so coverage can be tested with axis-aligned bounding
                                // boxes.
                                float angle = piece.getMatrixAngle();
                                Matrix tempMatrix = MatrixUtils.tempMatrix;
                                // tempMatrix is a shared static matrix, so it is reset before each
                                // use to drop whatever transform it last held.
                                tempMatrix.reset();
                                tempMatrix.setRotate(-angle);
                                float[] photoCorners = new float[8];
                                float[] areaCorners = new float[8];
                                // mappedPoints is refreshed from the matrix first; otherwise it
                                // would hold the corners from before this rotation and scale.
                                piece.matrix.mapPoints(piece.mappedPoints, piece.points);
                                tempMatrix.mapPoints(photoCorners, piece.mappedPoints);
                                tempMatrix.mapPoints(areaCorners, MatrixUtils.getCorners(piece.area.getRect()));
                                // Shift the photo back so that it covers its whole area again
                                if (!MatrixUtils.getBounds(photoCorners).contains(MatrixUtils.getBounds(areaCorners))) {
                                    tempMatrix.reset();
                                    tempMatrix.setRotate(-piece.getMatrixAngle());
                                    piece.matrix.mapPoints(piece.mappedPoints, piece.points);
                                    float[] mappedPoints = piece.mappedPoints;
                                    float[] unrotatedPhoto = Arrays.copyOf(mappedPoints, mappedPoints.length);
                                    float[] unrotatedArea = MatrixUtils.getCorners(piece.area.getRect());
                                    tempMatrix.mapPoints(unrotatedPhoto);
                                    tempMatrix.mapPoints(unrotatedArea);
                                    RectF photoBounds = MatrixUtils.getBounds(unrotatedPhoto);
                                    RectF areaBounds = MatrixUtils.getBounds(unrotatedArea);
                                    // A positive left or top delta, or a negative right or bottom
                                    // delta, means the area shows past the photo on that side. The
                                    // clamps keep only those gaps and zero the rest.
                                    float deltaLeft = photoBounds.left - areaBounds.left;
                                    float deltaTop = photoBounds.top - areaBounds.top;
                                    float deltaRight = photoBounds.right - areaBounds.right;
                                    float deltaBottom = photoBounds.bottom - areaBounds.bottom;
                                    float[] offsets = {deltaLeft <= 0.0F ? 0.0F : deltaLeft, deltaTop <= 0.0F ? 0.0F : deltaTop,
                                            deltaRight >= 0.0F ? 0.0F : deltaRight, deltaBottom >= 0.0F ? 0.0F : deltaBottom};
                                    tempMatrix.reset();
                                    tempMatrix.setRotate(piece.getMatrixAngle());
                                    // mapPoints reads the four offsets as two points, (left, top)
                                    // and (right, bottom), and rotates them back into screen axes.
                                    tempMatrix.mapPoints(offsets);
                                    // At angle 0, a photo spanning 10 to 110 over an area spanning
                                    // 0 to 100 gives deltaLeft 10 and deltaRight 10, clamped to 10
                                    // and 0. translateX is then -10, which moves the photo's left
                                    // edge onto the area's.
                                    float translateX = -(offsets[0] + offsets[2]);
                                    float translateY = -(offsets[1] + offsets[3]);
                                    piece.matrix.postTranslate(translateX, translateY);
                                }
                                gridView.selectedPiece.refresh();
                                gridView.invalidate();
                            }
                            return;
                        }
                        case 12: {
                            PhotoGridView gridView = collageActivity.collageView;
                            PhotoEditState piece = gridView.selectedPiece;
                            if (piece != null) {
                                // This mirrors top to bottom about the area centre. Two identical
                                // flips cancel, so a second tap restores the piece.
                                piece.matrix.postScale(1.0F, -1.0F, piece.area.centerX(), piece.area.centerY());
                                gridView.selectedPiece.refresh();
                                gridView.invalidate();
                            }
                            return;
                        }
                        case 13: {
                            PhotoGridView gridView = collageActivity.collageView;
                            PhotoEditState piece = gridView.selectedPiece;
                            if (piece != null) {
                                // This mirrors left to right about the same centre; as with the
                                // vertical flip, two taps cancel.
                                piece.matrix.postScale(-1.0F, 1.0F, piece.area.centerX(), piece.area.centerY());
                                gridView.selectedPiece.refresh();
                                gridView.invalidate();
                            }
                            return;
                        }
                        case 16:
                            collageActivity.new OpenFilterTask().execute(new Void[0]);
                            return;
                        case 19:
                            // The dialog crops the bitmap behind the grid's drawable. The cast
                            // throws unless that drawable is a BitmapDrawable, and the activity is
                            // set as the dialog's callback.
                            Bitmap bitmap = ((BitmapDrawable) collageActivity.collageView.getQueShotGrid().drawable).getBitmap();
                            CropDialogFragment fragment = new CropDialogFragment();
                            fragment.sourceBitmap = bitmap;
                            fragment.callback = collageActivity;
                            fragment.show(collageActivity.getSupportFragmentManager(), "CropFragment");
                            return;
                        case 36:
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putInt("MAX_COUNT", 1);
                            bundle.putBoolean("PREVIEW_ENABLED", false);
                            bundle.putBoolean("SHOW_CAMERA", false);
                            bundle.putBoolean("MAIN_ACTIVITY", true);
                            // checkSelfPermission returns 0 (PERMISSION_GRANTED) when read access
                            // to storage is held; permissionStatus maps that to 1 and anything
                            // else to 0.
                            int permissionStatus = 0;
                            if (ContextCompat.checkSelfPermission(collageActivity, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                                permissionStatus = 1;
                            }
                            // Without the permission, the request goes out with code 2, and this
                            // tap does not open the picker.
                            if (permissionStatus == 0) {
                                ActivityCompat.requestPermissions(collageActivity, PermissionStrings.PERMISSIONS, 2);
                            }
                            if (permissionStatus != 0) {
                                // The picker is started for a result with request code 233; its
                                // extras set MAX_COUNT to 1 and turn off preview and camera.
                                intent.setClass(collageActivity, PhotoPickerActivity.class);
                                intent.putExtras(bundle);
                                collageActivity.startActivityForResult(intent, 233);
                                return;
                            }
                            return;
                        default:
                            return;
                    }
                }
            });
        }
    }

    public class ToolItem {
        public String title;
        public int iconRes;
        public int actionId;

        public ToolItem(String title, int iconRes, int actionId) {
            this.title = title;
            this.iconRes = iconRes;
            this.actionId = actionId;
        }
    }

    public List<ToolItem> tools = new ArrayList<>();

    /**
     * The order of these adds is the order on screen, and each actionId is one more than the
     * switch case it selects.
     */
    public CollageToolAdapter(ToolHost host1) {
        this.host = host1;
        tools.add(new ToolItem("Change", R.drawable.ic_menu_change, 37));
        tools.add(new ToolItem("Vertical", R.drawable.ic_menu_vertical, 13));
        tools.add(new ToolItem("Horizontal", R.drawable.ic_menu_horizontal, 14));
        tools.add(new ToolItem("Rotate", R.drawable.ic_menu_rotate, 12));
        tools.add(new ToolItem("Crop", R.drawable.ic_menu_crop, 20));
        tools.add(new ToolItem("Filter", R.drawable.ic_menu_filter, 17));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ToolViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_collage_second_tool, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ToolViewHolder vh = (ToolViewHolder) holder;
        ToolItem item = (ToolItem) this.tools.get(position);
        vh.label.setText(item.title);
        vh.icon.setImageResource(item.iconRes);
    }

    @Override
    public int getItemCount() {
        return this.tools.size();
    }
}
