/*
 * Shows a paged list of entries loaded through a PageLoader and lets the user pick one or go back.
 * init builds the list form, its commands, title and renderer, shows it with a progress bar and
 * loads the "All" list at path "root". PageListListener then stores the pages and current path and
 * reloads the form, which asks getItem for each row. Selecting a row starts another load keyed by
 * that row's first value, while Back cancels any load and reports onCancel. init must run first,
 * because the other methods use the form and loader it creates.
 */
package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.GameScreen;
import com.velvinor.porting.VectorList;
import javax.microedition.lcdui.Command;

public final class PostcardScreen2
        implements CommandHandler, ScreenListener {

    private DisplayManager display;
    private PageLoader loader;
    private CardCallback listener;
    private PagedList form;
    private ButtonCommand selectCommand, backCommand;
    private TextLabel titleField;
    private VectorList pages;
    private ProgressBar progress;
    /**
     * Path of the list currently shown. It is passed with each load and replaced by
     * PageListListener on success.
     */
    private String currentPath = "root";

    public final void init(DisplayManager display, CardCallback listener) {
        this.display = display;
        this.listener = listener;

        loader = new PageLoader();
        form = new PagedList(this);
        selectCommand = new ButtonCommand(ButtonIds.SELECT, Command.ITEM, 0);
        backCommand = new ButtonCommand(ButtonIds.BACK, Command.BACK, 1);

        setupCommands();
        form.setPrimaryListener(this);
        form.enableLetterSearch(true, 2);

        titleField = new TextLabel();
        if (titleField != null) {
            titleField.setTopText(ButtonIds.CHOOSE_ACCOUNT);
            titleField.setWidth(form.getCanvasWidth());
            titleField.setShowMiddle(false);
            form.setTitleBar(titleField);
        }

        form.setBackdrop(Styles.getDefault());

        ItemListRenderer renderer = new ItemListRenderer();
        form.setRenderer(renderer);
        form.show(display);

        // The bar stays up until a listener calls stopProgress.
        showProgress();

        currentPath = "root";
        loader.reset();
        loader.load("All", currentPath, new PageListListener(this));
    }

    public final void onCommand(ButtonCommand command, GameScreen displayable) {
        if (command == selectCommand) {
            // Needs a non-empty page list; while pages are still loading or empty, the command
            // does nothing.
            if (form != null && pages != null && pages.size() > 0) {
                int row = form.getSelectedIndex();
                TextPair pair;
                // The selected row indexes pages directly, so form rows must follow list order.
                if ((pair = (TextPair) pages.elementAt(row)) != null) {
                    showProgress();
                    loader.load(pair.getFirst(), currentPath, new ListLoadListener(this));
                }
            }
        } else if (command == backCommand) {
            // Back hides the bar and cancels any pending load before handing control back through
            // onCancel.
            hideProgress();
            if (loader != null) {
                loader.cancelLoad();
            }
            listener.onCancel();
        }
    }

    /**
     * setupCommands clears the menu first, so Select and Back are never added twice.
     */
    public final void updateTitle() {
        setupCommands();
    }

    /**
     * Returns a label item showing the entry's second value, or null for an index at or past the
     * end of pages.
     */
    public final BaseItem getItem(int index) {
        IconLabelItem item = null;
        if (index < pages.size()) {
            item = new IconLabelItem();
            TextPair pair = (TextPair) pages.elementAt(index);
            item.setText(pair.getSecond());
        }
        return item;
    }

    static void stopProgress(PostcardScreen2 screen) {
        screen.hideProgress();
    }

    private void setupCommands() {
        form.clearMenuCommands();
        form.addCommand(selectCommand);
        form.addCommand(backCommand);
    }

    private void showProgress() {
        // Any earlier bar is hidden first, so at most one bar exists.
        hideProgress();

        progress = new ProgressBar();
        progress.setMode(0);
        // Centers a 150 by 10 bar; on a 240 by 320 canvas it sits at (45, 155).
        progress.setBounds(new Rect((form.getCanvasWidth() - 150) / 2,
                (form.getCanvasHeight() - 10) / 2, 150, 10));
        progress.show();
    }

    private void hideProgress() {
        if (progress != null) {
            progress.hide();
            progress = null;
        }
    }

    static void setCurrentPath(PostcardScreen2 screen, String currentPath) {
        screen.currentPath = currentPath;
    }

    static void setPages(PostcardScreen2 screen, VectorList pages) {
        screen.pages = pages;
    }

    static PagedList getForm(PostcardScreen2 screen) {
        return screen.form;
    }

    static CardCallback getListener(PostcardScreen2 screen) {
        return screen.listener;
    }

    /**
     * Shows message as the title of a timed message box on the same display, with a ResetListener
     * built for this screen.
     */
    static void showInfo(PostcardScreen2 screen, String message) {
        TimedMessageBox messageBox =
                new TimedMessageBox(ButtonIds.MESSAGE_TITLE,
                new ResetListener(screen));
        TextLabel textField = new TextLabel();
        textField.setTopText(message);
        textField.setShowMiddle(false);
        textField.setWidth(messageBox.getCanvasWidth());
        messageBox.setTitleBar(textField);
        messageBox.setBackdrop(Styles.getDefault());
        messageBox.show(screen.display);
    }

    static DisplayManager getDisplay(PostcardScreen2 screen) {
        return screen.display;
    }
}
