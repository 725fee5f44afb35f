package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.GameScreen;
import com.velvinor.porting.VectorList;

public final class PostcardScreen2
        implements CommandHandler, ScreenListener {

    private DisplayManager display;
    private PageLoader cache;
    private CardCallback listener;
    private PagedList form;
    private ButtonCommand sendCommand, backCommand;
    private TextLabel titleField;
    private VectorList pages;
    private ProgressBar progress;
    private String currentPath = "root";

    public final void init(DisplayManager display, CardCallback listener) {
        this.display = display;
        this.listener = listener;

        cache = new PageLoader();
        form = new PagedList(this);
        sendCommand = new ButtonCommand(ButtonIds.SELECT, 8, 0);
        backCommand = new ButtonCommand(ButtonIds.BACK, 2, 1);

        setupCommands();
        form.setPrimaryListener(this);
        form.startAnimation(true, 2);

        titleField = new TextLabel();
        if (titleField != null) {
            titleField.setTopText(ButtonIds.LIST_TITLE);
            titleField.setWidth(form.getWidth2());
            titleField.setShowMiddle(false);
            form.setFooter(titleField);
        }

        form.setHeader(Styles.getDefault());

        ItemListRenderer itemListAdapter = new ItemListRenderer();
        form.setRenderer(itemListAdapter);
        form.show(display);

        showProgress();

        currentPath = "root";
        cache.reset();
        cache.load("All", currentPath, new PageListListener(this));
    }

    public final void onCommand(ButtonCommand command, GameScreen displayable) {
        if (command == sendCommand) {
            if (form != null && pages != null && pages.size() > 0) {
                int whichSelected = form.closeMenu();
                TextPair p;
                if ((p = (TextPair) pages.elementAt(whichSelected)) != null) {
                    showProgress();
                    cache.load(p.getFirst(), currentPath, new ListLoadListener(this));
                }
            }
        } else if (command == backCommand) {
            hideProgress();
            if (cache != null) {
                cache.cancelLoad();
            }
            listener.onCancel();
        }
    }

    public final void updateTitle() {
        setupCommands();
    }

    public final BaseItem getItem(int index) {
        IconLabelItem item = null;
        if (index < pages.size()) {
            item = new IconLabelItem();
            TextPair p = (TextPair) pages.elementAt(index);
            item.setText(p.getSecond());
        }
        return item;
    }

    static void stopProgress(PostcardScreen2 sendCardMenu) {
        sendCardMenu.hideProgress();
    }

    private void setupCommands() {
        form.clearMenuCommands();
        form.addCommand(sendCommand);
        form.addCommand(backCommand);
    }

    private void showProgress() {
        hideProgress();

        progress = new ProgressBar();
        progress.setMax(0);
        progress.setBounds(new Rect((form.getWidth2() - 150) / 2,
                (form.getHeight2() - 10) / 2, 150, 10));
        progress.show();
    }

    private void hideProgress() {
        if (progress != null) {
            progress.hide();
            progress = null;
        }
    }

    static void setCurrentPath(PostcardScreen2 sendCardMenu, String currentPath) {
        sendCardMenu.currentPath = currentPath;
    }

    static void setPages(PostcardScreen2 sendCardMenu, VectorList pages) {
        sendCardMenu.pages = pages;
    }

    static PagedList getForm(PostcardScreen2 sendCardMenu) {
        return sendCardMenu.form;
    }

    static CardCallback getListener(PostcardScreen2 sendCardMenu) {
        return sendCardMenu.listener;
    }

    static void showInfo(PostcardScreen2 sendCardMenu, String message) {
        final PostcardScreen2 sendCardMenu1 = sendCardMenu;
        final String message1 = message;
        TimedMessageBox messageBox =
                new TimedMessageBox(ButtonIds.MESSAGE_TITLE,
                new ResetListener(sendCardMenu1));
        TextLabel textField = new TextLabel();
        textField.setTopText(message1);
        textField.setShowMiddle(false);
        textField.setWidth(messageBox.getWidth2());
        messageBox.setFooter(textField);
        messageBox.setOverlay(Styles.getDefault());
        messageBox.show(sendCardMenu1.display);
    }

    static DisplayManager getDisplay(PostcardScreen2 sendCardMenu) {
        return sendCardMenu.display;
    }
}
