package unnamed;

import com.velvinor.porting.DisplayManager;

final class InfoMenu extends Form {
    private ListScreen source;
    private IconLabelItem titleItem;
    private IconLabelItem dateItem;
    private IconLabelItem sizeItem;

    public InfoMenu(ListScreen parent) {
        source = parent;
    }

    public final void build(DisplayManager display) {
        int itemSize = ListScreen.getStore(source).getTotalSize();

        titleItem = new IconLabelItem();
        titleItem.setText(LocaleStrings.priceLabel + ": " + ListScreen.buildCountLabel(source));
        titleItem.setFontStyle(ThemeColors.flagCentered);
        titleItem.setWrapped(true);
        titleItem.setColor(0);
        titleItem.setFocusable(false);
        addItem(titleItem);

        sizeItem = new IconLabelItem();
        sizeItem.setText(LocaleStrings.trafficFeesNote);
        sizeItem.setFontStyle(ThemeColors.flagCentered);
        sizeItem.setColor(0);
        sizeItem.setFocusable(false);
        addItem(sizeItem);

        dateItem = new IconLabelItem();
        dateItem.setText(LocaleStrings.sizeLabel + ": " + itemSize + " KB");
        dateItem.setFontStyle(ThemeColors.flagCentered);
        dateItem.setWrapped(true);
        dateItem.setColor(0);
        dateItem.setFocusable(false);
        addItem(dateItem);

        show(display);
    }
}
