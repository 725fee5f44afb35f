/*
 * Drives a postcard review screen with send, preview, flip and back commands and two state flags:
 * busy, set once a send or preview starts, and previewing, set while a preview is loading or
 * shown. onCommand decides each command by these flags; for example Back leaves the screen only
 * when not busy, and rebuilds it when previewing. Sends and previews run through a PostcardSender
 * created on demand, with a ProgressBar dialog that replaces any earlier one. The package-level
 * static helpers read and change this state from outside the class, and the callback objects
 * created here each receive this screen.
 */
package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.EmImage;
import com.velvinor.porting.GameScreen;
import com.velvinor.porting.TextFont;
import java.util.Vector;
import javax.microedition.lcdui.Command;

public final class ListScreen implements CommandHandler {
    private InfoMenu form;
    private PostcardSession postcard;
    private ProgressBar dialog;
    private ButtonCommand backCommand;
    private ButtonCommand sendCommand;
    private ButtonCommand previewCommand;
    private ButtonCommand flipCommand;
    private StringCallback navigator;
    private TimedMessageBox previewBox;
    /**
     * Starts as the image passed to the constructor; showPreview alternates between this and
     * backImage.
     */
    EmImage frontImage;
    EmImage backImage;
    /**
     * True from the first send or preview; while set, send and back act only in the previewing
     * state and preview is ignored.
     */
    private boolean busy;
    private boolean previewing;
    /**
     * Toggled by showPreview to alternate between the front and back images.
     */
    private boolean flipped;
    private DisplayManager display;
    PostcardSender sender;

    public ListScreen(DisplayManager display, PostcardSession postcard, EmImage image, StringCallback navigator) {
    	TextFont.create(0, TextFont.DEFAULT_STYLE, ThemeColors.fontSizeSmall);
        this.busy = false;
        this.previewing = false;
        this.flipped = false;
        this.sender = null;
        this.display = display;
        this.postcard = postcard;
        this.navigator = navigator;
        this.frontImage = image;
    }

    /**
     * Creates a new InfoMenu on every call, so Back from a preview rebuilds the whole screen
     * rather than reshowing the old one. The flip command is created here but added only to the
     * preview box, and the painter is set after build.
     */
    public final void buildScreen() {
        this.form = new InfoMenu(this);
        this.sendCommand = new ButtonCommand(ButtonIds.okLabel, Command.ITEM, 1);
        this.previewCommand = new ButtonCommand(ButtonIds.previewLabel, Command.ITEM, 2);
        this.flipCommand = new ButtonCommand(ButtonIds.flipLabel, Command.ITEM, 3);
        this.backCommand = new ButtonCommand(ButtonIds.backLabel, Command.BACK, 1);
        this.form.addCommand(this.sendCommand);
        this.form.addCommand(this.backCommand);
        this.form.addCommand(this.previewCommand);
        this.form.setBackCommand(this.backCommand);
        this.form.setPrimaryListener(this);
        TextLabel titleBar = new TextLabel();
        titleBar.setTopText(ButtonIds.okLabel);
        titleBar.setWidth(this.form.getCanvasWidth());
        titleBar.setShowMiddle(false);
        this.form.setTitleBar(titleBar);
        this.form.setImage(Styles.defaultImage());
        this.form.build(this.display);
        this.form.setPainter(new PostcardListLayout(true));
    }

    /**
     * Send when idle starts a send; when busy it sends again only from a preview, clearing
     * previewing first. Preview when idle shows a loading dialog and asks the sender for a preview
     * 90 percent of the screen width, for example 216 for a 240-pixel screen. Flip acts only while
     * previewing.
     */
    public final void onCommand(ButtonCommand selected, GameScreen display) {
        if(selected.equals(this.sendCommand)) {
            if(!this.busy) {
                this.startSend();
                // Later send presses are ignored from now on unless a preview is open or busy is
                // cleared.
                this.busy = true;
                return;
            }

            if(this.previewing) {
                this.previewing = false;
                this.startSend();
                return;
            }
        } else if(selected.equals(this.backCommand)) {
            if(!this.busy) {
                this.navigator.accept("Back");
                this.sender = null;
                return;
            }

            if(this.previewing) {
                // Back from a preview rebuilds the list screen and resets both flags and the
                // sender.
                this.buildScreen();
                this.busy = false;
                this.previewing = false;
                this.sender = null;
                return;
            }
        } else if(selected.equals(this.previewCommand)) {
            if(!this.busy) {
                if(this.sender == null) {
                	this.sender = new PostcardSender();
                }

                this.dismissDialog();
                this.dialog = new ProgressBar();
                this.dialog.setLabel(LocaleStrings.retrievingLabel);
                this.dialog.setMode(0);
                // Centred horizontally on a 150-pixel slot, for example x 45 and y 155 on a 240 by
                // 320 canvas.
                this.dialog.setBounds(new Rect((this.form.getCanvasWidth() - 150) / 2, (this.form.getCanvasHeight() - 10) / 2, 150, 30));
                this.dialog.show();
                this.previewing = true;
                this.sender.startPreview(this.postcard, (int) (this.form.getScreenWidth() * 0.9D), new PreviewLoader(this));
                this.busy = true;
            }
        } else if(selected.equals(this.flipCommand) && this.previewing) {
            this.showPreview();
            return;
        }

    }

