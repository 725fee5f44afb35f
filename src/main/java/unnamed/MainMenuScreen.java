package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.GameScreen;

public final class MainMenuScreen implements CommandHandler {
    private DisplayManager displayRef;

    private StringCallback navigator;

    private SettingsForm menuList;

    private ButtonCommand startCommand;

    private ButtonCommand openCommand;

    private ButtonCommand exitCommand;

    PostcardSettings settings = PostcardSettings.getInstance();

    public MainMenuScreen(DisplayManager displayRef, StringCallback navigator) {
        this.displayRef = displayRef;
        this.navigator = navigator;
    }

    public final void buildMenu() {
        this.menuList = new SettingsForm(this, this);
        if(this.menuList != null) {
            this.startCommand = new ButtonCommand(ButtonIds.startLabel, 8, 0);
            this.openCommand = new ButtonCommand(ButtonIds.openLabel, 8, 0);
            this.exitCommand = new ButtonCommand(ButtonIds.backLabel, 2, 1);
            this.menuList.addCommand(this.startCommand);
            this.menuList.addCommand(this.exitCommand);
            this.menuList.setPrimaryListener(this);
        }

        this.menuList.selectNext();
        this.menuList.show(this.displayRef);
    }

    public final void onCommand(ButtonCommand command, GameScreen canvas) {
        int selection;
        if(command == this.startCommand) {
            this.menuList.selectPrevious();
            settings.requestSync(new PageResetCallbackA(this));
        } else if(command == this.exitCommand) {
        	settings.requestSync(new PageResetCallbackB(this));
        } else if(command .equals(this.openCommand)) {
            switch(selection = this.menuList.closeMenu()) {
                case 0 :
                    PostcardScreen2 screenRef = new PostcardScreen2();
                    screenRef.init(this.displayRef, new AccountRelay(this));
                    return;
            }
        } else if(!command .equals(null)) {
            if(command .equals(null)) {
                this.menuList.show(this.displayRef);
            }

        }
    }

    static DisplayManager getDisplayRef(MainMenuScreen screen) {
        return screen.displayRef;
    }

    static ButtonCommand getOpenCommand(MainMenuScreen screen) {
        return screen.openCommand;
    }

    static ButtonCommand getSecondaryCommand(MainMenuScreen screen) {
        return screen.startCommand;
    }

    static StringCallback getNavigator(MainMenuScreen screen) {
        return screen.navigator;
    }

    static SettingsForm getMenuList(MainMenuScreen screen) {
        return screen.menuList;
    }
}
