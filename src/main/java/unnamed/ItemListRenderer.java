/*
 * Draws a vertical run of BaseItems inside a rectangle, starting at a given first index, and
 * highlights the selected item. It can also draw scroll arrows at the right edge. indexAt maps a
 * point back to an item, using the bounds that render set on each item and the same arrow
 * geometry. render returns the last index drawn before the area filled up.
 */
package unnamed;

import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.VectorList;

public final class ItemListRenderer implements Layoutable {

    public final int render(EmGraphics g, VectorList items, int firstVisible, int selectedIndex, Rect area, boolean showArrows) {
        int y = area.y;
        int x = area.x + 2;
        boolean done = false;
        int n = items.size();
        int lastVisible = n - 1;
        for (int i = firstVisible; i < n && !done; ++i) {
            BaseItem item = (BaseItem) items.elementAt(i);
            if (item != null) {
                int oldColor = g.getColor();
                int itemHeight = item.getContentHeight();
                item.setPosition(x, y);
                // The selected index is highlighted only when its item is selectable, and the
                // highlight starts at x 0 rather than area.x. With a tertiary style, the item's
                // font colour is swapped for the style's text colour only while painting, then
                // restored.
                if (i == selectedIndex && item.isSelectable()) {
                    ItemRenderer style = ThemeColors.getTertiaryStyle();
                    if (style != null) {
                        style.paint(g, new Rect(0, y, area.width, itemHeight));
                        g.setColor(ThemeColors.flagCentered);
                        int oldFontStyle = item.getFontColor();
                        item.setFontColor(style.getTextColor());
                        item.paint(g);
                        item.setFontColor(oldFontStyle);
                    } else {
                        g.setColor(ThemeColors.flagShaded);
                        g.fillRect(0, y, area.width, itemHeight);
                        item.paint(g);
                    }
                } else {
                    g.setColor(ThemeColors.flagCentered);
                    item.paint(g);
                }

                g.setColor(oldColor);
                y += itemHeight;
                // Stops once another item of the same height would reach the bottom. With area y
                // 0, height 100 and 30-pixel items, y reaches 30, 60 and then 90; the loop stops
                // after the third item, which becomes lastVisible. If everything fits, lastVisible
                // stays n - 1.
                if (y + itemHeight >= area.y + area.height) {
                    done = true;
                    lastVisible = i;
                }
            }
        }

        if (showArrows) {
            // Both arrows are 10-by-10 squares set 15 pixels in from the right edge, one 15 below
            // the top and one 15 above the bottom. indexAt must use the same rectangles.
            Rect upArrow = new Rect(area.x + area.width - 15, area.y + 15, 10, 10);
            Rect downArrow = new Rect(area.x + area.width - 15, area.y + area.height - 15, 10, 10);
            g.setColor(ThemeColors.flagCentered);
            drawArrow(g, upArrow, true);
            drawArrow(g, downArrow, false);
        }

        return lastVisible;
    }

    public final int getScrollStep() {
        return 1;
    }

    public final int getPageSize() {
        return 20;
    }

    // returns the hit item index, -3 for the up arrow, -2 for the down arrow, -1 for nothing
    public final int indexAt(VectorList items, Rect area, int x, int y) {
        // Points right of the 2-pixel inset and left of the arrow strip resolve to items. Null
        // entries are skipped, and where bounds overlap the highest index wins because the loop
        // keeps the last match.
        if (x > area.x + 2 && x < area.x + area.width - 15 && y > area.y && y < area.y + area.height) {
            int index = -1;
            int n = items.size();

            for (int i = 0; i < n; ++i) {
                BaseItem item = (BaseItem) items.elementAt(i);
                if (item != null) {
                    Rect bounds = item.getBounds();
                    if (x > bounds.x && x < bounds.x + bounds.width && y > bounds.y && y < bounds.y + bounds.height) {
                        index = i;
                    }
                }
            }

            return index;
        } else {
            // Only the strip right of the list region is tested for arrows. All edges are
            // exclusive, so a point on a border returns -1.
            if (x > area.x + area.width - 15) {
                Rect upArrow = new Rect(area.x + area.width - 15, area.y + 15, 10, 10);
                Rect downArrow = new Rect(area.x + area.width - 15, area.y + area.height - 15, 10, 10);
                if (x > upArrow.x && x < upArrow.x + upArrow.width && y > upArrow.y && y < upArrow.y + upArrow.height) {
                    return -3;
                }

                if (x > downArrow.x && x < downArrow.x + downArrow.width && y > downArrow.y && y < downArrow.y + downArrow.height) {
                    return -2;
                }
            }

            return -1;
        }
    }

    private static void drawArrow(EmGraphics g, Rect r, boolean up) {
        if (up) {
            g.fillTriangle(r.x, r.y + r.height, r.x + r.width, r.y + r.height, r.x + r.width / 2, r.y);
        } else {
            g.fillTriangle(r.x, r.y, r.x + r.width, r.y, r.x + r.width / 2, r.y + r.height);
        }

    }

}
