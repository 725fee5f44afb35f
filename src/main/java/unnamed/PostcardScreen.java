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

public final class PostcardScreen implements InputListener, CommandHandler, KeyFilter {
    private DisplayManager display;
    private Form form;
    private PostcardSession postcard = null;
    private StringCallback navigator;
    private TabStrip tabBar;
    private ButtonCommand photoCommand;
    private ButtonCommand doneCommand;
    private ButtonCommand addCommand;
    private ButtonCommand cancelCommand;
    private ButtonCommand deleteCommand;
    private ButtonCommand keepCommand;
    private ButtonCommand backCommand;
    private ButtonCommand discardCommand;
    private ButtonCommand textCommand;
    private ButtonCommand sendCommand;
    private ButtonCommand nextCommand;
    private ButtonCommand okCommand;
    private ButtonCommand cancelTextCommand;
    private ImageCanvas imageView;
    private int step = 0;
    private int margin = 5;
    private TextFont font = TextFont.create(
            TextFont.faceMonospace,
            0,
            ThemeColors.colorFocusBack);
    private TextInputScreen textBox;
    private EmImage mailIcon;
    private EmImage photoIcon;
    private boolean finishRequested;
    private ProgressBar waitDialog;
    private PostcardListLayout placeholder;

    public PostcardScreen(DisplayManager display, PostcardSession postcard, StringCallback navigator) {
        this.display = display;
        this.postcard = postcard;
        this.navigator = navigator;
        PostcardScreen callback = this;
        try {
            if (callback.mailIcon == null) {
                callback.mailIcon =
                        EmImage.fromResource("/res/mail_icon.gif");
            }
            if (callback.photoIcon == null) {
                callback.photoIcon =
                        EmImage.fromResource("/res/A.PNG");
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        this.form = new Form();
        tabBar = new TabStrip(this);
        tabBar.setTopText(LocaleStrings.createPostcardTitle);
        tabBar.setWidth(form.getWidth());
        tabBar.setShowMiddle(true);
        tabBar.setFontSize(ThemeColors.colorFocusText);
        tabBar.addTab(LocaleStrings.pictureLabel, ThemeColors.flagCentered);
        tabBar.addTab(LocaleStrings.textLabel, ThemeColors.flagCentered);
        tabBar.addTab(ButtonIds.ADDRESS, ThemeColors.flagCentered);
        form.setParentLayer(tabBar);
        form.setMenu(Styles.getDefault());
        placeholder = new PostcardListLayout(false);
        form.setPainter(placeholder);
        photoCommand = new ButtonCommand(ButtonIds.ADD, 8, 1);
        doneCommand = new ButtonCommand(ButtonIds.DONE, 8, 1);
        addCommand = new ButtonCommand(ButtonIds.ADD, 8, 1);
        cancelCommand = new ButtonCommand(ButtonIds.DONE, 8, 1);
        deleteCommand = new ButtonCommand(ButtonIds.BACK, 8, 1);
        keepCommand = new ButtonCommand(ButtonIds.KEEP, 8, 1);
        backCommand = new ButtonCommand(ButtonIds.BACK, 8, 1);
        discardCommand = new ButtonCommand(ButtonIds.KEEP, 8, 1);
        textCommand = new ButtonCommand(ButtonIds.TEXT, 8, 1);
        sendCommand = new ButtonCommand(ButtonIds.SEND, 8, 1);
        nextCommand = new ButtonCommand(ButtonIds.BACK, 2, 1);
        okCommand = new ButtonCommand(ButtonIds.OK, 8, 1);
        cancelTextCommand = new ButtonCommand(ButtonIds.CANCEL, 3, 1);
        form.setPrimaryListener(this);
        form.setKeyFilter(this);
        rebuildForm();
    }

    public final void show() {
        form.show(display);
    }

    private void saveText() {
        switch (this.step) {
            case 1:
                TextArea textArea = (TextArea) this.form.getItem(0);
                String text = textArea.getFormattedText();
                FileItem fi = this.postcard.getItemById(1);
                if (fi == null) {
                    // Create the text item
                    fi = new FileItem();
                    fi.setType(1);
                    this.postcard.getItems().addElement(fi);
                }
                // Store the text without newlines
                fi.setData(text.replace('\n', ' '));
                break;
        }
    }

    private void rebuildForm() {
        this.form.clearItems();
        this.form.setPainter(null);
        // Default spacing between items is 2 pixels
        this.form.setSpacing(2);
        switch (this.step) {
            case 0:
                // Show the postcard image if there is one, else the options to add one
                PostcardScreen callback = this;
                callback.form.clearItems();
                callback.form.clearMenuCommands();
                callback.form.addCommand(callback.sendCommand);
                callback.form.addCommand(callback.nextCommand);
                FileItem imageItem = callback.postcard.getItemById(3);
                if (imageItem != null) {
                    // set focus to null
                    callback.form.unfocusSelected();
                    if (callback.imageView == null) {
                        callback.disposeWaitDialog();
                        callback.waitDialog = new ProgressBar();
                        callback.waitDialog.setMax(0);
                        callback.waitDialog.setBounds(
                                new Rect((callback.form.getWidth() - 150) / 2,
                                        (callback.form.getHeight2() - 10) / 2, 150, 10));
                        callback.waitDialog.show();
                        callback.imageView = loadPostcardImage(imageItem,
                                callback.form.getWidth() - 2 * callback.margin,
                                callback.form.getHeight() - 2 * callback.margin);
                        callback.imageView.attach(callback.display, callback.form);
                        callback.imageView.setAlignment(16);
                        callback.imageView.retrieving = false;
                        callback.imageView.setListener(callback);
                        callback.imageView.addCommand(callback.doneCommand);
                        callback.disposeWaitDialog();
                    }
                    if (callback.imageView != null) {
                        callback.form.setSpacing((callback.form.getHeight() - callback.imageView.getHeight()) / 2);
                        callback.form.addItem(callback.imageView);
                    }
                } else {
                    // Otherwise offer to add a picture from the gallery or, if
                    // supported, from the camera
                    callback.form.setPainter(callback.placeholder);
                    IconLabelItem addPictureItem = new IconLabelItem();
                    addPictureItem.setBold(true);
                    addPictureItem.setCentered(true);
                    addPictureItem.setFixedSize(callback.form.getWidth(), callback.font.getHeight() + 2);
                    addPictureItem.setText(LocaleStrings.addPictureLabel);
                    addPictureItem.setFocusable(true);
                    addPictureItem.setAlignment(17);
                    addPictureItem.setListener(callback);
                    addPictureItem.addCommand(callback.photoCommand);
                    addPictureItem.attach(callback.display, callback.form);
                    callback.form.addItem(addPictureItem);
                    if (CameraScreen.isCaptureSupported()) {
                        IconLabelItem addCameraItem = new IconLabelItem();
                        addCameraItem.setBold(true);
                        addCameraItem.setCentered(true);
                        addCameraItem.setFixedSize(callback.form.getWidth(), callback.font.getHeight() + 2);
                        addCameraItem.setText(ButtonIds.ADD_ITEM);
                        addCameraItem.setFocusable(true);
                        addCameraItem.setAlignment(17);
                        addCameraItem.setListener(callback);
                        addCameraItem.addCommand(callback.photoCommand);
                        addCameraItem.attach(callback.display, callback.form);
                        callback.form.addItem(addCameraItem);
                    }
                }
                callback.form.openMenu();
                break;
            case 1:
                this.form.unfocusSelected();
                PostcardScreen editScreen = this;
                editScreen.form.clearItems();
                editScreen.form.clearMenuCommands();
                editScreen.form.addCommand(editScreen.textCommand);
                editScreen.form.addCommand(editScreen.sendCommand);
                editScreen.form.addCommand(editScreen.nextCommand);
                String text = "";
                FileItem textItem = editScreen.postcard.getItemById(1);
                if (textItem != null) {
                    text = textItem.getData();
                }
                TextArea textEditor = new TextArea(1);
                textEditor.setMaxLength(200);
                textEditor.enableCommands();
                textEditor.setFocusable(true);
                textEditor.setAlignment(17);
                textEditor.setDisplay(editScreen.display, editScreen.form);
                textEditor.resize(editScreen.form.getWidth3() - 8,
                        editScreen.form.getHeight() - 8);
                textEditor.setLabel(LocaleStrings.textPrompt);
                textEditor.setText(text);
                textEditor.forceFocus();
                editScreen.form.addItem(textEditor);
                editScreen.form.openMenu();
                break;
            case 2:
                PostcardScreen recipientScreen = this;
                recipientScreen.form.setPainter(recipientScreen.placeholder);
                recipientScreen.form.clearItems();
                recipientScreen.form.clearMenuCommands();
                recipientScreen.form.addCommand(recipientScreen.sendCommand);
                recipientScreen.form.addCommand(recipientScreen.nextCommand);
                // Add the "add address" button
                IconLabelItem addButton = new IconLabelItem();
                addButton.setBold(true);
                addButton.setCentered(true);
                addButton.setFixedSize(recipientScreen.form.getWidth(), recipientScreen.font.getHeight() + 2);
                addButton.setText(LocaleStrings.addAddressLabel);
                addButton.setFocusable(true);
                addButton.setAlignment(17);
                addButton.addCommand(recipientScreen.addCommand);
                addButton.attach(recipientScreen.display, recipientScreen.form);
                addButton.setListener(recipientScreen);
                recipientScreen.form.addItem(addButton);
                // Add one item per recipient
                Vector messages = recipientScreen.postcard.getMessages();
                StreetAddress streetaddress = null;
                Address recipient = null;
                int count = messages.size();
                for (int i = 0; i < count; i++) {
                    recipient = (Address) messages.elementAt(i);
                    if (recipient != null && recipient instanceof StreetAddress) {
                        streetaddress = (StreetAddress) recipient;
                    } else {
                        streetaddress = null;
                    }
                    String addressName = "";
                    if (recipient != null) {
                        addressName = recipient.getAddress();
                    }
                    IconLabelItem item = new IconLabelItem();
                    item.setBold(true);
                    item.setFontSize(ThemeColors.colorFocusText);
                    item.setCentered(true);
                    item.setFixedSize(recipientScreen.form.getWidth(), recipientScreen.font.getHeight() + 2);
                    item.setText(addressName);
                    item.setFocusable(true);
                    item.setAlignment(17);
                    if (streetaddress != null) {
                        item.setIcon(recipientScreen.mailIcon);
                    } else {
                        item.setIcon(recipientScreen.photoIcon);
                    }
                    item.addCommand(recipientScreen.cancelCommand);
                    item.attach(recipientScreen.display, recipientScreen.form);
                    item.setListener(recipientScreen);
                    recipientScreen.form.addItem(item);
                }
                // Open the form
                recipientScreen.form.openMenu();
        }
    }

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
        while (wait == true) {
            wait = imageCanvas.retrieving;
        }
        Log.log(0, "NoPic: getImageRetrieval()2 returned: "
                + imageCanvas.retrieving + "and wait is: " + wait);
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
                    EmImage im = EmImage.fromResource("/res/nopic.jpg");
                    imageCanvas = new ImageCanvas(im);
                    imageCanvas.setQuality(1);
                    imageCanvas.setSize(width, height);
                } catch (Exception e2) {
                    Log.log(2, "getPostcardImage couldn't create dummy.");
                }
            }
        }
        return imageCanvas;
    }

    public final void setStep(int newStep) {
        step = newStep;
        tabBar.setSelectedIndex(step);
        rebuildForm();
        form.repaint2();
    }

    public final boolean accepts(int commandId) {
        boolean consumed = false;
        saveText();
        if (commandId == KeyCodes.leftKey) {
            if (this.step > 0) {
                step--;
                tabBar.setSelectedIndex(step);
                rebuildForm();
                consumed = true;
            }
        } else if (commandId == KeyCodes.rightKey) {
            if (step < 2) {
                step++;
                tabBar.setSelectedIndex(step);
                rebuildForm();
                consumed = true;
            }
        }
        return consumed;
    }

    public final void onCommand(ButtonCommand command, GameScreen s) {
        if (command.equals(photoCommand)) {
            int index = form.getSelectedIndex();
            if (index == 0) {
                PostcardScreen photoScreen = this;
                ImageUploader imageUploader = new ImageUploader();
                String autoSearch = PostcardSettings.getInstance().getSetting("autosearch");
                ObjectRegistry.setValue("start_folder", PostcardSettings.getInstance().getSetting("start_folder"));
                if (autoSearch != null
                        && autoSearch.equals("Yes")) {
                    imageUploader.setUseFallback(true);
                } else {
                    imageUploader.setUseFallback(false);
                }
                imageUploader.setFileName("jpg;JPG;jpeg;JPEG;");
                GalleryBrowser galleryBrowser = new GalleryBrowser(imageUploader,
                        1, 1);
                galleryBrowser.start(photoScreen.display, new StartScreenListener(photoScreen));
                return;
            }
            PostcardScreen screen = this;
            ObjectRegistry.setValue("cam-resolution", PostcardSettings.getInstance().getSetting("cam-resolution"));
            CameraScreen cameraScreen = new CameraScreen(screen.display);
            Log.log(0, "Starting camera");
            cameraScreen.showCamera(new CameraCallback(screen));
        } else if (command.equals(doneCommand)) {
            finishRequested = true;
            showDeleteConfirm();
        } else if (command.equals(textCommand)) {
            PostcardScreen callback = this;
            callback.saveText();
            String message = "";
            FileItem textItem = callback.postcard.getItemById(1);
            if (textItem != null) {
                message = textItem.getData();
            }
            callback.textBox = new TextInputScreen(
                    "Skriv text",
                    message,
                    200,
                    0);
            callback.textBox.addCommand2(okCommand);
            callback.textBox.addCommand2(cancelTextCommand);
            callback.textBox.setCommandHandler(callback);
            callback.textBox.show(callback.display);
        } else if (command.equals(okCommand)) {
            PostcardScreen callback = this;
            String text = callback.textBox.getText();
            FileItem fi = callback.postcard.getItemById(1);
            if (fi == null) {
                // Create the text item
                fi = new FileItem();
                fi.setType(1);
                callback.postcard.getItems().addElement(fi);
            }
            // Store the text without newlines
            fi.setData(text.replace('\n', ' '));
            callback.rebuildForm();
            callback.form.show(callback.display);
        } else if (command.equals(cancelTextCommand)) {
            this.rebuildForm();
            form.show(display);
        } else if (command.equals(addCommand)) {
            VectorList existing = postcard.getMessages();
            int recipientCount = existing.size();
            if (recipientCount < 5) {
                // Open the recipient editor
                PostcardScreen composeScreen = this;
                MailCompose pe = new MailCompose();
                pe.startReply(
                        composeScreen.display,
                        new StackCallback(composeScreen));
            } else {
                showMessage(LocaleStrings.maxRecipientsMsg);
            }
        } else if (command.equals(cancelCommand)) {
            finishRequested = false;
            // Ask before removing the selected recipient
            showDeleteConfirm();
        } else if (command.equals(deleteCommand)) {
            if (finishRequested) {
                // Remove the postcard image
                int index;
                if ((index = postcard.indexOfItem(3)) >= 0) {
                    postcard.getItems().removeElementAt(index);
                    rebuildForm();
                    imageView = null;
                    form.show(display);
                }
                return;
            }
            // Remove the selected recipient; the first item is the add button
            Address recipient = null;
            int index;
            if ((index = form.getSelectedIndex() - 1) >= 0) {
                recipient = (Address) postcard.getMessages().elementAt(index);
            }
            if (recipient != null) {
                postcard.getMessages().removeElementAt(index);
                rebuildForm();
                form.show(display);
            }
        } else if (command.equals(backCommand)) {
            form.clearItems();
            navigator.accept("Back");
        } else if (command.equals(keepCommand) || command.equals(discardCommand)) {
            // Return to the postcard form
            form.show(display);
        } else if (command.equals(nextCommand)) {
            this.saveText();
            PostcardScreen callback = this;
            TimedMessageBox messageBox = new TimedMessageBox(
                    LocaleStrings.unsavedExitMsg,
                    null);
            // Link the footer to the message box
            TextLabel footer = new TextLabel();
            footer.setTopText(ButtonIds.TITLE);
            footer.setShowMiddle(false);
            footer.setWidth(messageBox.getWidth());
            messageBox.openMenu();
            messageBox.setFooter(footer);
            messageBox.setOverlay(Styles.getDefault());
            messageBox.show(callback.display);
            messageBox.addCommand(callback.backCommand);
            messageBox.addCommand(callback.discardCommand);
            messageBox.setPrimaryListener(callback);
        } else if (command.equals(sendCommand)) {
            this.saveText();
            PostcardScreen callback = this;
            boolean complete = false;
            FileItem imageItem = callback.postcard.getItemById(3);
            FileItem textItem = callback.postcard.getItemById(1);
            int addressCount = callback.postcard.getMessages().size();
            if (imageItem != null && textItem != null && addressCount > 0) {
                complete = true;
            }
            if (complete) {
                PostcardScreen listCallback = callback;
                ListScreen listScreen = new ListScreen(
                        listCallback.display,
                        listCallback.postcard,
                        listCallback.imageView.getImage(),
                        new FolderRefreshListener(listCallback));
                listScreen.buildScreen();
            } else {
                showMessage(LocaleStrings.missingFieldsMsg);
            }
        }
    }

    private void showDeleteConfirm() {
        TimedMessageBox messageBox = new TimedMessageBox(ButtonIds.DELETE_TITLE,
                null);
        // Link the footer to the message box
        TextLabel footer = new TextLabel();
        footer.setTopText(ButtonIds.DONE);
        footer.setShowMiddle(false);
        footer.setWidth(messageBox.getWidth());
        messageBox.openMenu();
        messageBox.setFooter(footer);
        messageBox.setOverlay(Styles.getDefault());
        messageBox.show(display);
        messageBox.addCommand(deleteCommand);
        messageBox.addCommand(keepCommand);
        messageBox.setPrimaryListener(this);
    }

    private void showMessage(String message) {
        TimedMessageBox messageBox = new TimedMessageBox(message,
                new FileRefreshListener(this));
        // Link the footer to the message box
        TextLabel footer = new TextLabel();
        footer.setTopText(ButtonIds.SEND);
        footer.setShowMiddle(false);
        footer.setWidth(messageBox.getWidth());
        messageBox.setFooter(footer);
        messageBox.setOverlay(Styles.getDefault());
        messageBox.show(display);
    }

    // Unload the modal progress indicator
    private void disposeWaitDialog() {
        if (waitDialog != null) {
            waitDialog.hide();
            waitDialog = null;
        }
    }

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
