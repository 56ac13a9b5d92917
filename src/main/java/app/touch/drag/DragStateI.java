/*
 * Declares no methods, so it serves only as a type to implement or reference.
 */
package app.touch.drag;

public interface DragStateI {
}
