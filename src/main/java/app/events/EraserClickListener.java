/*
 * Opens StickerEraseActivity from the motion screen. It hands over the current mask through a
 * static field and tags the launch with "openFrom" = "openFromMotion".
 */
package app.events;

import android.content.Intent;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.eraser.StickerEraseActivity;
import com.cyraria.photoeditorproapp.polishapp.layout.MotionLayout;

public class EraserClickListener implements View.OnClickListener {

    public final MotionLayout layout;

   
    @Override
    public void onClick(View view) {
        // The eraser starts from the screen's cut-out.
        StickerEraseActivity.previewBitmap = this.layout.mask;
        Intent intent = new Intent(this.layout, StickerEraseActivity.class);
        intent.putExtra("openFrom", "openFromMotion");
        // Request code 1024 lets this screen's onActivityResult tell the eraser's result apart
        // from others.
        this.layout.startActivityForResult(intent, 1024);
    }

    public EraserClickListener(MotionLayout motionLayout) {
        this.layout = motionLayout;
    }
}
