/*
 * On success or failure alike, passes an empty string to the menu's navigator, ignoring code and
 * payload.
 */
package unnamed;

final class PageResetCallbackB
implements ResponseCallback
{
    private MainMenuScreen menu;

    PageResetCallbackB(MainMenuScreen menu)
    {
        this.menu = menu;
    }

    public final void onResult(boolean success, int code, Object payload)
    {
        MainMenuScreen.getNavigator(menu).accept("");
    }
}
