package unnamed;

public final class ImageScaler2
  implements ColorMapper {
  public final Octet mapColor(int x, int y, int index, int max, Octet other) {
    return new Octet(x * other.getValue() / max + (y * other.getValue() / index));
  }
}
