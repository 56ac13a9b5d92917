/*
 * Callback that receives a single result as an integer code and a message.
 */
package app.touch.drag;

public interface DragResultListener {
    void onResult(int resultCode, String resultMessage);
}
