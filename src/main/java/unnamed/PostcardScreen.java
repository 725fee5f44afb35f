/*
 * Drives a three-step postcard editor on one form: step 0 holds the picture, step 1 the text and
 * step 2 the recipients, and a tab strip follows the current step. Changes of step or content are
 * followed by rebuildForm, which clears the form and rebuilds its items and commands from the
 * PostcardSession; the session and the cached image canvas are the state kept between builds. Text
 * typed in step 1 lives only in the editor until saveText copies it back, which accepts and
 * several commands do before acting. Left and right keys move between steps, and onCommand handles
 * every button, opening confirm boxes that report back to this screen. Sending requires an image,
 * a text and at least one recipient.
 */
package unnamed;

import java.io.IOException;
import java.util.Vector;

import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.EmImage;
import com.velvinor.porting.GameScreen;
import com.velvinor.porting.KeyCodes;
import com.velvinor.porting.Log;
import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CameraScreen;
import com.velvinor.porting.TextFont;
import com.velvinor.porting.TextInputScreen;
import com.velvinor.porting.ThumbnailReader;
import com.velvinor.porting.VectorList;
import javax.microedition.lcdui.Command;

public final class PostcardScreen implements InputListener, CommandHandler, KeyFilter {
    private DisplayManager display;
    private Form form;
    /**
     * The session is edited in place: items of type 1 hold the text, items of type 3 hold the
     * image, and getAddresses holds the recipients.
     */
    private PostcardSession postcard = null;
    /**
     * Receives "Back" once the user confirms leaving the editor.
     */
    private StringCallback navigator;
    private TabStrip tabBar;
    /**
     * Each context has its own command object even though labels repeat (ADD, DONE, BACK, KEEP).
     * onCommand tests the pressed command against these fields in a fixed order.
     */
    private ButtonCommand photoCommand;
    private ButtonCommand removeImageCommand;
    private ButtonCommand addCommand;
    private ButtonCommand removeRecipientCommand;
    private ButtonCommand deleteCommand;
    private ButtonCommand keepCommand;
    private ButtonCommand exitCommand;
    private ButtonCommand stayCommand;
    private ButtonCommand textCommand;
    private ButtonCommand sendCommand;
    private ButtonCommand backCommand;
    private ButtonCommand okCommand;
    private ButtonCommand cancelTextCommand;
    /**
     * The image canvas is built the first time step 0 finds an image and is reused on later
     * rebuilds. Deleting the image sets it back to null, so a new image gets a new canvas.
     */
    private ImageCanvas imageView;
    /**
     * Current step: 0 is the picture, 1 the text and 2 the recipients. It also serves as the
     * selected tab index, and accepts keeps it within 0 to 2.
     */
    private int step = 0;
    /**
     * Inset in pixels on each side of the image area.
     */
    private int margin = 5;
    /**
     * Used only to size rows, as the font height plus 2 pixels.
     */
    private TextFont font = TextFont.create(
            TextFont.faceMonospace,
            TextFont.DEFAULT_STYLE,
            ThemeColors.fontSizeMedium);
    private TextInputScreen textBox;
    private EmImage mailIcon;
    private EmImage emailIcon;
    /**
     * Tells the shared deleteCommand what to remove: true after removeImageCommand, false after
     * removeRecipientCommand.
     */
    private boolean removingImage;
    /**
     * Progress bar shown while rebuildForm loads the image synchronously; disposeWaitDialog hides
     * it and drops the reference.
     */
    private ProgressBar waitDialog;
    /**
     * Painter set on the form when it shows buttons rather than a picture, which is step 0 without
     * an image and step 2.
     */
    private PostcardListLayout placeholder;

