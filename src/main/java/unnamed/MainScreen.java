package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.GameScreen;
import com.velvinor.porting.Log;

public final class MainScreen implements CommandHandler, ScreenListener {
    private DisplayManager host;
    private StringCallback app;
    private PagedList screen;
    private ButtonCommand mainCommand;
    private ButtonCommand secondaryCommand;
    private ButtonCommand exitCommand;
    private PostcardSession session;

    /////////////////////////////////////////////////////////////////////////////////////////////

    public MainScreen(String title, DisplayManager display, StringCallback parent) {
        host = display;
        app = parent;
        screen = new PagedList(this);

        screen.setFullScreen(true);

        // Theme size follows the screen height
        if (screen.getHeight() < 250)
            ThemeColors.setColorScheme(0);
        else if (screen.getHeight() > 400)
            ThemeColors.setColorScheme(2);

        addCommands();

        TextLabel label = new TextLabel();
        label.setTopText(title);
        label.setBottomText("v1.0");
        label.setShowMiddle(false);
        label.setWidth(screen.getWidth());
        screen.setFooter(label);
        screen.setHeader(Styles.getDefault());
        screen.setRenderer(new PostcardListLayout(true));
        screen.openMenu();
        screen.show(host);
    }

    private void addCommands() {
        mainCommand = new ButtonCommand(ButtonIds.select, 8, 0);
        secondaryCommand = new ButtonCommand(ButtonIds.info, 8, 0);
        exitCommand = new ButtonCommand(ButtonIds.exit, 2, 0);
        screen.addCommand(mainCommand);
        screen.addCommand(secondaryCommand);
        screen.addCommand(exitCommand);
        screen.setPrimaryListener(this);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void onCommand(ButtonCommand c, GameScreen scr) {
        if (c == mainCommand) {

            //////////////////////////////////// Primary

            switch (screen.closeMenu()) {
                case 0:
                    session = new PostcardSession();
                    (new PostcardScreen(host, session, new BackListener(this))).goBack();
                    break;

                case 1:
                    (new MailCompose()).start(host, new ListItemListener(this));
                    break;

                case 2:
                    (new MainMenuScreen(host, new SaveListener(this))).buildMenu();
                    break;

                case 3:
                    FormScreen form = new FormScreen(host,
                            LocaleStrings.inviteMessage,
                            "",
                            new ReloadListener(this));
                    TextLabel formLabel = new TextLabel();
                    formLabel.setTopText(LocaleStrings.inviteLabel);
                    formLabel.setShowMiddle(false);
                    form.initLayout(formLabel, Styles.getDefault());
                    break;
            }

        } else if (c == secondaryCommand) {

            //////////////////////////////////// Secondary

            String pageMessage = "";

            switch (screen.closeMenu()) {
                case 0:
                    pageMessage = LocaleStrings.createNewLabel;
                    break;

                case 1:
                    pageMessage = LocaleStrings.manageAddressesLabel;
                    break;

                case 2:
                    pageMessage = LocaleStrings.settingsMenuLabel;
                    break;

                case 3:
                    pageMessage = LocaleStrings.sendAppText;
                    break;
            }

            if (pageMessage != null && pageMessage.length() > 0) {
                TimedMessageBox info = new TimedMessageBox(pageMessage, new CloseListener(this));
                TextLabel infoLabel = new TextLabel();
                infoLabel.setTopText(ButtonIds.info);
                infoLabel.setShowMiddle(false);
                infoLabel.setWidth(info.getWidth());
                info.setFooter(infoLabel);
                info.setOverlay(Styles.getDefault());
                info.show(host);
            }

        } else if (c == exitCommand) {
            Log.shutdown();
            app.accept("Exit");
        }
    }

    public final void updateTitle() {
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final BaseItem getItem(int pos) {
        IconLabelItem item = new IconLabelItem();
        item.setIconVisible(true);
        switch (pos) {
            case 0:
                item.setText(LocaleStrings.createPostcardLabel);
                break;
            case 1:
                item.setText(LocaleStrings.addressBookLabel);
                break;
            case 2:
                item.setText(LocaleStrings.settingsLabel);
                break;
            case 3:
                item.setText(LocaleStrings.inviteLabel);
                break;
            default:
                item = null;
                break;
        }

        return item;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    static void refreshAll(MainScreen scr) {
        scr.screen.setHeader(Styles.getDefault());
        scr.screen.show(scr.host);
    }

    static void addPage(MainScreen scr, Address address) {
        scr.session = new PostcardSession();
        scr.session.getMessages().addElement(address);
        (new PostcardScreen(scr.host, scr.session, new CancelListener(scr))).goBack();
    }

    static void resetScreen(MainScreen scr) {
        scr.screen.openMenu();
        scr.screen.clearMenuCommands();
        scr.addCommands();
    }
}
