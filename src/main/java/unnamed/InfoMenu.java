package unnamed;

import com.velvinor.porting.DisplayManager;

final class InfoMenu extends AbstractMenu {
    private ListScreen source;
    private IconLabelItem titleItem;
    private IconLabelItem dateItem;
    private IconLabelItem sizeItem;

    public InfoMenu(ListScreen parent) {
        source = parent;
    }

    public final void build(DisplayManager display) {
        int itemSize = ListScreen.getEntry(source).getSize();

        titleItem = new IconLabelItem();
        titleItem.setText(LocaleStrings.nameLabel + ": " + ListScreen.getName(source));
        titleItem.setTextColor(ThemeColors.textColor);
        titleItem.setWrapped(true);
        titleItem.setColor(0);
        titleItem.setFocusable(false);
        addItem(titleItem);

        sizeItem = new IconLabelItem();
        sizeItem.setText(LocaleStrings.infoText);
        sizeItem.setTextColor(ThemeColors.textColor);
        sizeItem.setColor(0);
        sizeItem.setFocusable(false);
        addItem(sizeItem);

        dateItem = new IconLabelItem();
        dateItem.setText(LocaleStrings.sizeLabel + ": " + itemSize + " KB");
        dateItem.setTextColor(ThemeColors.textColor);
        dateItem.setWrapped(true);
        dateItem.setColor(0);
        dateItem.setFocusable(false);
        addItem(dateItem);

        show(display);
    }
}
