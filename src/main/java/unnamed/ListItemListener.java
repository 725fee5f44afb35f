/*
 * Maps page callbacks onto the main screen: completion and an added address both refresh
 * everything, while the remove callback starts a postcard to the given address.
 */
package unnamed;

final class ListItemListener implements PageCallback
{
    private MainScreen owner;

    ListItemListener(MainScreen mainScreen)
    {
        this.owner = mainScreen;
    }

    public final void onDone()
    {
        MainScreen.refreshAll(this.owner);
    }

    public final void onAdd(Address address)
    {
        MainScreen.refreshAll(this.owner);
    }

    public final void onRemove(Address address)
    {
        MainScreen.startPostcardTo(this.owner, address);
    }
}
