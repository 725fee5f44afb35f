package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.EmImage;
import com.velvinor.porting.GameScreen;
import com.velvinor.porting.TextFont;
import java.util.Vector;

public final class ListScreen implements CommandHandler {
    private InfoMenu list;
    private PostcardSession store;
    private ProgressBar dialog;
    private ButtonCommand backCommand;
    private ButtonCommand okCommand;
    private ButtonCommand searchCommand;
    private ButtonCommand flipCommand;
    private StringCallback navigator;
    private TimedMessageBox popupForm;
    EmImage forwardCommand;
    EmImage backwardCommand;
    private boolean busy;
    private boolean loading;
    private boolean flipped;
    private DisplayManager display;
    PostcardSender dialogState;

    public ListScreen(DisplayManager display, PostcardSession store, EmImage label, StringCallback navigator) {
    	TextFont.create(0, 0, ThemeColors.colorFocusText);
        this.busy = false;
        this.loading = false;
        this.flipped = false;
        this.dialogState = null;
        this.display = display;
        this.store = store;
        this.navigator = navigator;
        this.forwardCommand = label;
    }

    public final void buildScreen() {
        this.list = new InfoMenu(this);
        this.okCommand = new ButtonCommand(ButtonIds.okLabel, 8, 1);
        this.searchCommand = new ButtonCommand(ButtonIds.searchLabel, 8, 2);
        this.flipCommand = new ButtonCommand(ButtonIds.flipLabel, 8, 3);
        this.backCommand = new ButtonCommand(ButtonIds.backLabel, 2, 1);
        this.list.addCommand(this.okCommand);
        this.list.addCommand(this.backCommand);
        this.list.addCommand(this.searchCommand);
        this.list.setBackCommand(this.backCommand);
        this.list.setPrimaryListener(this);
        TextLabel label;
        (label = new TextLabel()).setTopText(ButtonIds.okLabel);
        label.setWidth(this.list.getWidth2());
        label.setShowMiddle(false);
        this.list.setParentLayer(label);
        this.list.setImage(Styles.defaultImage());
        this.list.build(this.display);
        this.list.setPainter(new PostcardListLayout(true));
    }

    public final void onCommand(ButtonCommand selected, GameScreen display) {
        if(selected.equals(this.okCommand)) {
            if(!this.busy) {
                this.showLoadingDialog();
                this.busy = true;
                return;
            }

            if(this.loading) {
                this.loading = false;
                this.showLoadingDialog();
                return;
            }
        } else if(selected.equals(this.backCommand)) {
            if(!this.busy) {
                this.navigator.accept("Back");
                this.dialogState = null;
                return;
            }

            if(this.loading) {
                this.buildScreen();
                this.busy = false;
                this.loading = false;
                this.dialogState = null;
                return;
            }
        } else if(selected.equals(this.searchCommand)) {
            if(!this.busy) {
                if(this.dialogState == null) {
                	this.dialogState = new PostcardSender();
                }

                this.dismissDialog();
                this.dialog = new ProgressBar();
                this.dialog.setLabel(LocaleStrings.retrievingLabel);
                this.dialog.setMax(0);
                this.dialog.setBounds(new Rect((this.list.getWidth2() - 150) / 2, (this.list.getHeight2() - 10) / 2, 150, 30));
                this.dialog.show();
                this.loading = true;
                this.dialogState.startPreview(this.store, (int) ((double) this.list.getWidth3() * 0.9D), new PreviewLoader(this));
                this.busy = true;
            }
        } else if(selected.equals(this.flipCommand) && this.loading) {
            this.showPopupForm();
            return;
        }

    }

    private void showLoadingDialog() {
        if(this.dialogState == null) {
        	this.dialogState = new PostcardSender();
        }

        this.dismissDialog();
        this.dialog = new ProgressBar();
        this.dialog.setLabel(ButtonIds.sendingLabel);
        this.dialog.setMax(1);
        this.dialog.setBounds(new Rect((this.list.getWidth2() - 150) / 2, (this.list.getHeight2() - 10) / 2, 150, 30));
        this.dialog.show();
        this.dialogState.startSend(this.store, new SendListener(this));
    }

    private void showPopupForm() {
        EmImage image;
        if(this.flipped) {
        	this.flipped = false;
            image = this.backwardCommand;
        } else {
        	this.flipped = true;
            image = this.forwardCommand;
        }

        this.popupForm = new TimedMessageBox("", new ResetCallback(this));
        TextLabel canvas;
        (canvas = new TextLabel()).setTopText(ButtonIds.searchLabel);
        canvas.setShowMiddle(false);
        canvas.setWidth(this.popupForm.getWidth2());
        this.popupForm.setFooter(canvas);
        this.popupForm.setImage(image);
        this.popupForm.openMenu();
        this.popupForm.addCommand(this.okCommand);
        this.popupForm.addCommand(this.flipCommand);
        this.popupForm.addCommand(this.backCommand);
        this.popupForm.setPrimaryListener(this);
        this.popupForm.show(this.display);
    }

    private void dismissDialog() {
        if(this.dialog != null) {
            this.dialog.hide();
            this.dialog = null;
        }

    }

    static PostcardSession getStore(ListScreen screen) {
        return screen.store;
    }

    static String buildCountLabel(ListScreen screen) {
        int total = 0;
        Account profile = PostcardSettings.getInstance().getProfile();
        int limit = Integer.parseInt(profile.getLimit());
        int otherLimit = Integer.parseInt(profile.getOtherLimit());
        Vector messages = screen.store.getMessages();

        for(int index = 0; index < messages.size(); ++index) {
            Address address;
            if((address = (Address) messages.elementAt(index)) != null && address instanceof StreetAddress) {
                StreetAddress streetAddress = (StreetAddress) address;
                if(streetAddress.getCountry().equals(profile.getEmail())) {
                    total += limit;
                } else {
                    total += otherLimit;
                }
            }
        }

        String countLabel = new StringBuffer().append(String.valueOf(total)).append(" ").append(profile.getLabel()).toString();
        return countLabel;
    }

    static void dismissDialog(ListScreen screen) {
        screen.dismissDialog();
    }

    static void clearBusy(ListScreen screen, boolean value) {
    	screen.busy = false;
    }

    static void showMessage(ListScreen screen, String message) {
    	TimedMessageBox messageBox = new TimedMessageBox(message, new StatusCallback(screen, message));
        TextLabel canvas;
        (canvas = new TextLabel()).setTopText(ButtonIds.okLabel);
        canvas.setShowMiddle(false);
        canvas.setWidth(messageBox.getWidth2());
        messageBox.setFooter(canvas);
        messageBox.setImage(Styles.defaultImage());
        messageBox.show(screen.display);
    }

    static ProgressBar getDialog(ListScreen screen) {
        return screen.dialog;
    }

    static InfoMenu getList(ListScreen screen) {
        return screen.list;
    }

    static void clearLoading(ListScreen screen, boolean value) {
        screen.loading = false;
    }

    static void setFlipped(ListScreen screen, boolean value) {
        screen.flipped = true;
    }

    static void openPopupForm(ListScreen screen) {
        screen.showPopupForm();
    }

    static StringCallback getNavigator(ListScreen screen) {
        return screen.navigator;
    }

    static DisplayManager getDisplay(ListScreen screen) {
        return screen.display;
    }

}
