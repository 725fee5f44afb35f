package unnamed;

final class HandleClearListener implements ResponseCallback {
    private RecentRecipientList owner;
    
    HandleClearListener(RecentRecipientList recentRecipientList) {
        this.owner = recentRecipientList;
    }
    
    public final void onResult(boolean dummy1, int dummy2, Object dummy3) {
        this.owner.archive = null;
    }
}
