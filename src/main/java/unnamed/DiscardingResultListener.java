package unnamed;

final class DiscardingResultListener implements ResponseCallback {

    DiscardingResultListener(PostcardSettings settings) {
    }

    public final void onResult(boolean flag, int i, Object obj) {
    }
}
