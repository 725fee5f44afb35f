/*
 * Builds and handles the settings menu: a SettingsForm that gets this object as its listener, with
 * start and back commands. Start stores the form's settings and then, like back, asks the shared
 * PostcardSettings to sync, each with its own callback holding this screen. The open command,
 * received with row 0 selected, opens the account list screen.
 */
package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.GameScreen;
import javax.microedition.lcdui.Command;

public final class MainMenuScreen implements CommandHandler {
    private DisplayManager display;

    private StringCallback navigator;

    private SettingsForm form;

    private ButtonCommand saveCommand;

    private ButtonCommand openCommand;

    private ButtonCommand backCommand;

    /**
     * Shared settings instance, fetched when this screen is constructed.
     */
    PostcardSettings settings = PostcardSettings.getInstance();

    public MainMenuScreen(DisplayManager display, StringCallback navigator) {
        this.display = display;
        this.navigator = navigator;
    }

    /**
     * Commands and the primary listener are set before buildGrid and show, so the form appears
     * with them in place.
     */
    public final void buildMenu() {
        this.form = new SettingsForm(this, this);
        if(this.form != null) {
            this.saveCommand = new ButtonCommand(ButtonIds.startLabel, Command.ITEM, 0);
            this.openCommand = new ButtonCommand(ButtonIds.openLabel, Command.ITEM, 0);
            this.backCommand = new ButtonCommand(ButtonIds.backLabel, Command.BACK, 1);
            this.form.addCommand(this.saveCommand);
            this.form.addCommand(this.backCommand);
            this.form.setPrimaryListener(this);
        }

        this.form.buildGrid();
        this.form.show(this.display);
    }

    /**
     * Start and back are matched by identity, open by equals; with open and any row other than 0
     * nothing happens.
     */
    public final void onCommand(ButtonCommand command, GameScreen canvas) {
        if(command == this.saveCommand) {
            this.form.storeSettings();
            settings.requestSync(new PageResetCallbackA(this));
        } else if(command == this.backCommand) {
        	settings.requestSync(new PageResetCallbackB(this));
        } else if(command .equals(this.openCommand)) {
            switch(this.form.getSelectedRow()) {
                case 0 :
                    // Each open creates a new account list screen whose relay holds this screen.
                    PostcardScreen2 accountList = new PostcardScreen2();
                    accountList.init(this.display, new AccountRelay(this));
                    return;
            }
        } else if(!command .equals(null)) {
            if(command .equals(null)) {
                this.form.show(this.display);
            }

        }
    }

    static DisplayManager getDisplay(MainMenuScreen screen) {
        return screen.display;
    }

    static ButtonCommand getOpenCommand(MainMenuScreen screen) {
        return screen.openCommand;
    }

    static ButtonCommand getSaveCommand(MainMenuScreen screen) {
        return screen.saveCommand;
    }

    static StringCallback getNavigator(MainMenuScreen screen) {
        return screen.navigator;
    }

    static SettingsForm getForm(MainMenuScreen screen) {
        return screen.form;
    }
}
