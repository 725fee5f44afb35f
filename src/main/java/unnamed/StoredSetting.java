/*
 * A key and data string pair, saved in an XmlArchive under "n" and "d", with kind "setting". The
 * id stays the shared default until setId.
 */
package unnamed;

final class StoredSetting implements Setting{
	private String key;
	private String data;
	private String id=Setting.DEFAULT_VALUE;
	private Object owner;
	/**
	 * The settings argument is not kept. Only the owner is stored.
	 */
	public StoredSetting(PostcardSettings settings, Object owner)
	{
		this.owner=owner;
	}
	
	public final void setKey(String key){
		this.key=key;
	}
	
	public final void setData(String data){
		this.data=data;
	}
	
	/**
	 * Returns the same value as getKey.
	 */
	public final String getName(){
		return key;
	}
	
	public final String getData(){
		return data;
	}
	
	public final Object getOwner(){
		return owner;
	}
	
	public final String getKind(){
		return "setting";
	}
	
	public final String getKey(){
		return key;
	}
	
	public final String getId(){
		return id;
	}
	
	public final void setId(String id){
		this.id=id;
	}

	/**
	 * Reads the same tags that save writes, so a save followed by a load restores the key and
	 * data.
	 */
	public final void load(XmlArchive archive){
		key=archive.readString("n");
		data=archive.readString("d");
	}
	
	public final void save(XmlArchive archive){
		archive.writeString("n", key);
		archive.writeString("d", data);
	}
}
