/*
 * Builds and drives a two-field form, a phone-number Label and a note TextArea, with OK and Back
 * commands. initLayout must run before any command arrives, since onCommand reads the form and
 * fields it creates. OK starts a task with the phone number and a message made of prefix, note and
 * suffix while a progress bar is shown; Back reports "Back" to the string callback. The
 * package-level static getters expose the private state to other classes in the package.
 */
package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.GameScreen;
import javax.microedition.lcdui.Command;

public final class FormScreen implements CommandHandler {
    private Form form;

    private Label phoneField;

    private TextArea noteField;

    private String prefix;

    private String suffix;

    private ButtonCommand okCommand;

    private ButtonCommand backCommand;

    private ProgressBar progressBar;

    private DisplayManager display;

    private StringCallback listener;

    private CanvasListener menu;

    private TextLabel screenLayout;

    /**
     * Horizontal margin on each side of a field; field widths are the canvas width minus twice
     * this.
     */
    private int padding = 4;

    public FormScreen(DisplayManager display, String prefix, String suffix, StringCallback listener) {
        this.display = display;
        this.prefix = prefix;
        this.suffix = suffix;
        this.listener = listener;
    }

    /**
     * Sets the title bar before the backdrop, sizes each field to the form width less padding and
     * three font lines tall, and calls openMenu so the phone field, the first focusable item, has
     * focus before the form is shown.
     */
    public final void initLayout(TextLabel layout, CanvasListener menu) {
        this.form = new Form();
        this.okCommand = new ButtonCommand(ButtonIds.okLabel, Command.ITEM, 1);
        this.backCommand = new ButtonCommand(ButtonIds.backLabel, Command.BACK, 1);
        this.form.addCommand(this.okCommand);
        this.form.addCommand(this.backCommand);
        this.form.setBackCommand(this.backCommand);
        this.form.setPrimaryListener(this);
        this.screenLayout = layout;
        layout.setWidth(this.form.getScreenWidth());
        this.form.setTitleBar(layout);
        this.menu = menu;
        this.form.setBackdrop(menu);
        this.phoneField = new Label();
        this.phoneField.setDisplay(this.display, this.form);
        this.phoneField.setLabel(ButtonIds.phoneNumberLabel);
        // For example canvas width 240 gives a field 232 pixels wide.
        this.phoneField.resize(this.form.getCanvasWidth() - 2 * this.padding, this.phoneField.getFont().getHeight() * 3);
        this.phoneField.setMaxLength(14);
        this.phoneField.setFocusable(true);
        this.phoneField.setPlainStyle(0);
        this.phoneField.setAlignment(17);
        this.form.addItem(this.phoneField);
        this.noteField = new TextArea(2, true);
        this.noteField.setDisplay(this.display, this.form);
        this.noteField.setLabel(ButtonIds.noteLabel);
        this.noteField.resize(this.form.getCanvasWidth() - 2 * this.padding, this.noteField.getFont().getHeight() * 3);
        this.noteField.setMaxLength(30);
        this.noteField.setFocusable(true);
        this.noteField.setPlainStyle(0);
        this.noteField.setAlignment(17);
        this.form.addItem(this.noteField);
        this.form.openMenu();
        this.form.show(this.display);
    }

    /**
     * A new progress bar is created and centred on every OK press, for example at x 45, y 155 on a
     * 240 by 320 canvas, but it is shown and the task started only when a phone number was
     * entered. The message joins prefix, note and suffix with single spaces, so prefix "A", note
     * "hi" and suffix "B" give "A hi B"; String.valueOf turns a null prefix into the text "null".
     */
    public final void onCommand(ButtonCommand selected, GameScreen display) {
        if(selected.equals(this.okCommand)) {
            this.progressBar = new ProgressBar();
            this.progressBar.setMode(0);
            this.progressBar.setBounds(new Rect((this.form.getCanvasWidth() - 150) / 2, (this.form.getCanvasHeight() - 10) / 2, 150, 10));
            String phoneNumber = this.phoneField.getFormattedText();
            String note = this.noteField.getFormattedText();
            if(phoneNumber != null && phoneNumber.length() > 0) {
                this.progressBar.show();
                new TaskStarter(new ResultHandler(this)).startTask(phoneNumber, new StringBuffer(String.valueOf(this.prefix)).append(" ").append(note).append(" ").append(this.suffix).toString());
            }
        } else if(selected.equals(this.backCommand)) {
            this.listener.accept("Back");
        }
    }

    static ProgressBar getProgressBar(FormScreen screen) {
        return screen.progressBar;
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
