/*
 * Passes the root file listing from ArchiveTraverser on to its callback. The reply data is cast to
 * a list and reported with the success flag unchanged, using the uploader's current prefix as the
 * name. The error code is dropped.
 */
package unnamed;

import com.velvinor.porting.VectorList;

final class ObjectSelectListener implements ResponseCallback {
    private ArchiveTraverser owner;
    private final ResultListener2 callback;

    /////////////////////////////////////////////////////////////////////////////////////////////

    ObjectSelectListener(ArchiveTraverser owner, ResultListener2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void onResult(boolean success, int errorCode, Object data) {
        VectorList addresses = (VectorList) data;
        callback.onNamedResult(success, ImageUploader.getPrefix(owner.node), addresses);
    }
}
