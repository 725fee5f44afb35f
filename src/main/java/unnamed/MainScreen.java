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

        screen.setActive(true);

        // Theme size follows the screen height
        if (screen.getHeight() < 250)
            ThemeColors.setSizeMode(0);
        else if (screen.getHeight() > 400)
            ThemeColors.setSizeMode(2);

        addCommands();

        TextLabel label = new TextLabel();
        label.setText(title);
        label.setSubtitle("v1.0");
        label.setFocusable(false);
        label.setMaxWidth(screen.getWidth());
        screen.setHeader(label);
        screen.setStyle(Styles.getDefault());
        screen.setLayout(new PostcardListLayout(true));
        screen.reload();
        screen.show(host);
    }

    private void addCommands() {
        mainCommand = new ButtonCommand(ButtonIds.select, 8, 0);
        secondaryCommand = new ButtonCommand(ButtonIds.info, 8, 0);
        exitCommand = new ButtonCommand(ButtonIds.exit, 2, 0);
        screen.addCommand(mainCommand);
        screen.addCommand(secondaryCommand);
        screen.addCommand(exitCommand);
        screen.setCommandHandler(this);
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void onCommand(ButtonCommand c, GameScreen scr) {
        if (c == mainCommand) {

            //////////////////////////////////// Primary

            switch (screen.getSelectedIndex()) {
                case 0:
                    session = new PostcardSession();
                    (new PostcardScreen(host, session, new BackListener(this))).open();
                    break;

                case 1:
                    (new MailCompose()).open(host, new ListItemListener(this));
                    break;

                case 2:
                    (new MainMenuScreen(host, new SaveListener(this))).open();
                    break;

                case 3:
                    FormScreen form = new FormScreen(host,
                            LocaleStrings.formTitle,
                            "",
                            new ReloadListener(this));
                    TextLabel formLabel = new TextLabel();
                    formLabel.setText(LocaleStrings.formItem);
                    formLabel.setFocusable(false);
                    form.open(formLabel, Styles.getDefault());
                    break;
            }

        } else if (c == secondaryCommand) {

            //////////////////////////////////// Secondary

            String pageMessage = "";

            switch (screen.getSelectedIndex()) {
                case 0:
                    pageMessage = LocaleStrings.postcardHelp;
                    break;

                case 1:
                    pageMessage = LocaleStrings.mailHelp;
                    break;

                case 2:
                    pageMessage = LocaleStrings.menuHelp;
                    break;

                case 3:
                    pageMessage = LocaleStrings.formHelp;
                    break;
            }

            if (pageMessage != null && pageMessage.length() > 0) {
                AlertScreen info = new AlertScreen(pageMessage, new CloseListener(this));
                TextLabel infoLabel = new TextLabel();
                infoLabel.setText(ButtonIds.info);
                infoLabel.setFocusable(false);
                infoLabel.setMaxWidth(info.getWidth());
                info.setHeader(infoLabel);
                info.setStyle(Styles.getDefault());
                info.show(host);
            }

        } else if (c == exitCommand) {
            Log.shutdown();
            app.onMessage("Exit");
        }
    }

    public final void onShow() {
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final BaseItem createItem(int pos) {
        IconLabelItem item = new IconLabelItem();
        item.setIconVisible(true);
        switch (pos) {
            case 0:
                item.setText(LocaleStrings.postcardItem);
                break;
            case 1:
                item.setText(LocaleStrings.mailItem);
                break;
            case 2:
                item.setText(LocaleStrings.menuItem);
                break;
            case 3:
                item.setText(LocaleStrings.formItem);
                break;
            default:
                item = null;
                break;
        }

        return item;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    static void refreshAll(MainScreen scr) {
        scr.screen.setStyle(Styles.getDefault());
        scr.screen.show(scr.host);
    }

    static void addPage(MainScreen scr, Address address) {
        scr.session = new PostcardSession();
        scr.session.getAddresses().addElement(address);
        (new PostcardScreen(scr.host, scr.session, new CancelListener(scr))).open();
    }

    static void resetScreen(MainScreen scr) {
        scr.screen.reload();
        scr.screen.removeCommands();
        scr.addCommands();
    }
}
