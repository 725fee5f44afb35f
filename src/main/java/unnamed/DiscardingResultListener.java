/*
 * Callback that ignores its settings argument and every result it receives.
 */
package unnamed;

final class DiscardingResultListener implements ResponseCallback {

    DiscardingResultListener(PostcardSettings settings) {
    }

    public final void onResult(boolean success, int code, Object result) {
    }
}
