/*
 * Serializes the postcard settings to and from an XML archive. The layout is a count under "nbr"
 * followed by that many stored-setting elements, then "nbr-accounts" (0 or 1) followed by the
 * profile's element when one exists. Loading reads these parts back in the same order that saving
 * writes them.
 */
package unnamed;

final class SettingsItem implements Setting
{
    private String id;
    private Object value;
    private PostcardSettings settings;

    public SettingsItem(PostcardSettings settings, Object value)
    {
        this.settings = settings;
        this.id = Setting.DEFAULT_VALUE;
        this.value = value;
    }

    public final Object getOwner()
    {
        return this.value;
    }

    public final String getKind()
    {
        return "settings";
    }

    public final String getKey()
    {
        return "settings";
    }

    public final String getId()
    {
        return this.id;
    }

    public final void load(XmlArchive archive)
    {
        // Existing entries are cleared first, so loading replaces them rather than appending to
        // them.
        if(PostcardSettings.getEntries(this.settings).size() > 0)
            PostcardSettings.getEntries(this.settings).removeAllElements();
        int count = archive.readInt("nbr");
        for(int j = 0; j < count; j++)
        {
            StoredSetting entry = new StoredSetting(this.settings, this);
            archive.readElement(entry);
            PostcardSettings.getEntries(this.settings).addElement(entry);
        }

        int accountCount;
        // Any positive account count loads a single new Account as the profile; a count of zero
        // leaves the current profile unchanged.
        if((accountCount = archive.readInt("nbr-accounts")) > 0)
        {
            PostcardSettings.assignProfile(this.settings, new Account());
            archive.readElement(PostcardSettings.profileOf(this.settings).getSettingElement());
        }
    }

    public final void setId(String id)
    {
        this.id = id;
    }

    public final void save(XmlArchive archive)
    {
        int count = PostcardSettings.getEntries(this.settings).size();
        archive.writeInt("nbr", count);
        for(int j = 0; j < count; j++)
        {
            StoredSetting entry;
            if((entry = (StoredSetting) PostcardSettings.getEntries(this.settings).elementAt(j)) != null)
                archive.writeElement(entry);
        }

        // This is written as 1 when a profile exists and 0 otherwise, and load reads it back to
        // decide whether to rebuild the profile.
        int accountCount = 0;
        if(PostcardSettings.profileOf(this.settings) != null)
            accountCount = 1;
        archive.writeInt("nbr-accounts", accountCount);
        if(PostcardSettings.profileOf(this.settings) != null)
            archive.writeElement(PostcardSettings.profileOf(this.settings).getSettingElement());
    }
}
