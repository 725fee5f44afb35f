/*
 * Callback that ignores its string and calls MainScreen.refreshAll on the screen it was built
 * with.
 */
package unnamed;

final class BackListener implements StringCallback
{
    private MainScreen owner;

    BackListener(MainScreen mainScreen)
    {
        this.owner = mainScreen;
    }

    public final void accept(String s)
    {
        MainScreen.refreshAll(this.owner);
    }
}