    /**
     * Replaces any open dialog with a sending progress bar in mode 1 before starting, so at most
     * one dialog from this screen is shown.
     */
    private void startSend() {
        if(this.sender == null) {
        	this.sender = new PostcardSender();
        }

        this.dismissDialog();
        this.dialog = new ProgressBar();
        this.dialog.setLabel(ButtonIds.sendingLabel);
        this.dialog.setMode(1);
        this.dialog.setBounds(new Rect((this.form.getCanvasWidth() - 150) / 2, (this.form.getCanvasHeight() - 10) / 2, 150, 30));
        this.dialog.show();
        this.sender.startSend(this.postcard, new SendListener(this));
    }

    /**
     * Alternates images: a call with flipped false shows the front image and sets flipped, the
     * next call shows the back image and clears it. Each call builds a new message box with send,
     * flip and back whose commands come back to this screen's onCommand, and auto-hide is turned
     * off so it stays until a command is chosen.
     */
    private void showPreview() {
        EmImage image;
        if(this.flipped) {
        	this.flipped = false;
            image = this.backImage;
        } else {
        	this.flipped = true;
            image = this.frontImage;
        }

        this.previewBox = new TimedMessageBox("", new ResetCallback(this));
        TextLabel footer = new TextLabel();
        footer.setTopText(ButtonIds.previewLabel);
        footer.setShowMiddle(false);
        footer.setWidth(this.previewBox.getCanvasWidth());
        this.previewBox.setTitleBar(footer);
        this.previewBox.setImage(image);
        this.previewBox.disableAutoHide();
        this.previewBox.addCommand(this.sendCommand);
        this.previewBox.addCommand(this.flipCommand);
        this.previewBox.addCommand(this.backCommand);
        this.previewBox.setPrimaryListener(this);
        this.previewBox.show(this.display);
    }

    private void dismissDialog() {
        if(this.dialog != null) {
            this.dialog.hide();
            this.dialog = null;
        }

    }

    static PostcardSession getPostcard(ListScreen screen) {
        return screen.postcard;
    }

    /**
     * Adds the profile's national price for each StreetAddress in the profile's country and the
     * international price for every other StreetAddress; other address kinds add nothing. Example:
     * national 80, international 150, two domestic and one foreign address give "310" followed by
     * a space and the currency. Both prices go through Integer.parseInt, so non-numeric values
     * throw NumberFormatException.
     */
    static String buildPriceLabel(ListScreen screen) {
        int price = 0;
        Account profile = PostcardSettings.getInstance().getProfile();
        int domesticPrice = Integer.parseInt(profile.getNationalPrice());
        int foreignPrice = Integer.parseInt(profile.getInternationalPrice());
        Vector messages = screen.postcard.getAddresses();

        for(int index = 0; index < messages.size(); ++index) {
            Address address;
            if((address = (Address) messages.elementAt(index)) != null && address instanceof StreetAddress) {
                StreetAddress streetAddress = (StreetAddress) address;
                if(streetAddress.getCountry().equals(profile.getCountry())) {
                    price += domesticPrice;
                } else {
                    price += foreignPrice;
                }
            }
        }

        return new StringBuffer().append(String.valueOf(price)).append(" ").append(profile.getCurrency()).toString();
    }

    static void dismissDialog(ListScreen screen) {
        screen.dismissDialog();
    }

    static void clearBusy(ListScreen screen, boolean value) {
    	screen.busy = false;
    }

    /**
     * Shows the message in a timed box with an OK title and the default image; its callback
     * receives this screen and the message.
     */
    static void showMessage(ListScreen screen, String message) {
    	TimedMessageBox messageBox = new TimedMessageBox(message, new StatusCallback(screen, message));
        TextLabel footer = new TextLabel();
        footer.setTopText(ButtonIds.okLabel);
        footer.setShowMiddle(false);
        footer.setWidth(messageBox.getCanvasWidth());
        messageBox.setTitleBar(footer);
        messageBox.setImage(Styles.defaultImage());
        messageBox.show(screen.display);
    }

    static ProgressBar getDialog(ListScreen screen) {
        return screen.dialog;
    }

    static InfoMenu getForm(ListScreen screen) {
        return screen.form;
    }

    static void clearPreviewing(ListScreen screen, boolean value) {
        screen.previewing = false;
    }

    static void setFlipped(ListScreen screen, boolean value) {
        screen.flipped = true;
    }

    static void openPreview(ListScreen screen) {
        screen.showPreview();
    }

    static StringCallback getNavigator(ListScreen screen) {
        return screen.navigator;
    }

    static DisplayManager getDisplay(ListScreen screen) {
        return screen.display;
    }

}
