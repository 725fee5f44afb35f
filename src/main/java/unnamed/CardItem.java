/*
 * A TextPair that keeps a card entry's id in first and its label in second, plus a path, an
 * integer type and a FileEntry built from this item. Package classes read and change these through
 * the static accessors.
 */
package unnamed;

public final class CardItem extends TextPair {

  private String path;
  private int    type = 0;
  /**
   * Created once per item, with this item passed as both constructor arguments.
   */
  private FileEntry setting =
    new FileEntry(this, this);

  public CardItem() {
    // The no-argument form uses Setting.DEFAULT_VALUE as id, with no label, no path and type 0.
    super(Setting.DEFAULT_VALUE, null);
  }

  public CardItem(String id, String path, String label, int type) {
    super(id, label);
    this.type = type;
    this.path = path;
  }

  public final Setting getSetting() {
    return setting;
  }

  static String getLabel(CardItem item) {
    return item.second;
  }

  static void setId(CardItem item, String id) {
    item.first = id;
  }

  static void setType(CardItem item, int type) {
    item.type = type;
  }

  static void setPath(CardItem item, String path) {
    item.path = path;
  }

  static String getId(CardItem item) {
    return item.first;
  }

  public final String getPath() {
    return path;
  }

  static String pathOf(CardItem item) {
    return item.path;
  }

  public final int getType() {
    return type;
  }

  static void setLabel(CardItem item, String label) {
    item.second = label;
  }

  static int typeOf(CardItem item) {
    return item.type;
  }
}
