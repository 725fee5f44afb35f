/*
 * Callback whose constructor and onResult both ignore every argument.
 */
package unnamed;

final class IgnoringResultListener implements ResponseCallback {

    IgnoringResultListener(PostcardSettings settings) {
    }

    public final void onResult(boolean success, int code, Object result) {
    }
}
