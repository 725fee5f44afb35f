package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.EmImage;
import com.velvinor.porting.GameScreen;
import com.velvinor.porting.Log;
import com.velvinor.porting.ThumbnailReader;
import com.velvinor.porting.VectorList;
import java.io.IOException;
import javax.microedition.lcdui.Command;

/**
 * Shows a folder's items either as a list or grid (viewer) or as a single image (container).
 * showingImage selects which view carries the commands.
 */
public final class GalleryBrowser implements CommandHandler, ScreenListener, KeyFilter {
    private CategoryNavigator pathStack = new CategoryNavigator();
    /**
     * The number of columns used to display items before scrolling.
     */
    private int columns = 1;
    /**
     * The number of rows used to display items before scrolling.
     */
    private int rows = 1;
    /**
     * The title shown at the root level.
     */
    private String rootTitle = ButtonIds.TITLE;
    /**
     * The archive that loads the folder contents.
     */
    private XmlArchive loader;

    /**
     * The select command.
     */
    private ButtonCommand selectCommand;
    /**
     * The open command.
     */
    private ButtonCommand openCommand;
    /**
     * The menu command.
     */
    private ButtonCommand menuCommand;
    /**
     * The back command.
     */
    private ButtonCommand backCommand;
    /**
     * The items in the current directory.
     */
    private VectorList items;
    /**
     * The class that displays the main list.
     */
    private PagedList viewer;
    /**
     * Arranges the list items in a grid.
     */
    private GridLayout gridLayout;
    /**
     * The renderer of the list items.
     */
    private ItemListRenderer listRenderer;
    /**
     * The title of the current directory.
     */
    private TextLabel titleField;
    /**
     * The form that displays a single image.
     */
    private Form container;
    /**
     * The number of the selected item.
     */
    private int selectedIndex;
    /**
     * The progress display shown while loading.
     */
    private ProgressBar loadingDialog;

    /**
     * Whether a single image is being shown.
     */
    private boolean showingImage = false;
    /**
     * The handler for events from this class.
     */
    private BrowserListener listener;
    /**
     * The screen used to display graphics.
     */
    private DisplayManager screen;

    /**
     * When false, menuCommand is never created and stays null.
     */
    private boolean showMenuCommand = true;

    /**
     * Creates a new instance of GalleryBrowser.
     */
    public GalleryBrowser(Transport loadTransport, int columns, int rows) {
        // loadTransport must be an ImageUploader, or the cast below throws ClassCastException.
        this.loader = new XmlArchive(loadTransport);
        this.columns = columns;
        this.rows = rows;

        // Hide the menu command when the transport uses its fallback.
        showMenuCommand = !((ImageUploader) loadTransport).isAutoSearch();
    }

