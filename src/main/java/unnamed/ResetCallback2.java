/*
 * When any response arrives, successful or not, clears the PageLoader's archive reference by
 * setting it to null.
 */
package unnamed;

final class ResetCallback2 implements ResponseCallback {

    private PageLoader owner;

    ResetCallback2(PageLoader owner) {
        this.owner = owner;
    }

    public final void onResult(boolean success, int code, Object result) {
        this.owner.archive = null;
    }
}
