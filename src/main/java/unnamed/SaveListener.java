/*
 * Callback that ignores its string and calls MainScreen.resetScreen, then MainScreen.refreshAll,
 * on the screen it was built with.
 */
package unnamed;

final class SaveListener implements StringCallback
{
    private MainScreen owner;

    SaveListener(MainScreen mainScreen)
    {
        this.owner = mainScreen;
    }

    public final void accept(String s)
    {
        MainScreen.resetScreen(this.owner);
        MainScreen.refreshAll(this.owner);
    }
}