    /**
     * Shows the browser and starts loading the start folder.
     *
     * @param screen    the screen to display the main menu form on
     * @param listener  the handler for events from this class
     */
    public final void start(DisplayManager screen, BrowserListener listener) {
        this.screen = screen;
        this.listener = listener;

        try {
            // Create the list viewer and the form.
            viewer = new PagedList(this);
            // Both viewer and container must exist before updateCommands, which clears the
            // commands on both.
            this.container = new Form();

            // Create the commands.
            selectCommand = new ButtonCommand(ButtonIds.SELECT, Command.ITEM, 0);
            openCommand = new ButtonCommand(ButtonIds.openLabel, Command.ITEM, 2);
            backCommand = new ButtonCommand(ButtonIds.BACK, Command.BACK, 7);

            if (showMenuCommand) {
                menuCommand = new ButtonCommand(ButtonIds.MENU, Command.ITEM, 3);
            }
            updateCommands();

            // Register the handlers for the list.
            viewer.setPrimaryListener(this);
            container.setPrimaryListener(this);
            viewer.enableLetterSearch(true, 2);

            // Update the form.
            container.setKeyFilter(this);
            titleField = new TextLabel();
            if (titleField != null) {
                titleField.setTopText(rootTitle);
                titleField.setWidth(viewer.getCanvasWidth());
                titleField.setShowMiddle(true);
                viewer.setTitleBar(titleField);
                container.setTitleBar(titleField);
            }
            viewer.setBackdrop(Styles.getDefault());

            // Create the class that makes the list a grid.
            gridLayout = new GridLayout();
            gridLayout.setGridSize(columns, rows);

            // Create the list renderer.
            listRenderer = new ItemListRenderer();

            // showLoading centres the bar on the viewer's canvas size, so the viewer must exist
            // first.
            viewer.show(screen);

            // Load the items.
            showLoading();
            loader.open(new NoOpCallback(this));
            String category;
            String path;
            if (showMenuCommand) {
                // buildPath returns {category, path}. The saved start folder is used only when the
                // menu command is enabled; otherwise browsing always starts at "root".
                path = (String) ObjectRegistry.getValue("start_folder");
                String pathStrings[] = pathStack.buildPath(path);
                category = pathStrings[0];
                path = pathStrings[1];
            } else {
                String pathStrings[] = pathStack.buildPath("root");
                category = pathStrings[0];
                path = pathStrings[1];
            }

            loader.beginLoadNamed(new CardItem().getSetting(), category, path, new GalleryCloseListener(this));

        	// FREE MEMORY
        	// get Runtime class
        	Runtime rt = Runtime.getRuntime();

        	// calculate memory info
        	long total = rt.totalMemory();
        	// used = total - free, and the KB values truncate. For example, total 2097152 and free
        	// 524288 give used 1572864 (1536 KB).
        	long free = rt.freeMemory();
        	long used = total - free;

        	// turn memory info to kb
        	long totalKb = total / 1024;
        	long freeKb = free / 1024;
        	long usedKb = used / 1024;

        	// output memory data
        	Log.log(1, "******* H E A P   I N F O *******");
        	Log.log(1, "Total memory: " + total + " (" + totalKb + " KB)");
        	Log.log(1, "Used memory: " + used + " (" + usedKb + " KB)");
        	Log.log(1, "Free memory: " + free + " (" + freeKb + " KB)");
        	Log.log(1, "*********************************");
        } catch (Exception e) {
            // Any failure during setup is logged and swallowed, which can leave the browser partly
            // built.
            Log.logException("EmGalleryBrowser show", e);
        }
    }

    /**
     * Replaces the commands on the list or the form, depending on the view mode.
     */
    private void updateCommands() {
        // Both command sets are cleared first so only the active view has commands. The menu
        // command appears only in list view, and only when enabled.
        viewer.clearMenuCommands();
        container.clearMenuCommands();
        if (showingImage) {
            container.addCommand(selectCommand);
            container.addCommand(backCommand);
        } else {
            viewer.addCommand(selectCommand);
            viewer.addCommand(openCommand);
            viewer.addCommand(backCommand);
            if (showMenuCommand) {
                viewer.addCommand(menuCommand);
            }
        }
    }

    /**
     * Frees up memory and other resources when the app is done with this class.
     */
    private void dispose() {
        // The loader closes asynchronously; GalleryClearListener receives the result after the
        // fields here are already null.
        if (loader != null) {
            loader.close(new GalleryClearListener(this));
        }
        loader = null;
        viewer = null;
        pathStack = null;
    }

