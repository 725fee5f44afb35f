package unnamed;

public interface ColorMapper {
	public Octet mapColor(int pos, int dist, int height, int width, Octet value);
}
