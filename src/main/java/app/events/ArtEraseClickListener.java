/*
 * Opens the sticker eraser on the art screen's cutout.
 */
package app.events;

import android.content.Intent;
import android.view.View;

import com.cyraria.photoeditorproapp.polishapp.eraser.StickerEraseActivity;
import com.cyraria.photoeditorproapp.polishapp.layout.ArtLayout;

public class ArtEraseClickListener implements View.OnClickListener {
    public final ArtLayout layout;

    public ArtEraseClickListener(ArtLayout layout) {
        this.layout = layout;
    }

    public void onClick(View view) {

        // The bitmap goes through a static field, not the intent. The openFrom extra names the
        // opening screen, and request code 1024 comes back in the layout's onActivityResult.
        StickerEraseActivity.previewBitmap = layout.cutoutBitmap;
        Intent intent = new Intent(layout, StickerEraseActivity.class);
        intent.putExtra("openFrom", "openFromArt");
        layout.startActivityForResult(intent, 1024);

    }
}