    public PostcardScreen(DisplayManager display, PostcardSession postcard, StringCallback navigator) {
        this.display = display;
        this.postcard = postcard;
        this.navigator = navigator;
        // An IOException is printed and construction continues. If the mail icon fails to load,
        // the email icon is not loaded either, and a missing icon stays null.
        try {
            if (this.mailIcon == null) {
                this.mailIcon =
                        EmImage.fromResource("/res/mail_icon.gif");
            }
            if (this.emailIcon == null) {
                this.emailIcon =
                        EmImage.fromResource("/res/A.PNG");
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        this.form = new Form();
        // The tab strip follows the step: setSelectedIndex is called on every step change.
        tabBar = new TabStrip(this);
        tabBar.setTopText(LocaleStrings.createPostcardTitle);
        tabBar.setWidth(form.getWidth());
        tabBar.setShowMiddle(true);
        tabBar.setFontSize(ThemeColors.fontSizeSmall);
        // Tabs are added in step order, so each tab's index equals its step.
        tabBar.addTab(LocaleStrings.pictureLabel, ThemeColors.flagCentered);
        tabBar.addTab(LocaleStrings.textLabel, ThemeColors.flagCentered);
        tabBar.addTab(ButtonIds.ADDRESS, ThemeColors.flagCentered);
        form.setTitleBar(tabBar);
        form.setBackdrop(Styles.getDefault());
        placeholder = new PostcardListLayout(false);
        form.setPainter(placeholder);
        photoCommand = new ButtonCommand(ButtonIds.ADD, Command.ITEM, 1);
        removeImageCommand = new ButtonCommand(ButtonIds.DONE, Command.ITEM, 1);
        addCommand = new ButtonCommand(ButtonIds.ADD, Command.ITEM, 1);
        removeRecipientCommand = new ButtonCommand(ButtonIds.DONE, Command.ITEM, 1);
        deleteCommand = new ButtonCommand(ButtonIds.BACK, Command.ITEM, 1);
        keepCommand = new ButtonCommand(ButtonIds.KEEP, Command.ITEM, 1);
        exitCommand = new ButtonCommand(ButtonIds.BACK, Command.ITEM, 1);
        stayCommand = new ButtonCommand(ButtonIds.KEEP, Command.ITEM, 1);
        textCommand = new ButtonCommand(ButtonIds.TEXT, Command.ITEM, 1);
        sendCommand = new ButtonCommand(ButtonIds.SEND, Command.ITEM, 1);
        backCommand = new ButtonCommand(ButtonIds.BACK, Command.BACK, 1);
        okCommand = new ButtonCommand(ButtonIds.OK, Command.ITEM, 1);
        cancelTextCommand = new ButtonCommand(ButtonIds.CANCEL, Command.CANCEL, 1);
        form.setPrimaryListener(this);
        form.setKeyFilter(this);
        // step starts at 0, so the first build shows the picture step.
        rebuildForm();
    }

    public final void show() {
        form.show(display);
    }

    /**
     * Copies the step-1 editor's text into the session and does nothing in other steps, so callers
     * may invoke it in any step. It relies on rebuildForm having placed the TextArea as item 0.
     */
    private void saveText() {
        switch (this.step) {
            case 1:
                TextArea textArea = (TextArea) this.form.getItem(0);
                String text = textArea.getFormattedText();
                FileItem textItem = this.postcard.getItemOfType(1);
                if (textItem == null) {
                    // Create the text item
                    textItem = new FileItem();
                    textItem.setType(1);
                    this.postcard.getItems().addElement(textItem);
                }
                // Store the text without newlines
                textItem.setData(text.replace('\n', ' '));
                break;
        }
    }

    /**
     * Discards the form's items and painter and rebuilds them for the current step from the
     * session; each case also resets its own menu commands. It must run after every change to the
     * step or to the session content.
     */
    private void rebuildForm() {
        this.form.clearItems();
        this.form.setPainter(null);
        // Default spacing between items is 2 pixels
        this.form.setSpacing(2);
        switch (this.step) {
            case 0:
                // Show the postcard image if there is one, else the options to add one
                this.form.clearItems();
                // Steps 0 and 2 offer Send and Back, while step 1 adds Text ahead of them.
                this.form.clearMenuCommands();
                this.form.addCommand(this.sendCommand);
                this.form.addCommand(this.backCommand);
                FileItem imageItem = this.postcard.getItemOfType(3);
                if (imageItem != null) {
                    // set focus to null
                    this.form.unfocusSelected();
                    // The canvas is loaded only once; later rebuilds reuse it without showing the
                    // progress bar.
                    if (this.imageView == null) {
                        this.disposeWaitDialog();
                        this.waitDialog = new ProgressBar();
                        this.waitDialog.setMode(0);
                        // Centres a 150 by 10 bar: with a 240-pixel width and a 300-pixel canvas
                        // height it sits at (45, 145).
                        this.waitDialog.setBounds(
                                new Rect((this.form.getWidth() - 150) / 2,
                                        (this.form.getCanvasHeight() - 10) / 2, 150, 10));
                        this.waitDialog.show();
                        // The image area is the form minus the margin on each side, so a 240 by
                        // 320 form gives 230 by 310.
                        this.imageView = loadPostcardImage(imageItem,
                                this.form.getWidth() - 2 * this.margin,
                                this.form.getHeight() - 2 * this.margin);
                        this.imageView.attach(this.display, this.form);
                        this.imageView.setAlignment(16);
                        this.imageView.retrieving = false;
                        this.imageView.setListener(this);
                        this.imageView.addCommand(this.removeImageCommand);
                        this.disposeWaitDialog();
                    }
                    if (this.imageView != null) {
                        // Sets the spacing to half the height the image leaves free: a 320-pixel
                        // form and a 200-pixel image give 60.
                        this.form.setSpacing((this.form.getHeight() - this.imageView.getHeight()) / 2);
                        this.form.addItem(this.imageView);
                    }
                } else {
                    // Otherwise offer to add a picture from the gallery or, if
                    // supported, from the camera
                    this.form.setPainter(this.placeholder);
                    IconLabelItem addPictureItem = new IconLabelItem();
                    addPictureItem.setBold(true);
                    addPictureItem.setShadowed(true);
                    addPictureItem.setFixedSize(this.form.getWidth(), this.font.getHeight() + 2);
                    addPictureItem.setText(LocaleStrings.addPictureLabel);
                    addPictureItem.setFocusable(true);
                    addPictureItem.setAlignment(17);
                    addPictureItem.setListener(this);
                    addPictureItem.addCommand(this.photoCommand);
                    addPictureItem.attach(this.display, this.form);
                    this.form.addItem(addPictureItem);
                    // The camera entry is added only when capture is supported. onCommand treats
                    // selected index 0 as the gallery and any other index as the camera, so the
                    // gallery entry must stay first.
                    if (CameraScreen.isCaptureSupported()) {
                        IconLabelItem addCameraItem = new IconLabelItem();
                        addCameraItem.setBold(true);
                        addCameraItem.setShadowed(true);
                        addCameraItem.setFixedSize(this.form.getWidth(), this.font.getHeight() + 2);
                        addCameraItem.setText(ButtonIds.TAKE_PHOTO);
                        addCameraItem.setFocusable(true);
                        addCameraItem.setAlignment(17);
                        addCameraItem.setListener(this);
                        addCameraItem.addCommand(this.photoCommand);
                        addCameraItem.attach(this.display, this.form);
                        this.form.addItem(addCameraItem);
                    }
                }
                // Each case ends by opening the menu with the commands it has just added.
                this.form.openMenu();
                break;
            case 1:
                this.form.unfocusSelected();
                this.form.clearItems();
                this.form.clearMenuCommands();
                this.form.addCommand(this.textCommand);
                this.form.addCommand(this.sendCommand);
                this.form.addCommand(this.backCommand);
                String text = "";
                FileItem textItem = this.postcard.getItemOfType(1);
                if (textItem != null) {
                    text = textItem.getData();
                }
                TextArea textEditor = new TextArea(1);
                // The 200-character limit matches the full-screen TextInputScreen that textCommand
                // opens.
                textEditor.setMaxLength(200);
                textEditor.enableScrolling();
                textEditor.setFocusable(true);
                textEditor.setAlignment(17);
                textEditor.setDisplay(this.display, this.form);
                textEditor.resize(this.form.getScreenWidth() - 8,
                        this.form.getHeight() - 8);
                textEditor.setLabel(LocaleStrings.textPrompt);
                textEditor.setText(text);
                textEditor.forceFocus();
                this.form.addItem(textEditor);
                this.form.openMenu();
                break;
            case 2:
                this.form.setPainter(this.placeholder);
                this.form.clearItems();
                this.form.clearMenuCommands();
                this.form.addCommand(this.sendCommand);
                this.form.addCommand(this.backCommand);
                // Add the "add address" button
                IconLabelItem addButton = new IconLabelItem();
                addButton.setBold(true);
                addButton.setShadowed(true);
                addButton.setFixedSize(this.form.getWidth(), this.font.getHeight() + 2);
                addButton.setText(LocaleStrings.addAddressLabel);
                addButton.setFocusable(true);
                addButton.setAlignment(17);
                addButton.addCommand(this.addCommand);
                addButton.attach(this.display, this.form);
                addButton.setListener(this);
                this.form.addItem(addButton);
                // Add one item per recipient
                Vector messages = this.postcard.getAddresses();
                StreetAddress streetAddress = null;
                Address recipient = null;
                int count = messages.size();
                for (int i = 0; i < count; i++) {
                    recipient = (Address) messages.elementAt(i);
                    // StreetAddress recipients get the mail icon. All others get the email icon,
                    // including a null entry, which is shown with empty text.
                    if (recipient != null && recipient instanceof StreetAddress) {
                        streetAddress = (StreetAddress) recipient;
                    } else {
                        streetAddress = null;
                    }
                    String addressName = "";
                    if (recipient != null) {
                        addressName = recipient.getAddress();
                    }
                    IconLabelItem item = new IconLabelItem();
                    item.setBold(true);
                    item.setFontSize(ThemeColors.fontSizeSmall);
                    item.setShadowed(true);
                    item.setFixedSize(this.form.getWidth(), this.font.getHeight() + 2);
                    item.setText(addressName);
                    item.setFocusable(true);
                    item.setAlignment(17);
                    if (streetAddress != null) {
                        item.setIcon(this.mailIcon);
                    } else {
                        item.setIcon(this.emailIcon);
                    }
                    item.addCommand(this.removeRecipientCommand);
                    item.attach(this.display, this.form);
                    item.setListener(this);
                    this.form.addItem(item);
                }
                // Open the form
                this.form.openMenu();
        }
    }

    /**
     * Chooses an image source and returns a canvas sized to width and height. Without a path, the
     * stored bytes are decoded. With a path, a thumbnail is extracted: if it is shorter than the
     * target height the full file is loaded instead, otherwise the thumbnail is used, and if no
     * thumbnail bytes come back the file is loaded. For example, a height of 310 and a 120-pixel
     * thumbnail load the full file.
     */
    private static ImageCanvas loadPostcardImage(FileItem imageItem,
                                                 int width,
                                                 int height) {
        EmImage baseImage = null;
        ImageCanvas imageCanvas = null;
        try {
            if (imageItem.getPath() == null || !(imageItem.getPath().length() > 0)) {
                byte[] imageData = imageItem.getBytes();
                if (imageData == null) {
                    Log.log(2, "GetPostcardImage imageData: NULL");
                } else {
                    Log.log(2, "GetPostcardImage imageData.length: " + imageData.length);
                }
                baseImage = EmImage.fromBytes(imageData, 0, imageData.length);
                imageCanvas = new ImageCanvas(baseImage);
                imageCanvas.setQuality(1);
                imageCanvas.setSize(width, height);
            } else {
                Log.log(0, "Create Image with path: " + imageItem.getPath());
                byte[] imageBytes =
                        ThumbnailReader.extractThumbnail("file://" + imageItem.getPath());
                if (imageBytes != null) {
                    baseImage = EmImage.fromBytes(imageBytes, 0, imageBytes.length);
                    if (baseImage.getHeight() < height) {
                        imageCanvas = new ImageCanvas("file://" + imageItem.getPath());
                        imageCanvas.setQuality(1);
                        imageCanvas.setSize(width, height);
                    } else {
                        imageCanvas = new ImageCanvas(baseImage);
                        imageCanvas.setQuality(1);
                        imageCanvas.setSize(width, height);
                    }
                } else {
                    imageCanvas = new ImageCanvas("file://" + imageItem.getPath());
                    imageCanvas.setQuality(1);
                    imageCanvas.setSize(width, height);
                }
            }
        } catch (Exception e) {
            Log.log(2, "Exception when getPostcardImage: " + e.getMessage());
            if (baseImage != null) {
                Log.log(0, "Trying to recover with thumb ");
                imageCanvas = new ImageCanvas(baseImage);
                imageCanvas.setQuality(1);
                imageCanvas.setSize(width, height);
            } else {
                // No picture at all: a failed canvas, replaced by the dummy below
                imageCanvas = new ImageCanvas((EmImage) null);
                imageCanvas.failed = true;
            }
        }
        // Wait until the image retrieval has finished, so that the image
        // is not painted before it is available
        boolean wait = true;
        Log.log(0, "NoPic: getImageRetrieval() returned: "
                + imageCanvas.retrieving);
        // Spins until the canvas clears its retrieving flag.
        while (wait == true) {
            wait = imageCanvas.retrieving;
        }
        Log.log(0, "NoPic: getImageRetrieval()2 returned: "
                + imageCanvas.retrieving + "and wait is: " + wait);
        // A failed canvas falls back to baseImage, or to the bundled no-picture image when there
        // is none. If that also fails, the failed canvas is returned.
        if (imageCanvas.failed) {
            if (baseImage != null) {
                Log.log(0, "Trying to recover with thumb ");
                imageCanvas = new ImageCanvas(baseImage);
                imageCanvas.setQuality(1);
                imageCanvas.setSize(width, height);
            } else {
                try {
                    Log.log(0, "NoPic: imageItem.getImageFailed() returned: "
                            + imageCanvas.failed);
                    EmImage noPic = EmImage.fromResource("/res/nopic.jpg");
                    imageCanvas = new ImageCanvas(noPic);
                    imageCanvas.setQuality(1);
                    imageCanvas.setSize(width, height);
                } catch (Exception e2) {
                    Log.log(2, "getPostcardImage couldn't create dummy.");
                }
            }
        }
        return imageCanvas;
    }

    /**
     * Jumps straight to a step. Unlike accepts, it does not call saveText first, and it repaints
     * the form.
     */
    public final void setStep(int newStep) {
        step = newStep;
        tabBar.setSelectedIndex(step);
        rebuildForm();
        form.repaint();
    }

    /**
     * Runs saveText on every key while the step-1 editor is still item 0, then moves one step left
     * or right. It returns true only if the step changed, so left at step 0 or right at step 2 is
     * not consumed.
     */
    public final boolean accepts(int keyCode) {
        boolean consumed = false;
        saveText();
        if (keyCode == KeyCodes.leftKey) {
            if (this.step > 0) {
                step--;
                tabBar.setSelectedIndex(step);
                rebuildForm();
                consumed = true;
            }
        } else if (keyCode == KeyCodes.rightKey) {
            if (step < 2) {
                step++;
                tabBar.setSelectedIndex(step);
                rebuildForm();
                consumed = true;
            }
        }
        return consumed;
    }

    public final void onCommand(ButtonCommand command, GameScreen screen) {
        if (command.equals(photoCommand)) {
            // Index 0 is the gallery entry; any other selection is the camera entry.
            int index = form.getSelectedIndex();
            if (index == 0) {
                ImageUploader imageUploader = new ImageUploader();
                // Auto search is on only when the "autosearch" setting is exactly "Yes".
                // "start_folder" is copied into the registry before the browser starts.
                String autoSearch = PostcardSettings.getInstance().getSetting("autosearch");
                ObjectRegistry.setValue("start_folder", PostcardSettings.getInstance().getSetting("start_folder"));
                if (autoSearch != null
                        && autoSearch.equals("Yes")) {
                    imageUploader.setAutoSearch(true);
                } else {
                    imageUploader.setAutoSearch(false);
                }
                imageUploader.setExtensions("jpg;JPG;jpeg;JPEG;");
                GalleryBrowser galleryBrowser = new GalleryBrowser(imageUploader,
                        1, 1);
                galleryBrowser.start(this.display, new StartScreenListener(this));
                return;
            }
            // The camera resolution setting is copied into the registry before the camera screen
            // is created.
            ObjectRegistry.setValue("cam-resolution", PostcardSettings.getInstance().getSetting("cam-resolution"));
            CameraScreen cameraScreen = new CameraScreen(this.display);
            Log.log(0, "Starting camera");
            cameraScreen.showCamera(new CameraCallback(this));
        } else if (command.equals(removeImageCommand)) {
            removingImage = true;
            showDeleteConfirm();
        } else if (command.equals(textCommand)) {
            // Saves the inline editor first so that the full-screen editor opens with the latest
            // text.
            this.saveText();
            String message = "";
            FileItem textItem = this.postcard.getItemOfType(1);
            if (textItem != null) {
                message = textItem.getData();
            }
            this.textBox = new TextInputScreen(
                    "Skriv text",
                    message,
                    200,
                    0);
            this.textBox.addButtonCommand(okCommand);
            this.textBox.addButtonCommand(cancelTextCommand);
            this.textBox.setCommandHandler(this);
            this.textBox.show(this.display);
        } else if (command.equals(okCommand)) {
            // Stores the text the same way saveText does, creating the text item when it is
            // missing and replacing newlines, then rebuilds so that step 1 shows the new text.
            String text = this.textBox.getText();
            FileItem textItem = this.postcard.getItemOfType(1);
            if (textItem == null) {
                // Create the text item
                textItem = new FileItem();
                textItem.setType(1);
                this.postcard.getItems().addElement(textItem);
            }
            // Store the text without newlines
            textItem.setData(text.replace('\n', ' '));
            this.rebuildForm();
            this.form.show(this.display);
        } else if (command.equals(cancelTextCommand)) {
            // Nothing is stored; rebuilding reloads the previous session text into the editor.
            this.rebuildForm();
            form.show(display);
        } else if (command.equals(addCommand)) {
            VectorList recipients = postcard.getAddresses();
            int recipientCount = recipients.size();
            // At most 5 recipients are allowed: with 4 the picker opens, and with 5 a message is
            // shown instead.
            if (recipientCount < 5) {
                // Open the recipient editor
                MailCompose compose = new MailCompose();
                compose.startPicking(
                        this.display,
                        new StackCallback(this));
            } else {
                showMessage(LocaleStrings.maxRecipientsMsg);
            }
        } else if (command.equals(removeRecipientCommand)) {
            removingImage = false;
            // Ask before removing the selected recipient
            showDeleteConfirm();
        } else if (command.equals(deleteCommand)) {
            // When the session has no image item, this branch only returns.
            if (removingImage) {
                // Remove the postcard image
                int index;
                if ((index = postcard.indexOfItem(3)) >= 0) {
                    postcard.getItems().removeElementAt(index);
                    // The item has already been removed, so this rebuild takes the no-image
                    // branch. imageView is cleared afterwards so that a later image gets a new
                    // canvas.
                    rebuildForm();
                    imageView = null;
                    form.show(display);
                }
                return;
            }
            // Remove the selected recipient; the first item is the add button
            Address recipient = null;
            int index;
            // With the add button selected the index is -1, and nothing is removed.
            if ((index = form.getSelectedIndex() - 1) >= 0) {
                recipient = (Address) postcard.getAddresses().elementAt(index);
            }
            if (recipient != null) {
                postcard.getAddresses().removeElementAt(index);
                rebuildForm();
                form.show(display);
            }
        } else if (command.equals(exitCommand)) {
            // Empties the form before handing control back through the navigator.
            form.clearItems();
            navigator.accept("Back");
        } else if (command.equals(keepCommand) || command.equals(stayCommand)) {
            // Return to the postcard form
            form.show(display);
        } else if (command.equals(backCommand)) {
            // Saves the text, then asks for confirmation: exitCommand leaves the editor and
            // stayCommand returns to the form.
            this.saveText();
            TimedMessageBox messageBox = new TimedMessageBox(
                    LocaleStrings.unsavedExitMsg,
                    null);
            // Link the footer to the message box
            TextLabel footer = new TextLabel();
            footer.setTopText(ButtonIds.TITLE);
            footer.setShowMiddle(false);
            footer.setWidth(messageBox.getWidth());
            messageBox.disableAutoHide();
            messageBox.setTitleBar(footer);
            messageBox.setBackdrop(Styles.getDefault());
            messageBox.show(this.display);
            messageBox.addCommand(this.exitCommand);
            messageBox.addCommand(this.stayCommand);
            messageBox.setPrimaryListener(this);
        } else if (command.equals(sendCommand)) {
            this.saveText();
            boolean complete = false;
            FileItem imageItem = this.postcard.getItemOfType(3);
            FileItem textItem = this.postcard.getItemOfType(1);
            int addressCount = this.postcard.getAddresses().size();
            // Sending needs an image item, a text item and at least one address. Only then is the
            // list screen built with the current canvas's image.
            if (imageItem != null && textItem != null && addressCount > 0) {
                complete = true;
            }
            if (complete) {
                ListScreen listScreen = new ListScreen(
                        this.display,
                        this.postcard,
                        this.imageView.getImage(),
                        new FolderRefreshListener(this));
                listScreen.buildScreen();
            } else {
                showMessage(LocaleStrings.missingFieldsMsg);
            }
        }
    }

    /**
     * Shared confirmation for removing the image or a recipient; removingImage, set before the
     * call, decides what deleteCommand removes. Auto-hide is disabled so the box waits for Delete
     * or Keep.
     */
    private void showDeleteConfirm() {
        TimedMessageBox messageBox = new TimedMessageBox(ButtonIds.DELETE_TITLE,
                null);
        // Link the footer to the message box
        TextLabel footer = new TextLabel();
        footer.setTopText(ButtonIds.DONE);
        footer.setShowMiddle(false);
        footer.setWidth(messageBox.getWidth());
        messageBox.disableAutoHide();
        messageBox.setTitleBar(footer);
        messageBox.setBackdrop(Styles.getDefault());
        messageBox.show(display);
        messageBox.addCommand(deleteCommand);
        messageBox.addCommand(keepCommand);
        messageBox.setPrimaryListener(this);
    }

    /**
     * Informational box without commands. Unlike the confirm boxes, it keeps auto-hide and passes
     * a FileRefreshListener for this screen.
     */
    private void showMessage(String message) {
        TimedMessageBox messageBox = new TimedMessageBox(message,
                new FileRefreshListener(this));
        // Link the footer to the message box
        TextLabel footer = new TextLabel();
        footer.setTopText(ButtonIds.SEND);
        footer.setShowMiddle(false);
        footer.setWidth(messageBox.getWidth());
        messageBox.setTitleBar(footer);
        messageBox.setBackdrop(Styles.getDefault());
        messageBox.show(display);
    }

    // Unload the modal progress indicator
    private void disposeWaitDialog() {
        if (waitDialog != null) {
            waitDialog.hide();
            waitDialog = null;
        }
    }

    /**
     * Package-level static accessors that expose private fields and rebuildForm to other classes
     * in the package.
     */
    static PostcardSession getPostcard(PostcardScreen screen) {
        return screen.postcard;
    }

    static void refreshForm(PostcardScreen screen) {
        screen.rebuildForm();
    }

    static StringCallback getNavigator(PostcardScreen screen) {
        return screen.navigator;
    }

    static Form getForm(PostcardScreen screen) {
        return screen.form;
    }

    static DisplayManager getDisplay(PostcardScreen screen) {
        return screen.display;
    }
}
