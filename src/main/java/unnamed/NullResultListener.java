package unnamed;

final class NullResultListener implements ResponseCallback {
    NullResultListener(RecentRecipientList recentRecipientList) {
        // Empty
    }
    
    public final void onResult(boolean dummy1, int dummy2, Object dummy3) {
        // NoOp
    }
}
