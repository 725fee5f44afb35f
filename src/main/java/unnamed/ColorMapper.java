/*
 * Maps a pixel position and the area size to how much of a channel range to apply.
 */
package unnamed;

public interface ColorMapper {
	public Octet mapColor(int x, int y, int height, int width, Octet range);
}
