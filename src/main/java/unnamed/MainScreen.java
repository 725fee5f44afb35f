/*
 * Main menu of the postcard application: a full-screen paged list of four entries with select,
 * info and exit commands. Font sizes follow the screen height. Select opens the postcard editor,
 * the address book, the settings menu or the invitation form. Info shows a timed help text for the
 * highlighted entry, and exit shuts the log down and sends "Exit" to the parent. The list asks
 * getItem for its entries, and static helpers let other classes refresh the screen, start a
 * postcard for an address, or rebuild the commands.
 */
package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.GameScreen;
import com.velvinor.porting.Log;
import javax.microedition.lcdui.Command;

public final class MainScreen implements CommandHandler, ScreenListener {
    private DisplayManager host;
    private StringCallback app;
    private PagedList screen;
    private ButtonCommand selectCommand;
    private ButtonCommand infoCommand;
    private ButtonCommand exitCommand;
    /**
     * Replaced whenever a new postcard is started, so only the latest session is held.
     */
    private PostcardSession session;

    /////////////////////////////////////////////////////////////////////////////////////////////

    public MainScreen(String title, DisplayManager display, StringCallback parent) {
        host = display;
        app = parent;
        screen = new PagedList(this);

        screen.setFullScreen(true);

        // Theme size follows the screen height
        if (screen.getHeight() < 250)
            ThemeColors.setFontSizes(0);
        else if (screen.getHeight() > 400)
            ThemeColors.setFontSizes(2);

        addCommands();

        TextLabel label = new TextLabel();
        label.setTopText(title);
        label.setBottomText("v1.0");
        label.setShowMiddle(false);
        label.setWidth(screen.getWidth());
        screen.setTitleBar(label);
        screen.setBackdrop(Styles.getDefault());
        screen.setRenderer(new PostcardListLayout(true));
        screen.reload();
        screen.show(host);
    }

    private void addCommands() {
        selectCommand = new ButtonCommand(ButtonIds.select, Command.ITEM, 0);
        infoCommand = new ButtonCommand(ButtonIds.info, Command.ITEM, 0);
        exitCommand = new ButtonCommand(ButtonIds.exit, Command.BACK, 0);
        screen.addCommand(selectCommand);
        screen.addCommand(infoCommand);
        screen.addCommand(exitCommand);
        // Registers this object, so onCommand receives the three commands.
        screen.setPrimaryListener(this);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void onCommand(ButtonCommand command, GameScreen display) {
        if (command == selectCommand) {

            //////////////////////////////////// Primary

            switch (screen.getSelectedIndex()) {
                // Cases follow the positions built by getItem; any other index does nothing.
                case 0:
                    session = new PostcardSession();
                    (new PostcardScreen(host, session, new BackListener(this))).show();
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

        } else if (command == infoCommand) {

            //////////////////////////////////// Secondary

            String infoText = "";

            // An index outside 0 to 3 leaves infoText empty.
            switch (screen.getSelectedIndex()) {
                case 0:
                    infoText = LocaleStrings.createNewLabel;
                    break;

                case 1:
                    infoText = LocaleStrings.manageAddressesLabel;
                    break;

                case 2:
                    infoText = LocaleStrings.settingsMenuLabel;
                    break;

                case 3:
                    infoText = LocaleStrings.sendAppText;
                    break;
            }

            // Only a known entry produces a message box.
            if (infoText != null && infoText.length() > 0) {
                TimedMessageBox info = new TimedMessageBox(infoText, new CloseListener(this));
                TextLabel infoLabel = new TextLabel();
                infoLabel.setTopText(ButtonIds.info);
                infoLabel.setShowMiddle(false);
                infoLabel.setWidth(info.getWidth());
                info.setTitleBar(infoLabel);
                info.setBackdrop(Styles.getDefault());
                info.show(host);
            }

        } else if (command == exitCommand) {
            // The log is shut down before the parent is told to exit.
            Log.shutdown();
            app.accept("Exit");
        }
    }

    public final void updateTitle() {
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final BaseItem getItem(int pos) {
        // A new item is built on every call; positions outside 0 to 3 return null.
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

    static void refreshAll(MainScreen mainScreen) {
        // The default backdrop is reapplied before showing, so a changed style takes effect.
        mainScreen.screen.setBackdrop(Styles.getDefault());
        mainScreen.screen.show(mainScreen.host);
    }

    static void startPostcardTo(MainScreen mainScreen, Address address) {
        // Starts a fresh session whose address list already holds the given address.
        mainScreen.session = new PostcardSession();
        mainScreen.session.getAddresses().addElement(address);
        (new PostcardScreen(mainScreen.host, mainScreen.session, new CancelListener(mainScreen))).show();
    }

    /**
     * addCommands creates new command objects, and onCommand compares by identity against these
     * new ones.
     */
    static void resetScreen(MainScreen mainScreen) {
        mainScreen.screen.reload();
        mainScreen.screen.clearMenuCommands();
        mainScreen.addCommands();
    }
}
