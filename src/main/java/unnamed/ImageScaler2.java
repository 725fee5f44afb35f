/*
 * Maps a pixel to a diagonal gradient value, e.g. range 255, width 100, height 50 and point (50,
 * 25) give 127 + 127 = 254.
 */
package unnamed;

public final class ImageScaler2
  implements ColorMapper {
  public final Octet mapColor(int x, int y, int height, int width, Octet range) {
    return new Octet(x * range.getValue() / width + (y * range.getValue() / height));
  }
}
