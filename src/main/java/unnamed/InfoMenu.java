/*
 * Form that shows details of the postcard being prepared in its parent list screen: the price, a
 * note on traffic fees, and the total size in KB. build creates three non-focusable labels in that
 * order, adds them, and shows the form on the given display.
 */
package unnamed;

import com.velvinor.porting.DisplayManager;

final class InfoMenu extends Form {
    private ListScreen source;
    private IconLabelItem priceItem;
    private IconLabelItem sizeItem;
    private IconLabelItem feesItem;

    public InfoMenu(ListScreen parent) {
        source = parent;
    }

    public final void build(DisplayManager display) {
        // The size is read once, when build runs; later changes to the postcard are not shown.
        int totalSize = ListScreen.getPostcard(source).getTotalSize();

        priceItem = new IconLabelItem();
        priceItem.setText(LocaleStrings.priceLabel + ": " + ListScreen.buildPriceLabel(source));
        priceItem.setFontColor(ThemeColors.flagCentered);
        priceItem.setWrapped(true);
        priceItem.setColor(0);
        priceItem.setFocusable(false);
        addItem(priceItem);

        feesItem = new IconLabelItem();
        // Unlike the price and size labels, the fees note is not set to wrap.
        feesItem.setText(LocaleStrings.trafficFeesNote);
        feesItem.setFontColor(ThemeColors.flagCentered);
        feesItem.setColor(0);
        feesItem.setFocusable(false);
        addItem(feesItem);

        sizeItem = new IconLabelItem();
        sizeItem.setText(LocaleStrings.sizeLabel + ": " + totalSize + " KB");
        sizeItem.setFontColor(ThemeColors.flagCentered);
        sizeItem.setWrapped(true);
        sizeItem.setColor(0);
        sizeItem.setFocusable(false);
        addItem(sizeItem);

        show(display);
    }
}
