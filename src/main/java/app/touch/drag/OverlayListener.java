package app.touch.drag;

/**
 * Empty marker for the host of the overlay list (the editor); the list casts it back.
 */
public interface OverlayListener {
}
