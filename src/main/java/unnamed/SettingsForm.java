/*
 * A full-screen settings form holding a title bar and a 3-by-2 GridPanel. Labels fill the left
 * column; the right column holds the account name with open and save commands, a language picker
 * and a picture search yes/no picker. buildGrid creates the grid once. storeSettings reads the two
 * pickers back and writes "lang" and "autosearch" into PostcardSettings using the same strings
 * buildGrid reads, so a stored choice is shown again next time. Methods that touch grid need
 * buildGrid to have run first.
 */
package unnamed;

import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.EmGraphics;

final class SettingsForm extends Form {

    private TextLabel titleBar;
    private GridPanel grid;
    /**
     * Guards buildGrid so the grid and its items are created only once per form.
     */
    private boolean built;
    private CommandHandler commandListener;
    private MainMenuScreen app;

    
    /**
     * The grid is not built here; buildGrid must follow before the grid is painted or its
     * selection read.
     */
    public SettingsForm(MainMenuScreen app, CommandHandler commandListener) {
        this.app = app;
        built = false;
        setFullScreen(true);
        this.commandListener = commandListener;
        
        
        // Title bar
        titleBar = new TextLabel();
        titleBar.setTopText(LocaleStrings.settingsLabel);
        titleBar.setShowMiddle(false);
        titleBar.setWidth(getWidth());
        setTitleBar(titleBar);
        
        // Set style
        setBackdrop(Styles.getDefault());
        
    }
    

    /**
     * Row of the cursor: 0 is account, 1 is language, 2 is picture search.
     */
    public final int getSelectedRow() {
        return grid.getCurrentRow();
    }
    
    public final void setDetailText(Account account) {
        // The account item sits in row 0, column 1
        BaseItem item = grid.getItemAt(0, 1);
        // The instanceof check makes the call a no-op if the cell holds something else or is
        // empty.
        if (item instanceof IconLabelItem) {
            ((IconLabelItem)item).setText(account.getName());
        }
    }
        
