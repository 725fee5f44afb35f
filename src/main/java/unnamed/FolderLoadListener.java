package unnamed;

import com.velvinor.porting.EnumerationWrapper;
import com.velvinor.porting.VectorList;

final class FolderLoadListener implements StateListener {
    private FileTraverser owner;
    private final ResultListener2 callback;

    /////////////////////////////////////////////////////////////////////////////////////////////

    FolderLoadListener(FileTraverser owner, ResultListener2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void onStateChanged(EnumerationWrapper state, boolean error) {
        VectorList files = ImageUploader.toNameVector(owner.node, ImageUploader.getPrefix(owner.node), state, error);
        callback.onNamedResult(true, ImageUploader.getPrefix(owner.node), files);
    }
}