    /**
     * Routes the commands raised by the list and the form.
     *
     * @param command the command that was activated
     * @param display the screen the command came from
     */
    public final void onCommand(ButtonCommand command, GameScreen display) {
        // Select and open load the same file; they differ only in the listener that handles the
        // result.
        if (command == selectCommand) {
            if (viewer != null && items.size() > 0) {
                int index = getSelectedIndex();
                CardItem item = (CardItem) items.elementAt(index);
                FileItem realItem = new FileItem();
                if (item != null) {
                    try {
                        showLoading();
                        // The id is pushed before the load starts so the listener sees the item's
                        // id as current.
                        pathStack.setCurrentId(item.getSetting().getId());
                        loader.beginLoadNamed(realItem.getLoader(),
                                pathStack.peekCategory(),
                                item.getSetting().getId(),
                                new GalleryImageListenerA(this));
                    } catch (Exception e) {
                        Log.log(2, "EmGalleryBrowser exception when traversing.");
                        e.printStackTrace();
                    }
                }
            }
        } else if (command == openCommand) {
            openCurrentItem();
        } else if (command == menuCommand) {
            // This only records the current category in the registry; start reads it back as the
            // start folder.
            ObjectRegistry.setValue("start_folder", pathStack.peekCategory());
        } else if (command == backCommand) {
            // From list view, back goes up one folder, and a null from levelUp means the top was
            // reached. From image view, back returns to the thumbnails without reloading them.
            if (!showingImage) {
                hideLoading();
                String paths[] = pathStack.levelUp();

                if (paths != null) {
                    String category = paths[0];
                    String id = paths[1];

                    showLoading();
                    loader.beginLoadNamed(new CardItem().getSetting(),
                            category,
                            id,
                            new GalleryImageListenerB(this));
                } else {
                    dispose();
                    listener.onBack();
                }
            } else {
                // Go back to the thumbnails view.
                showingImage = false;
                updateCommands();
                viewer.show(screen);
            }
        }
    }

    /**
     * Updates the title bar with the current selection.
     */
    public final void updateTitle() {
        // At "root" the title shows rootTitle with an empty middle line. Elsewhere it shows the
        // category and "name (n/total)"; index 2 of 5 items gives "(3/5)".
        String path = pathStack.peekCategory();
        if (path.equals("root")) {
            titleField.setTopText(rootTitle);
            titleField.setMiddleText("");
        } else {
            selectedIndex = getSelectedIndex();
            CardItem item = null;
            if (!items.isEmpty()) {
                item = (CardItem) items.elementAt(selectedIndex);
            }
            titleField.setTopText(path);
            if (item != null) {
                titleField.setMiddleText(item.getSecond() + " (" + (selectedIndex + 1) + "/" + items.size() + ")");

                // In image view, open the newly selected item.
                if (showingImage) {
                    // In image view, moving the selection loads the newly selected image.
                    openCurrentItem();
                }
            } else {
                titleField.setMiddleText("");
            }
        }
    }

    /**
     * Returns an item to display in the given index.
     *
     * @param index the position to fill with content
     */
    public final BaseItem getItem(int index) {
        // Returns null for an index outside items. Type 3 items become images loaded from their
        // path; every other type becomes a text label.
        BaseItem itemView = null;

        // Get the settings item.
        if (index < items.size() && index >= 0) {
            CardItem item = (CardItem) items.elementAt(index);
            switch (item.getType()) {
                case 3:
                    Log.log(0, "GalleryBrowser creating image: " + item.getPath());
                    try {
                        EmImage image = EmImage.fromResource(item.getPath());
                        itemView = new ImageCanvas(image);
                        // An image is selectable only when the grid has more than one cell.
                        if (columns == 1 && rows == 1) {
                            itemView.setSelectable(false);
                        } else {
                            itemView.setSelectable(true);
                        }
                    } catch (IOException e) {
                        Log.log(2, "GalleryBrowser exception when creating image: " + e.getMessage());
                        // If the image cannot be loaded, the item falls back to a text label with
                        // the same text.
                        IconLabelItem failedItem = new IconLabelItem();
                        itemView = failedItem;
                        failedItem.setText(item.getSecond());
                    }
                    break;

                default:
                    IconLabelItem labelItem = new IconLabelItem();
                    itemView = labelItem;
                    labelItem.setText(item.getSecond());
                    break;
            }

            // The items index is stored as data; getSelectedIndex reads it back instead of using
            // the viewer position.
            itemView.setData(new Integer(index));
        }
        return itemView;
    }