    public final void buildGrid() {
        
        // clearItems before adding means the form holds only the new grid.
        if (!built) {
            clearItems();
            
            // The grid gets the height left between the title offset and the bar, and the full
            // width, each less 4 for a 2-pixel inset on both sides.
            grid = new GridPanel(3, 2,
                getHeight() - topOffset - barHeight - 4, getWidth() - 4);
            grid.setPosition(2, titleBar.measureHeight() + 2);
            // Called before addItem so every cell starts with the highlight background.
            grid.setCellColors(ThemeColors.colorHighlight, ThemeColors.colorShadow);
            addItem(grid);
                // Label
                IconLabelItem accountLabelItem = new IconLabelItem();
                accountLabelItem.setText(ButtonIds.accountLabel);
                accountLabelItem.setSelectable(false);
                accountLabelItem.setFontColor(ThemeColors.colorDisabled);
                grid.addItem(accountLabelItem, 0, 0, 1, 1);
                // Comes after addItem so this label's background overrides the default from
                // setCellColors.
                grid.setCellColor(0, 0, ThemeColors.flagEnabled);
                IconLabelItem languageLabelItem = new IconLabelItem();
                languageLabelItem.setText(ButtonIds.languageLabel);
                languageLabelItem.setSelectable(false);
                languageLabelItem.setFontColor(ThemeColors.colorDisabled);
                grid.addItem(languageLabelItem, 1, 0, 1, 1);
                grid.setCellColor(1, 0, ThemeColors.flagEnabled);  
                
                IconLabelItem searchLabelItem = new IconLabelItem();
                searchLabelItem.setText(LocaleStrings.pictureSearchLabel);
                searchLabelItem.setSelectable(false);
                searchLabelItem.setFontColor(ThemeColors.colorDisabled);
                grid.addItem(searchLabelItem, 2, 0, 1, 1);
                grid.setCellColor(2, 0, ThemeColors.flagEnabled);
                
                // Account
                IconLabelItem accountItem = new IconLabelItem();
                // Empty text when no profile is stored.
                String value = "";
                Account account = app.settings.getProfile();
                if (account != null) {
                    value = account.getName();
                }
                accountItem.setText(value);
                accountItem.setSelectable(true);
                accountItem.setFontColor(ThemeColors.flagCentered);
                accountItem.addCommand(MainMenuScreen.getOpenCommand(app));
                accountItem.addCommand(MainMenuScreen.getSaveCommand(app));
                // Open and save commands from this item go to the listener passed to the
                // constructor.
                accountItem.setListener(commandListener);
                grid.addItem(accountItem, 0, 1, 1, 1);
                
                // Language picker
                ChoiceGroup languageChoice = new ChoiceGroup();
                String[] languages = {"Svenska", "English"};
                String selectedLang = app.settings.getSetting("lang");
                // Any stored value other than "English", or none, selects Svenska at index 0;
                // storeSettings writes back exactly these two strings.
                int languageIndex = 0;
                if ((selectedLang != null)) {
                    if (selectedLang.equals("English")) languageIndex = 1;
                }
                languageChoice.setFontColor(ThemeColors.flagCentered);
                languageChoice.setItems(
                    languages, languageIndex);
                languageChoice.addCommand(MainMenuScreen.getOpenCommand(app));
                grid.addItem(languageChoice, 1, 1, 1, 1);      

                ChoiceGroup searchChoice = new ChoiceGroup();
                String[] searchChoices = {ButtonIds.yesLabel, ButtonIds.noLabel};
                String selectedSearch = app.settings.getSetting("autosearch");
                System.out.println("Val:" + selectedSearch);
                // Only the stored string "No" selects index 1; anything else, or nothing, shows
                // yes. The stored value is this fixed word, whatever the displayed labels are.
                int searchIndex = 0;
                if ((selectedSearch != null)) {
                    if (selectedSearch.equals("No")) searchIndex = 1;
                }
                searchChoice.setFontColor(ThemeColors.flagCentered);
                searchChoice.setItems(
                    searchChoices, searchIndex);
                searchChoice.addCommand(MainMenuScreen.getOpenCommand(app));
                grid.addItem(searchChoice, 2, 1, 1, 1);   
                
                openMenu();
                grid.moveCursorTo(1, 2);
                built = true;
        }
    }

    /**
     * Layers the white fill, title bar, backdrop, grid, selection and menu, each drawn over the
     * previous.
     */
    public final void paint(EmGraphics g) {
        g.setColor(ThemeColors.colorWhite);
        g.fillRect(0, 0, width, height);
        paintTitleBar(g);
        paintBackdrop(g);
        
        paintGrid(g);

        paintSelection(g);
        paintMenu(g);
    }

    protected final void paintGrid(EmGraphics g) {
        if (grid != null) {
            grid.paint(g);
        }
    }


    /**
     * Store the chosen language and picture search settings.
     */
    public final void storeSettings() {
        // Each picker is mapped by index, not by its label: language 1 becomes English and
        // anything else Svenska; search 1 becomes No and anything else Yes.
        PostcardSettings settings = PostcardSettings.getInstance();
        BaseItem item = grid.getItemAt(1, 1);
        if (item instanceof ChoiceGroup) {
            ChoiceGroup choice = (ChoiceGroup)item;
            int index = choice.getSelectedIndex();
            String value = "Svenska";
            if (index == 1) {
                value = "English";
                // The language is switched at once as well as stored.
                LocaleStrings.setLanguage(value);
            }
            else LocaleStrings.setLanguage(value);
            if (value.length() > 0) {
                settings.setSetting("lang", value);
            }
        }
        // grid must already exist here, so buildGrid has to have run first.
        item = grid.getItemAt(2, 1);
        System.out.println("Item: " + item);
        if (item instanceof ChoiceGroup) {
            ChoiceGroup choice = (ChoiceGroup)item;
            int index = choice.getSelectedIndex();
            String value = "Yes";
            if (index == 1) {
                value = "No";
            }
            if (value.length() > 0) {
                System.out.println("Setting: " + value);
                settings.setSetting("autosearch", value);
            }
        }
    }
    
    
}
