/*
 * A Transport whose only working operation is traverseAndSelect, which starts a background thread
 * that browses either archives or files depending on autoSearch. The other Transport methods do
 * nothing. The static helpers give package classes the prefix and extensions and build name lists
 * and image XML descriptors.
 */
package unnamed;

import com.velvinor.porting.VectorList;
import java.util.Enumeration;

public final class ImageUploader
  implements Transport {

  private String prefix = "";
  private String extensions;
  /**
   * Read only when a traversal starts, so changing it later does not affect a thread already
   * running.
   */
  private boolean autoSearch;

  public final void load(Setting setting, ResponseCallback listener) {
  }

  public final void traverseAndSelect(Setting setting, String category,
      ResultListener2 listener) {
    // Each call starts a new thread and returns at once, so calls can overlap.
    if (autoSearch) {
      new Thread(new ArchiveTraverser(this, setting, category, listener)).start();
    } else {
      new Thread(new FileTraverser(this, setting, category, listener)).start();
    }
  }

  public final void size(ResponseCallback listener) {
  }

  public final void delete(String id, ResponseCallback listener) {
  }

  public final void open(ResponseCallback listener) {
  }

  public final void close(ResponseCallback listener) {
  }

  public final void store(Setting setting, byte[] bytes, ResponseCallback listener) {
  }

  public final void storeAndRetrieve(Setting setting, byte[] bytes, ResponseCallback listener) {
  }

  static void setPrefix(ImageUploader imageUploader, String prefix) {
    imageUploader.prefix = prefix;
  }

  static String getPrefix(ImageUploader imageUploader) {
    return imageUploader.prefix;
  }

  static VectorList toNameVector(ImageUploader imageUploader, String prefix,
      Enumeration keys, boolean roots) {
    VectorList results = new VectorList();

    // Null keys give null rather than an empty list, so callers must check for null.
    if (keys == null) {
      return null;
    }

    while (keys.hasMoreElements()) {
      String label = (String) keys.nextElement();
      // Each key serves as the id, path and label of a type 0 card item.
      results.addElement(new CardItem(label, label, label, 0));
    }

    return results;
  }

  static String echo(ImageUploader imageUploader, String text) {
    return text;
  }

  static String buildImageXml(ImageUploader imageUploader, String location,
      Setting element) {
    // The path is the location joined directly to the element id, e.g. "/photos/" and "a.jpg" give
    // "/photos/a.jpg", so the location must carry its own trailing separator. The MIME type is
    // always image/jpeg, and data is left empty.
    String filename = location + element.getId();
    StringBuffer sb = new StringBuffer();
    sb.append("<file><type>");
    sb.append("image");
    sb.append("</type><mimetype>");
    sb.append("image/jpeg");
    sb.append("</mimetype><path>");
    sb.append(filename);
    sb.append("</path><data></data></file>");
    return sb.toString();
  }

  static String getExtensions(ImageUploader imageUploader) {
    return imageUploader.extensions;
  }

  public final void setAutoSearch(boolean autoSearch) {
    this.autoSearch = autoSearch;
  }

  public final boolean isAutoSearch() {
    return autoSearch;
  }

  public final void setExtensions(String extensions) {
    this.extensions = extensions;
  }
}
