package unnamed;

import com.velvinor.porting.VectorList;
import java.util.Enumeration;

public final class ImageUploader
  implements Transport {

  private String prefix = "";
  private String fileName;
  private boolean useFallback;

  public final void load(Setting account, ResponseCallback listener) {
  }

  public final void traverseAndSelect(Setting account, String text,
      ResultListener2 listener) {
    if (useFallback) {
      new Thread(new ArchiveTraverser(this, account, text, listener)).start();
    } else {
      new Thread(new FileTraverser(this, account, text, listener)).start();
    }
  }

  public final void size(ResponseCallback listener) {
  }

  public final void delete(String key, ResponseCallback requestListener) {
  }

  public final void open(ResponseCallback listener) {
  }

  public final void close(ResponseCallback listener) {
  }

  public final void store(Setting account, byte[] bytes, ResponseCallback requestListener) {
  }

  public final void storeAndRetrieve(Setting account, byte[] bytes, ResponseCallback requestListener) {
  }

  static void setPrefix(ImageUploader imageUploader, String prefix) {
    imageUploader.prefix = prefix;
  }

  static String getPrefix(ImageUploader imageUploader) {
    return imageUploader.prefix;
  }

  static VectorList toNameVector(ImageUploader imageUploader, String paging,
      Enumeration x, boolean sortLabels) {
    Enumeration keys = x;
    VectorList results = new VectorList();

    if (keys == null) {
      return null;
    }

    while (keys.hasMoreElements()) {
      String label = (String) keys.nextElement();
      results.addElement(new CardItem(label, label, label, 0));
    }

    return results;
  }

  static String echo(ImageUploader imageUploader, String text) {
    String line = text;
    return line;
  }

  static String buildImageXml(ImageUploader imageUploader, String location,
      Setting element) {
    String filename = location + element.getDefaultValue();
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

  static String getFileName(ImageUploader imageUploader) {
    return imageUploader.fileName;
  }

  public final void setUseFallback(boolean useFallback) {
    this.useFallback = useFallback;
  }

  public final boolean isUseFallback() {
    return useFallback;
  }

  public final void setFileName(String fileName) {
    this.fileName = fileName;
  }
}
