/*
 * Response callback that ignores every result; the constructor's list argument is not stored.
 */
package unnamed;

final class NullResultListener implements ResponseCallback {
    NullResultListener(RecentRecipientList recentRecipientList) {
        // Empty
    }
    
    public final void onResult(boolean success, int code, Object result) {
        // NoOp
    }
}
