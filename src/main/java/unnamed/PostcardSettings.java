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
	private XmlArchive archive;
	private SettingsItem element; 
	/**
	 * A singleton factory method for retrieving a globally valid reference to the single
	 * instance of the settings manager.
	 */
	public static PostcardSettings getInstance() {
		// Created on first call, which also opens the archive over the "postcard-settings" record
		// store.
		if (instance == null)
			instance = new PostcardSettings();
		return instance;
	}
	/**
	 * Sets a postcard specific setting, adding it if it does not exist yet.
	 */
	public final void setSetting(String key, String value) {
		// Only the first entry with a matching key is updated, and a null key throws
		// NullPointerException. Nothing is saved until requestSync.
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

  	// With duplicate keys, the first entry wins.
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
		archive.beginSave(element, callback);
	}
	/**
	 * The constructor of the settings store.
	 */
	private PostcardSettings() {
		entries = new VectorList();
		element = new SettingsItem(this, this);
		archive = new XmlArchive(new RecordStoreSink(storeName));
		// Called last, once entries and element exist, because its listener is given this
		// instance.
		archive.size(new SuccessCodeListener(this));
	}
	/**
	 * Appends a new setting; the type argument is not used.
	 */
	private void addSetting(String key, String value, int type) {
		// No duplicate check here; setSetting is the path that updates existing keys.
		StoredSetting setting = new StoredSetting(this, this);
		setting.setKey(key);
		setting.setData(value);

		entries.addElement(setting);
	}
	/**
	 * A getter method
	 */
	static VectorList getEntries(PostcardSettings settings) {
		return settings.entries;
	}
	/**
	 * A setter method
	 */
	static void assignProfile(PostcardSettings settings, Account profile) {
		settings.profile = profile;
	}
	/**
	 * A getter method
	 */
  static Account profileOf(PostcardSettings settings) {
  	return settings.profile;
  }
	/**
	 * Fills in the default profile and settings and saves them.
	 */
	static void loadDefaults(PostcardSettings settings) {
		// Appends rather than replaces, so on a non-empty list the defaults become duplicates that
		// getSetting never returns. The save result is ignored.
		settings.profile = new Account();
		settings.profile.setCountry("Sweden");
		settings.profile.setCurrency("SEK");
		settings.profile.setDomesticPrice("25");
		settings.profile.setInternationalPrice("30");
		settings.profile.setServiceCode("72550");   
		settings.addSetting("db_id", "v1.0", 0);
		settings.addSetting("lang", "Svenska",0);
		settings.addSetting("first", "true", 0);
		settings.addSetting("cam-resolution","default",0); 
		settings.addSetting("autosearch","Yes",0); 
		settings.addSetting("start_folder","root",0);
		settings.archive.beginSave(settings.element, new IgnoringResultListener(settings));
	}
	/**
	 * Clears the settings list and reloads it from the store.
	 */
	static void reload(PostcardSettings settings) {
		// Emptied before loading. Until entries are added again, getSetting returns null for every
		// key.
		settings.entries.removeAllElements();
		settings.archive.beginLoad(settings.element, Setting.DEFAULT_VALUE, new DiscardingResultListener(settings));
	}
}
