/*
 * Callback that ignores its string and calls MainScreen.refreshAll on the screen it was built
 * with.
 */
package unnamed;

final class CancelListener implements StringCallback
{
    private MainScreen owner;

    CancelListener(MainScreen mainScreen)
    {
        this.owner = mainScreen;
    }

    public final void accept(String s)
    {
        MainScreen.refreshAll(this.owner);
    }
}
