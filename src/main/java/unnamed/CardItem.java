package unnamed;

public final class CardItem extends TextPair {

  private String caption;
  private int    status = 0;
  private FileEntry itemView =
    new FileEntry(this, this);

  public CardItem() {
    super(Setting.DEFAULT_VALUE, null);
  }

  public CardItem(String id, String caption, String label, int status) {
    super(id, label);
    this.status = status;
    this.caption = caption;
  }

  public final Setting getItemView() {
    return itemView;
  }

  static String getLabel(CardItem i) {
    return i.second;
  }

  static void setId(CardItem i, String id) {
    i.first = id;
  }

  static void setStatus(CardItem i, int status) {
    i.status = status;
  }

  static void setCaption(CardItem i, String caption) {
    i.caption = caption;
  }

  static String getId(CardItem i) {
    return i.first;
  }

  public final String getCaption() {
    return caption;
  }

  static String readCaption(CardItem i) {
    return i.caption;
  }

  public final int getStatus() {
    return status;
  }

  static void setLabel(CardItem i, String label) {
    i.second = label;
  }

  static int readStatus(CardItem i) {
    return i.status;
  }
}
