/*
 * Contract for a record with id, kind, key and owner that writes itself to and reads itself from
 * an XmlArchive.
 */
package unnamed;

public interface Setting{
	/**
	 * Shared default id string, built from a fixed int constant.
	 */
	public static final String DEFAULT_VALUE = Integer.toString(0x00ffffff);
	public abstract String getId();
	public abstract void setId(String id);
	public abstract String getKind();
	public abstract String getKey();
	public abstract Object getOwner();
	public abstract void save(XmlArchive archive);
	public abstract void load(XmlArchive archive);
}
