/*
 * Response callback that drops the recent-recipient list's archive reference once a response
 * arrives, whatever its success flag or code.
 */
package unnamed;

final class HandleClearListener implements ResponseCallback {
    private RecentRecipientList owner;
    
    HandleClearListener(RecentRecipientList recentRecipientList) {
        this.owner = recentRecipientList;
    }
    
    public final void onResult(boolean success, int code, Object result) {
        this.owner.archive = null;
    }
}
