package app.photo.editor.core.sticker.listener;

import sticker.model.Sticker;

/**
 * What a sticker view reports to its screen.
 */
public interface OnStickerOperationListener {

    void onStickerAdded(Sticker sticker);

    /**
     * A tap on a sticker without moving it.
     */
    void onStickerClicked(Sticker sticker);

    void onStickerDeleted(Sticker sticker);

    /**
     * A move of the sticker ended; scale and rotate end in onStickerZoomFinished instead.
     */
    void onStickerDragFinished(Sticker sticker);

    /**
     * A touch went down on a sticker, which is now the handling one.
     */
    void onStickerTouchedDown(Sticker sticker);

    /**
     * A scale or rotate gesture (two fingers or the scale icon) ended.
     */
    void onStickerZoomFinished(Sticker sticker);

    void onStickerFlipped(Sticker sticker);

    /**
     * A double tap or the edit icon: the screen opens the sticker's text for editing.
     */
    void onStickerDoubleTapped(Sticker sticker);

    /**
     * A touch went down outside every sticker, so none is handled any more.
     */
    void onStickersCleared();

    /**
     * Touch down, move and up carry bare x and y, with no sticker attached.
     */
    void onTouchDown(float x, float y);

    void onTouchMove(float x, float y);

    void onTouchUp(float x, float y);
}
