package unnamed;

import com.velvinor.porting.DirectoryHandler;
import com.velvinor.porting.Log;

final class ArchiveTraverser implements Runnable {
    private final Delegate owner;
    private final String category;
    private final ResultListener2 callback;
    final ImageUploader node;

    ArchiveTraverser(ImageUploader node, Delegate owner, String category, ResultListener2 callback) {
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
                handler.listEntries("/", ImageUploader.getFilter(node), new ObjectSelectListener(this, callback));
            } else {
                String selectedObj = ImageUploader.selectEntry(node, category, owner);
                callback.onSelected(true, 0, selectedObj);
            }
        } catch (Exception e) {
            Log.error("EmArchiveFileSystem traverseAndSelectObjectFilter:run", e);
        }
    }
}
