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
        MainMenuScreen.getMenuList(this.owner).setDetailText(account);
        MainMenuScreen.getMenuList(this.owner).show(MainMenuScreen.getDisplayRef(this.owner));
    }

    public final void onCancel()
    {
        MainMenuScreen.getMenuList(this.owner).show(MainMenuScreen.getDisplayRef(this.owner));
    }
}
