package unnamed;

final class SettingsItem implements Setting
{
    private String key;
    private Object value;
    private PostcardSettings settings;

    public SettingsItem(PostcardSettings settings, Object obj)
    {
        this.settings = settings;
        this.key = Setting.DEFAULT_VALUE;
        this.value = obj;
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

    public final String getDefaultValue()
    {
        return this.key;
    }

    public final void load(XmlArchive xmlarchive)
    {
        if(PostcardSettings.getEntries(this.settings).size() > 0)
            PostcardSettings.getEntries(this.settings).removeAllElements();
        int i = xmlarchive.readInt("nbr");
        for(int j = 0; j < i; j++)
        {
            StoredSetting sa = new StoredSetting(this.settings, this);
            xmlarchive.readElement(sa);
            PostcardSettings.getEntries(this.settings).addElement(sa);
        }

        int k;
        if((k = xmlarchive.readInt("nbr-accounts")) > 0)
        {
            PostcardSettings.assignProfile(this.settings, new Account());
            xmlarchive.readElement(PostcardSettings.profileOf(this.settings).getSettingElement());
        }
    }

    public final void setDefaultValue(String s)
    {
        this.key = s;
    }

    public final void save(XmlArchive xmlarchive)
    {
        int i = PostcardSettings.getEntries(this.settings).size();
        xmlarchive.writeInt("nbr", i);
        for(int j = 0; j < i; j++)
        {
            StoredSetting settingsentry;
            if((settingsentry = (StoredSetting) PostcardSettings.getEntries(this.settings).elementAt(j)) != null)
                xmlarchive.writeElement(settingsentry);
        }

        int k = 0;
        if(PostcardSettings.profileOf(this.settings) != null)
            k = 1;
        xmlarchive.writeInt("nbr-accounts", k);
        if(PostcardSettings.profileOf(this.settings) != null)
            xmlarchive.writeElement(PostcardSettings.profileOf(this.settings).getSettingElement());
    }
}
