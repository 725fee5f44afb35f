package unnamed;

final class ResetCallback2 implements ResponseCallback {

    private PageLoader owner;

    ResetCallback2(PageLoader owner) {
        this.owner = owner;
    }

    public final void onResult(boolean flag, int i1, Object obj) {
        this.owner.pending = null;
    }
}
