package unnamed;

final class StoredSetting implements Setting{
	private String key;
	private String data;
	private String defaultValue=Setting.DEFAULT_VALUE;
	private Object owner;
	public StoredSetting(PostcardSettings postcardsettings, Object obj)
	{
		owner=obj;
	}
	
	public final void setKey(String s){
		key=s;
	}
	
	public final void setData(String s){
		data=s;
	}
	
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
	
	public final String getDefaultValue(){
		return defaultValue;
	}
	
	public final void setDefaultValue(String s){
		defaultValue=s;
	}

	public final void load(XmlArchive xmlarchive){
		key=xmlarchive.readString("n");
		data=xmlarchive.readString("d");
	}
	
	public final void save(XmlArchive xmlarchive){
		xmlarchive.writeString("n", key);
		xmlarchive.writeString("d", data);
	}
}
