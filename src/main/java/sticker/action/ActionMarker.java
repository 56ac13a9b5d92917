/*
 * Declares no methods, so implementing it adds nothing beyond the type itself.
 */
package sticker.action;

public interface ActionMarker {

}
