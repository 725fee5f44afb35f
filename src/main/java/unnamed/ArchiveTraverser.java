/*
 * Runnable that answers a selection request for one category. The "root" category starts a file
 * listing filtered by the uploader's extensions, and that result reaches the callback through
 * ObjectSelectListener. Any other category is turned into image XML at once and passed straight to
 * the callback. An exception from either branch reports failure with null data.
 */
package unnamed;

import com.velvinor.porting.DirectoryHandler;
import com.velvinor.porting.Log;

final class ArchiveTraverser implements Runnable {
    private final Setting owner;
    private final String category;
    private final ResultListener2 callback;
    final ImageUploader node;

    ArchiveTraverser(ImageUploader node, Setting owner, String category, ResultListener2 callback) {
        this.node = node;
        this.owner = owner;
        this.category = category;
        this.callback = callback;
    }

    public final void run() {
        try {
            String id = owner.getId();
            Log.log(0, "FileSystemSink: traverseAndSelect" + " cat: " + category + " id:" + id);

            if (category.equals("root")) {
                DirectoryHandler handler = new DirectoryHandler();
                // For root, this thread does not call the callback; the result comes back through
                // the listener.
                handler.listFiles("/", ImageUploader.getExtensions(node), new ObjectSelectListener(this, callback));
            } else {
                String selectedObj = ImageUploader.buildImageXml(node, category, owner);
                callback.onResult(true, 0, selectedObj);
            }
        } catch (Exception e) {
            Log.logException("EmArchiveFileSystem traverseAndSelectObjectFilter:run", e);
            callback.onResult(false, 0, null);
        }
    }
}
