package unnamed;

import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.EmGraphics;

final class SettingsForm extends Form {

    private TextLabel titleBar;
    private GridPanel grid;
    private boolean built;
    private CommandHandler commandListener;
    private MainMenuScreen app;

    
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
        setParentLayer(titleBar);
        
        // Set style
        setMenu(Styles.getDefault());
        
    }
    

    public final int closeMenu() {
        return grid.getCurrentRow();
    }
    
    public final void setDetailText(Account account) {
        // The account item sits in row 0, column 1
        BaseItem item = grid.getItemAt(0, 1);
        if (item instanceof IconLabelItem) {
            ((IconLabelItem)item).setText(account.getName());
        }
    }
        
    public final void selectNext() {
        
        if (!built) {
            clearItems();
            
            grid = new GridPanel(3, 2,
                getHeight() - topOffset - barHeight - 4, getWidth() - 4);
            grid.setPosition(2, titleBar.measureHeight() + 2);
            grid.setPending(ThemeColors.colorHighlight, ThemeColors.colorShadow);
            addItem(grid);
                // Label
                IconLabelItem textItem = new IconLabelItem();
                textItem.setText(ButtonIds.accountLabel);
                textItem.setSelectable(false);
                textItem.setFontStyle(ThemeColors.colorDisabled);
                grid.addItem(textItem, 0, 0, 1, 1);
                grid.setCellHeight(0, 0, ThemeColors.flagEnabled);
                IconLabelItem textItem2 = new IconLabelItem();
                textItem2.setText(ButtonIds.languageLabel);
                textItem2.setSelectable(false);
                textItem2.setFontStyle(ThemeColors.colorDisabled);
                grid.addItem(textItem2, 1, 0, 1, 1);
                grid.setCellHeight(1, 0, ThemeColors.flagEnabled);  
                
                IconLabelItem textItem3 = new IconLabelItem();
                textItem3.setText(LocaleStrings.pictureSearchLabel);
                textItem3.setSelectable(false);
                textItem3.setFontStyle(ThemeColors.colorDisabled);
                grid.addItem(textItem3, 2, 0, 1, 1);
                grid.setCellHeight(2, 0, ThemeColors.flagEnabled);
                
                // Account
                IconLabelItem accountItem = new IconLabelItem();
                String value = "";
                Account account = app.settings.getProfile();
                if (account != null) {
                    value = account.getName();
                }
                accountItem.setText(value);
                accountItem.setSelectable(true);
                accountItem.setFontStyle(ThemeColors.flagCentered);
                accountItem.addCommand(MainMenuScreen.getOpenCommand(app));
                accountItem.addCommand(MainMenuScreen.getSecondaryCommand(app));
                accountItem.setListener(commandListener);
                grid.addItem(accountItem, 0, 1, 1, 1);
                
                // Language picker
                ChoiceGroup langchoice = new ChoiceGroup();
                String[] choices = {"Svenska", "English"};
                String selectedLang = app.settings.getSetting("lang");
                int selectIndex = 0;
                if ((selectedLang != null)) {
                    if (selectedLang.equals("English")) selectIndex = 1;
                }
                langchoice.setFontStyle(ThemeColors.flagCentered);
                langchoice.setItems(
                    choices, selectIndex);
                langchoice.addCommand(MainMenuScreen.getOpenCommand(app));
                grid.addItem(langchoice, 1, 1, 1, 1);      

                ChoiceGroup autosearch = new ChoiceGroup();
                String[] choices2 = {ButtonIds.yesLabel, ButtonIds.noLabel};
                String selected2 = app.settings.getSetting("autosearch");
                System.out.println("Val:" + selected2);
                int select2 = 0;
                if ((selected2 != null)) {
                    if (selected2.equals("No")) select2 = 1;
                }
                autosearch.setFontStyle(ThemeColors.flagCentered);
                autosearch.setItems(
                    choices2, select2);
                autosearch.addCommand(MainMenuScreen.getOpenCommand(app));
                grid.addItem(autosearch, 2, 1, 1, 1);   
                
                openMenu();
                grid.moveCursorTo(1, 2);
                built = true;
        }
    }

    public final void paint(EmGraphics g) {
        g.setColor(ThemeColors.colorWhite);
        g.fillRect(0, 0, width, height);
        paintParent(g);
        paintMenuLayer(g);
        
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
    public final void selectPrevious() {
        PostcardSettings st = PostcardSettings.getInstance();
        BaseItem item = grid.getItemAt(1, 1);
        if (item instanceof ChoiceGroup) {
            ChoiceGroup gp = (ChoiceGroup)item;
            int index = gp.getSelectedIndex();
            String value = "Svenska";
            if (index == 1) {
                value = "English";
                LocaleStrings.setLanguage(value);
            }
            else LocaleStrings.setLanguage(value);
            if (value.length() > 0) {
                st.setSetting("lang", value);
            }
        }
        item = grid.getItemAt(2, 1);
        System.out.println("Item: " + item);
        if (item instanceof ChoiceGroup) {
            ChoiceGroup gp = (ChoiceGroup)item;
            int index = gp.getSelectedIndex();
            String value = "Yes";
            if (index == 1) {
                value = "No";
            }
            if (value.length() > 0) {
                System.out.println("Setting: " + value);
                st.setSetting("autosearch", value);
            }
        }
    }
    
    
}
