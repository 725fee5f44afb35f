/*
 * Paints one page of items into a rows-by-columns grid inside the given bounds, starting from a
 * first index. Each item is sized to two thirds of its cell and centered in it. The selected item
 * is drawn over a rounded highlight when it is selectable. setGridSize must be called before
 * render, because both dimensions start at zero and render divides by them.
 */
package unnamed;

import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.VectorList;

public final class GridLayout implements Layoutable {

    /////////////////////////////////////////////////////////////////////////////////////////////

    private int rows = 0;
    private int columns = 0;

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final int render(EmGraphics g, VectorList items, int first, int selected, Rect bounds,
                            boolean showArrows) {
        int cellX = bounds.x;
        int cellY = bounds.y;
        // Integer division: bounds of 300x200 with 2 rows and 3 columns give 100x100 cells and
        // 66x66 previews, and leftover pixels go unused.
        int cellH = bounds.height / rows;
        int cellW = bounds.width / columns;
        int previewH = (cellH * 2) / 3;
        int previewW = (cellW * 2) / 3;
        int itemCount = items.size();

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                BaseItem item;

                // Cells past the end of the list, or holding null, are left blank but still
                // advance the index.
                if (first < itemCount && (item = (BaseItem) items.elementAt(first)) != null) {
                    item.setSize(previewW, previewH);
                    int itemH = item.getHeight();
                    int itemW = item.getWidth();
                    item.setPosition(cellX + (cellW - itemW) / 2, cellY + (cellH - itemH) / 2);

                    // Highlight the focused cell behind its item
                    if (first == selected && item.isSelectable()) {
                        int oldColor = g.getColor();
                        g.setColor(ThemeColors.colorHighlight);
                        g.fillRoundRect(cellX + 6, cellY + 6, cellW - 12, cellH - 12, 7, 7);
                        g.setColor(oldColor);
                    }

                    item.paint(g);
                }

                first++;
                cellX += cellW;
            }

            cellY += cellH;
            cellX = bounds.x;
        }

        // Returns the last index the page covers, whether or not an item was there: first 4 on a
        // 2x3 grid returns 9.
        return first - 1;
    }

    public final int indexAt(VectorList items, Rect bounds, int x, int y) {
        return 0;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void setGridSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public final int getScrollStep() {
        return rows;
    }

    public final int getPageSize() {
        return rows * columns;
    }
}