    /**
     * Retrieves the currently selected item and performs the correct action.
     */
    private void openCurrentItem() {
        if (viewer != null && items.size() > 0) {
            int index = getSelectedIndex();
            CardItem item = (CardItem) items.elementAt(index);
            FileItem realItem = new FileItem();
            if (item != null) {
                try {
                    showLoading();
                    pathStack.setCurrentId(item.getSetting().getId());
                    loader.beginLoadNamed(realItem.getLoader(),
                            pathStack.peekCategory(),
                            item.getSetting().getId(),
                            new GalleryViewListener(this));
                } catch (Exception e) {
                    Log.log(2, "EmGalleryBrowser exception when traversing.");
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns the index of the item selected in the main list, or -1 if there is none.
     *
     * @return the selected item's zero-based index
     */
    private int getSelectedIndex() {
        // Returns -1 when the viewer has no item at its selected position.
        int which = viewer.getSelectedIndex();
        BaseItem item = viewer.getItem(which);
        if (item != null) {
            return ((Integer) item.getData()).intValue();
        }
        return -1;
    }

    /**
     * A null item shows the folder placeholder. Otherwise an embedded thumbnail is used if one
     * exists; if not, the full file is loaded, and a failed load shows the nopic image.
     */
    private void showImage(FileItem item) {
        BaseItem currentView = null;
        showLoading();
        Log.log(0, "Enter updateViewMode!");
        ImageCanvas imageItem;
        if (item == null) {
            Log.log(2, "No File in updateViewMode.");
            try {
                EmImage dummyImage = EmImage.fromResource("/res/folder.PNG");
                imageItem = new ImageCanvas(dummyImage);
            } catch (IOException ioe) {
                Log.log(2, "getPostcardImage couldn't create dummy.");
                hideLoading();
                return;
            }
        } else {
            byte bytes[] = ThumbnailReader.extractThumbnail("file://" + item.getPath());
            EmImage image = null;
            if (bytes == null) {
                imageItem = new ImageCanvas("file://" + item.getPath());

                boolean wait = true;

                Log.log(0, "NoPic: getImageRetrievel() returned: " +
                        imageItem.retrieving);

                // Wait until the image has been retrieved.
                while (wait) {
                    wait = imageItem.retrieving;
                }//end while

                Log.log(0, "NoPic: getImageRetrievel()2 returned: " +
                        imageItem.retrieving +
                        "and wait is: " + wait);
                if (imageItem.failed) {
                    try {
                        Log.log(0, "NoPic: imageItem.getImageFailed() returned: " +
                                imageItem.failed);
                        EmImage noPic = EmImage.fromResource("/res/nopic.jpg");
                        currentView = new ImageCanvas(noPic);
                        container.clearItems();
                        currentView.attach(screen, container);
                        currentView.setAlignment(16);
                        container.addItem(currentView);
                        container.show(screen);
                    } catch (Exception ioe) {
                        Log.log(2, "getPostcardImage couldn't create dummy.");
                    }

                    hideLoading();
                    return;
                }//endif some error while loading image
            } else {
                image = EmImage.fromBytes(bytes, 0, bytes.length);
                imageItem = new ImageCanvas(image);
            }
        }
        // Previous content is removed so the form holds only this image.
        container.clearItems();
        imageItem.attach(screen, container);
        imageItem.setAlignment(16);
        container.addItem(imageItem);
        container.show(screen);

        hideLoading();
    }

    /**
     * Handles key presses before they are read by a list.
     *
     * @param keyCode the code of the key that was pressed
     */
    public final boolean accepts(int keyCode) {
        // Key presses go to the viewer even while the image form is showing.
        return viewer.keyPressed(keyCode);
    }

    /**
     * Displays a non-blocking dialog while the server is performing a potentially blocking operation
     * such as obtaining data from a remote server.
     */
    private void showLoading() {
        // Any existing dialog is hidden first, so at most one exists. The 150x10 bar is centred;
        // on a 240x320 canvas it sits at x=45, y=155.
        hideLoading();
        loadingDialog = new ProgressBar();
        loadingDialog.setMode(0);
        loadingDialog.setBounds(new Rect(
                (viewer.getCanvasWidth() - 150) / 2, (viewer.getCanvasHeight() - 10) / 2, 150, 10));
        loadingDialog.show();
    }

    /**
     * Dismisses the loading dialog.
     */
    private void hideLoading() {
        if (loadingDialog != null) {
            loadingDialog.hide();
            loadingDialog = null;
        }
    }

    /**
     * The static accessors below give the listener classes access to private state.
     */
    static void closeLoading(GalleryBrowser browser) {
        browser.hideLoading();
    }

    static CategoryNavigator getPathStack(GalleryBrowser browser) {
        return browser.pathStack;
    }

    static PagedList getViewer(GalleryBrowser browser) {
        return browser.viewer;
    }

    static ItemListRenderer getRenderer(GalleryBrowser browser) {
        return browser.listRenderer;
    }

    static void clearLoader(GalleryBrowser browser, XmlArchive loader) {
        browser.loader = null;
    }

    static boolean isShowingImage(GalleryBrowser browser) {
        return browser.showingImage;
    }

    /**
     * showingImage is set before showImage and updateCommands so the image form receives the
     * commands.
     */
    static void openImageView(GalleryBrowser browser, FileItem item) {
        browser.hideLoading();

        PreviewCanvas canvas = new PreviewCanvas();

        browser.container.setBackdrop(canvas);

        browser.showingImage = true;
        browser.showImage(item);
        browser.updateCommands();
    }

    static void showSelectedImage(GalleryBrowser browser, FileItem item) {
        browser.showImage(item);
    }

    static void showMessage(GalleryBrowser browser, String message) {
        // The message appears in the title bar; the box body always shows DEFAULT_MESSAGE.
        // GalleryTitleListener is called when the box hides.
        TimedMessageBox errorDialog = new TimedMessageBox(ButtonIds.DEFAULT_MESSAGE,
                new GalleryTitleListener(browser));
        TextLabel label = new TextLabel();
        label.setTopText(message);
        label.setShowMiddle(false);
        label.setWidth(errorDialog.getCanvasWidth());
        errorDialog.setTitleBar(label);
        errorDialog.setBackdrop(Styles.getDefault());
        errorDialog.show(browser.screen);
    }

    /**
     * Keeps items with no path or no dot, and items whose text after the last dot is exactly jpg,
     * JPG, png or PNG. For example, "a.b.JPG" is kept and "x.Jpg" is dropped. Null entries are
     * dropped.
     */
    static VectorList filterImageItems(GalleryBrowser browser, VectorList items) {
        VectorList newItems = new VectorList();
        // Filter the items for image files only.
        for (int i = 0; i < items.size(); i++) {
            CardItem item = (CardItem) items.elementAt(i);
            if (item != null) {
                String imageFileName = item.getPath();
                String imageFileType = null;
                if (imageFileName != null) {
                    int extensionPosition = imageFileName.lastIndexOf('.');
                    if (extensionPosition >= 0) {
                        imageFileType = imageFileName.substring(extensionPosition + 1);
                    }
                }
                // If an accepted file type, set the image, else ignore it.
                if (item != null &&
                        (imageFileType == null ||
                                imageFileType.equals("jpg") ||
                                imageFileType.equals("JPG") ||
                                imageFileType.equals("png") ||
                                imageFileType.equals("PNG"))) { // check extension
                    newItems.addElement(item);
                }
            }
        }
        return newItems;
    }

    static void setItems(GalleryBrowser browser, VectorList items) {
        browser.items = items;
    }

    static void disposeBrowser(GalleryBrowser browser) {
        browser.dispose();
    }

    static DisplayManager getScreen(GalleryBrowser browser) {
        return browser.screen;
    }

    static BrowserListener getListener(GalleryBrowser browser) {
        return browser.listener;
    }
} // GalleryBrowser
