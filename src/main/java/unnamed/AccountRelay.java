/*
 * Passes an account card's outcome to the main menu: a ready account is stored as the settings
 * profile and set as the form's detail text, then the form is shown again; cancelling only shows
 * the form again.
 */
package unnamed;

final class AccountRelay implements CardCallback
{
    private MainMenuScreen owner;

    AccountRelay(MainMenuScreen mainMenuScreen)
    {
        this.owner = mainMenuScreen;
    }

    public final void onCardReady(Account account)
    {
        this.owner.settings.setProfile(account);
        MainMenuScreen.getForm(this.owner).setDetailText(account);
        MainMenuScreen.getForm(this.owner).show(MainMenuScreen.getDisplay(this.owner));
    }

    public final void onCancel()
    {
        MainMenuScreen.getForm(this.owner).show(MainMenuScreen.getDisplay(this.owner));
    }
}
