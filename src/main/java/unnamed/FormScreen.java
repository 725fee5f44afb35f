package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.GameScreen;

public final class FormScreen implements CommandHandler {
    private Form contentPanel;

    private Label inputField;

    private TextArea noteField;

    private String prefix;

    private String suffix;

    private ButtonCommand okCommand;

    private ButtonCommand backCommand;

    private ProgressBar popup;

    private DisplayManager display;

    private StringCallback listener;

    private CanvasListener menu;

    private TextLabel screenLayout;

    private int padding = 4;

    public FormScreen(DisplayManager display, String prefix, String suffix, StringCallback listener) {
        this.display = display;
        this.prefix = prefix;
        this.suffix = suffix;
        this.listener = listener;
    }

    public final void initLayout(TextLabel layout, CanvasListener menu) {
        this.contentPanel = new Form();
        this.okCommand = new ButtonCommand(ButtonIds.okLabel, 8, 1);
        this.backCommand = new ButtonCommand(ButtonIds.backLabel, 2, 1);
        this.contentPanel.addCommand(this.okCommand);
        this.contentPanel.addCommand(this.backCommand);
        this.contentPanel.setBackCommand(this.backCommand);
        this.contentPanel.setPrimaryListener(this);
        this.screenLayout = layout;
        layout.setWidth(this.contentPanel.getWidth3());
        this.contentPanel.setParentLayer(layout);
        this.menu = menu;
        this.contentPanel.setMenu(menu);
        int margin = this.padding;
        this.inputField = new Label();
        this.inputField.setDisplay(this.display, this.contentPanel);
        this.inputField.setLabel(ButtonIds.inputLabel);
        this.inputField.resize(this.contentPanel.getWidth2() - 2 * margin, this.inputField.getFont().getHeight() * 3);
        this.inputField.setMaxLength(14);
        this.inputField.setFocusable(true);
        this.inputField.setPlainStyle(0);
        this.inputField.setAlignment(17);
        this.contentPanel.addItem(this.inputField);
        margin = this.padding;
        this.noteField = new TextArea(2, true);
        this.noteField.setDisplay(this.display, this.contentPanel);
        this.noteField.setLabel(ButtonIds.noteLabel);
        this.noteField.resize(this.contentPanel.getWidth2() - 2 * margin, this.noteField.getFont().getHeight() * 3);
        this.noteField.setMaxLength(30);
        this.noteField.setFocusable(true);
        this.noteField.setPlainStyle(0);
        this.noteField.setAlignment(17);
        this.contentPanel.addItem(this.noteField);
        this.contentPanel.openMenu();
        this.contentPanel.show(this.display);
    }

    public final void onCommand(ButtonCommand selected, GameScreen display) {
        if(selected.equals(this.okCommand)) {
            this.popup = new ProgressBar();
            this.popup.setMax(0);
            this.popup.setBounds(new Rect((this.contentPanel.getWidth2() - 150) / 2, (this.contentPanel.getHeight2() - 10) / 2, 150, 10));
            String accountLabel = this.inputField.getFormattedText();
            String accountNote = this.noteField.getFormattedText();
            if(accountLabel != null && accountLabel.length() > 0) {
                this.popup.show();
                new TaskStarter(new ResultHandler(this)).startTask(accountLabel, new StringBuffer(String.valueOf(this.prefix)).append(" ").append(accountNote).append(" ").append(this.suffix).toString());
            }
        } else if(selected.equals(this.backCommand)) {
            this.listener.accept("Back");
        }
    }

    static ProgressBar getPopup(FormScreen screen) {
        return screen.popup;
    }

    static DisplayManager getDisplay(FormScreen screen) {
        return screen.display;
    }

    static StringCallback getListener(FormScreen screen) {
        return screen.listener;
    }

    static TextLabel getScreenLayout(FormScreen screen) {
        return screen.screenLayout;
    }

    static CanvasListener getMenu(FormScreen screen) {
        return screen.menu;
    }
}
