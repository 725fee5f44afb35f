/*
 * Callback that ignores its string and calls MainScreen.refreshAll on the screen it was built
 * with.
 */
package unnamed;

final class ReloadListener implements StringCallback
{
    private MainScreen owner;

    ReloadListener(MainScreen mainScreen)
    {
        this.owner = mainScreen;
    }

    public final void accept(String s)
    {
        MainScreen.refreshAll(this.owner);
    }
}
