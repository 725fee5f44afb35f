/*
 * Whatever the outcome, hands an empty string to the menu's navigator, ignoring code and payload.
 */
package unnamed;

final class PageResetCallbackA
implements ResponseCallback
{
    private MainMenuScreen menu;

    PageResetCallbackA(MainMenuScreen menu)
    {
        this.menu = menu;
    }

    public final void onResult(boolean success, int code, Object payload)
    {
        MainMenuScreen.getNavigator(menu).accept("");
    }
}
