package unnamed;

import com.velvinor.porting.VectorList;

/**
 * This store manages the settings of the postcard.
 */
public final class PostcardSettings {
	// The list of stored settings.
	private VectorList entries;
	// The country information.
	private Account profile;
	// A single instance of the settings store.
	private static PostcardSettings instance = null;

	private String storeName = "postcard-settings";	// Our own persistent data store.
	// The class to use in saving to external store.
	private XmlArchive store;
	private SettingsItem messenger; 
	/**
	 * A singleton factory method for retrieving a globally valid reference to the single
	 * instance of the settings manager.
	 */
	public static PostcardSettings getInstance() {
		if (instance == null)
			instance = new PostcardSettings();
		return instance;
	}
	/**
	 * Sets a postcard specific setting, adding it if it does not exist yet.
	 */
	public final void setSetting(String key, String value) {
		boolean found = false;
		int size = entries.size();

		for (int i = 0; i < size; i++) {
			StoredSetting setting = (StoredSetting) entries.elementAt(i);
			if (key.equals(setting.getName())) {
				setting.setData(value);
				found = true;
				break;
			}
		}
		if (! found)
			addSetting(key, value, 0);
	}
	/**
	 * Retrieve the postcard specific setting, or null if it is not set.
	 */
  public final String getSetting(String key) {
  	int size = entries.size();
  	String result = null;

  	for (int i = 0; i < size; i++) {
  		StoredSetting setting = (StoredSetting) entries.elementAt(i);
  		if (key.equals(setting.getName())) {
  			result = setting.getData();
  			break;
  		}
  	}
  	return result;
  }
  /**
   * The profile is the country information for the postcard sending part.
   * @param account the data that comprises the profile
   */
	public final void setProfile(Account account) {
		profile = account;
	}
	/**
	 * Returns the profile data. 
	 * @return a profile object
	 */
  public final Account getProfile() {
  	return profile;
  }
	/**
	 * Saves the settings to the permanent store.
	 */
	public final void requestSync(ResponseCallback callback) {
		store.beginSave(messenger, callback);
	}
	/**
	 * The constructor of the settings store.
	 */
	private PostcardSettings() {
		entries = new VectorList();
		messenger = new SettingsItem(this, this);
		store = new XmlArchive(new RecordStoreSink(storeName));
		store.size(new SuccessCodeListener(this));
	}
	/**
	 * Appends a new setting; the type argument is not used.
	 */
	private void addSetting(String key, String value, int type) {
		StoredSetting setting = new StoredSetting(this, this);
		setting.setKey(key);
		setting.setData(value);

		entries.addElement(setting);
	}
	/**
	 * A getter method
	 */
	static VectorList getEntries(PostcardSettings store) {
		return store.entries;
	}
	/**
	 * A setter method
	 */
	static void assignProfile(PostcardSettings store, Account careTaker) {
		store.profile = careTaker;
	}
	/**
	 * A getter method
	 */
  static Account profileOf(PostcardSettings store) {
  	return store.profile;
  }
	/**
	 * Fills in the default profile and settings and saves them.
	 */
	static void loadDefaults(PostcardSettings store) {
		store.profile = new Account();
		store.profile.setCountry("Sweden");
		store.profile.setCurrency("SEK");
		store.profile.setDomesticPrice("25");
		store.profile.setInternationalPrice("30");
		store.profile.setServiceCode("72550");   
		store.addSetting("db_id", "v1.0", 0);
		store.addSetting("lang", "Svenska",0);
		store.addSetting("first", "true", 0);
		store.addSetting("cam-resolution","default",0); 
		store.addSetting("autosearch","Yes",0); 
		store.addSetting("start_folder","root",0);
		store.store.beginSave(store.messenger, new IgnoringResultListener(store));
	}
	/**
	 * Clears the settings list and reloads it from the store.
	 */
	static void clearAll(PostcardSettings store) {
		store.entries.removeAllElements();
		store.store.beginLoad(store.messenger, Setting.DEFAULT_VALUE, new DiscardingResultListener(store));
	}
}
