package unnamed;

import com.velvinor.porting.DirectoryHandler;
import com.velvinor.porting.Log;

final class FileTraverser implements Runnable {
    private final Delegate owner;
    private final String category;
    private final ResultListener2 callback;
    final ImageUploader node;

    FileTraverser(ImageUploader node, Delegate owner, String category, ResultListener2 callback) {
        this.node = node;
        this.owner = owner;
        this.category = category;
        this.callback = callback;
    }

    public final void run() {
        String id = owner.getId();
        Log.log(0, "FileSystemSink: traverseAndSelect" + " cat: " + category + " id:" + id);

        if (category.equals("root")) {
            ImageUploader.setPath(node, "/");
            new DirectoryHandler();
            DirectoryHandler.listDirectory("/", new FolderLoadListener(this, callback));
        } else if (id.equals("All") || id.endsWith("/")) {
            if (ImageUploader.getPath(node).equals(""))
                ImageUploader.setPath(node, category);
            if (id.endsWith("/"))
                ImageUploader.setPath(node, category + id);

            new DirectoryHandler();
            DirectoryHandler.listDirectory(ImageUploader.getPath(node), new FolderSelectListener(this, callback));
        } else if (id.equals("sink_level_up_id")) {
            ImageUploader.setPath(node, ImageUploader.getParentPath(node, ImageUploader.getPath(node)));
            new DirectoryHandler();
            DirectoryHandler.listDirectory(ImageUploader.getPath(node), new UpLevelListener(this, callback));
        } else {
            String selectedFile = ImageUploader.selectEntry(node, category, owner);
            callback.onSelected(true, 0, selectedFile);
        }
    }
}
