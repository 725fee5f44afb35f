package unnamed;

final class FallbackImageScaler implements ColorMapper {

  FallbackImageScaler(PreviewCanvas previewCanvas) {
  }

  public final Octet mapColor(int x, int y, int index, int max, Octet other) {
    return new Octet(x * other.getValue() / max + (y * other.getValue() / index));
  }
}
