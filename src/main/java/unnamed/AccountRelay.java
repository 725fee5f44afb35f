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
        MainMenuScreen.getNavigator(this.owner).setAccount(account);
        MainMenuScreen.getNavigator(this.owner).showAccount(MainMenuScreen.getCurrentAccount(this.owner));
    }

    public final void onCancel()
    {
        MainMenuScreen.getNavigator(this.owner).showAccount(MainMenuScreen.getCurrentAccount(this.owner));
    }
}
