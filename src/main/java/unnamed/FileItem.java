/*
 * Holds one attachment of a card, given by a path, a text payload or a byte array, together with
 * an integer type and a MIME type. Package code fills it through the static assign methods and
 * reads it back through getters or the static ...Of methods. getSize measures whichever source is
 * present, and logDetails writes the fields to the log.
 */
package unnamed;

import com.velvinor.porting.FileSizer;
import com.velvinor.porting.Log;

// A file given either by its path, by text data or by raw bytes.

public final class FileItem {

  private String mimeType, path, data;
  private byte[] bytes;
  private int type = 0;
  /**
   * ContentEntry built in the constructor with this item as both arguments; getLoader returns it.
   */
  private ContentEntry loader;

  public FileItem() {
    loader = new ContentEntry(this, this);
  }

  public final ContentEntry getLoader() {
    return loader;
  }

  public final int getType() {
    return type;
  }

  public final String getPath() {
    return path;
  }

  public final String getData() {
    return data;
  }

  public final byte[] getBytes() {
    return bytes;
  }

  public final void setMimeType(String mimeType) {
    this.mimeType = mimeType;
  }

  public final void setData(String data) {
    this.data = data;
  }

  public final void setBytes(byte[] bytes) {
    this.bytes = bytes;
  }

  public final void setType(int type) {
    this.type = type;
  }

  /**
   * Size in whole kilobytes by integer division, preferring bytes, then text, then the file at the
   * path. 2047 bytes give 1, and an item with no source gives 0.
   */
  public final int getSize() {
    if (bytes != null) {
      return bytes.length / 1024;
    } else if (data != null) {
      // Counts characters of the text, not encoded bytes.
      return data.length() / 1024;
    } else if (path != null) {
      return FileSizer.getSizeKb(path);
    } else {
      return 0;
    }
  }

  public final void logDetails() {
    Log.log(0, " - - - FileItem - - - ");
    Log.log(0, "type: " + type);
    Log.log(0, "mime: " + mimeType);
    Log.log(0, "data: " + data);
    Log.log(0, "path: " + path);
    Log.log(0, " - - -          - - - ");
  }

  static String pathOf(FileItem item) {
    return item.path;
  }

  static void assignType(FileItem item, int type) {
    item.type = type;
  }

  static void assignMimeType(FileItem item, String mimeType) {
    item.mimeType = mimeType;
  }

  static void assignPath(FileItem item, String path) {
    item.path = path;
  }

  static int typeOf(FileItem item) {
    return item.type;
  }

  static void assignData(FileItem item, String data) {
    item.data = data;
  }

  static void assignBytes(FileItem item, byte[] bytes) {
    item.bytes = bytes;
  }

  static String mimeOf(FileItem item) {
    return item.mimeType;
  }

  static String dataOf(FileItem item) {
    return item.data;
  }
}
