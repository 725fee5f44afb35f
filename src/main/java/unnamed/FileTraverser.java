/*
 * Runnable that navigates the file system for a picker and keeps the current directory as the
 * uploader's prefix. Depending on the category and the selected setting's id, it lists the root,
 * descends into a folder, moves one level up, or turns a file into image XML. Each listing reaches
 * the callback through one of three directory listeners. All of them read the prefix that this
 * code sets before starting the listing.
 */
package unnamed;

import com.velvinor.porting.DirectoryHandler;
import com.velvinor.porting.Log;

final class FileTraverser implements Runnable {
    private final Setting owner;
    private final String category;
    private final ResultListener2 callback;
    final ImageUploader node;

    FileTraverser(ImageUploader node, Setting owner, String category, ResultListener2 callback) {
        this.node = node;
        this.owner = owner;
        this.category = category;
        this.callback = callback;
    }

    public final void run() {
        String id = owner.getId();
        Log.log(0, "FileSystemSink: traverseAndSelect" + " cat: " + category + " id:" + id);

        if (category.equals("root")) {
            ImageUploader.setPrefix(node, "/");
            DirectoryHandler.listDirectory("/", new FolderLoadListener(this, callback));
        } else if (id.equals("All") || id.endsWith("/")) {
            // The prefix is seeded with the category only when it is empty. A trailing slash marks
            // a subfolder: category "/a/" with id "b/" gives the prefix "/a/b/".
            if (ImageUploader.getPrefix(node).equals(""))
                ImageUploader.setPrefix(node, category);
            if (id.endsWith("/"))
                ImageUploader.setPrefix(node, category + id);

            DirectoryHandler.listDirectory(ImageUploader.getPrefix(node), new FolderSelectListener(this, callback));
        } else if (id.equals("sink_level_up_id")) {
            // The new prefix is whatever echo returns for the current one, and that directory is
            // then listed.
            ImageUploader.setPrefix(node, ImageUploader.echo(node, ImageUploader.getPrefix(node)));
            DirectoryHandler.listDirectory(ImageUploader.getPrefix(node), new UpLevelListener(this, callback));
        } else {
            // Any other id is a file pick, answered right here without a listing.
            String selectedFile = ImageUploader.buildImageXml(node, category, owner);
            callback.onResult(true, 0, selectedFile);
        }
    }
}
