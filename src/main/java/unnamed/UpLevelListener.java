/*
 * Handles the listing made after FileTraverser moves one level up. The entries are turned into
 * names relative to the new prefix, and the callback gets success, that prefix and the name list.
 */
package unnamed;

import com.velvinor.porting.EnumerationWrapper;
import com.velvinor.porting.VectorList;

final class UpLevelListener implements StateListener {
    private FileTraverser owner;
    private final ResultListener2 callback;

    /////////////////////////////////////////////////////////////////////////////////////////////

    UpLevelListener(FileTraverser owner, ResultListener2 callback) {
        this.owner = owner;
        this.callback = callback;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void onDirectoryListed(EnumerationWrapper entries, boolean roots) {
        // The prefix was already replaced with the parent path before this listing was requested.
        VectorList files = ImageUploader.toNameVector(owner.node, ImageUploader.getPrefix(owner.node), entries, roots);
        callback.onNamedResult(true, ImageUploader.getPrefix(owner.node), files);
    }
}
