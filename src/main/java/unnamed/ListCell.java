/*
 * One cell of a GridPanel that holds an optional BaseItem spanning rowSpan by columnSpan cells.
 * The constructor and paint both centre the item in the spanned area, computed from the grid's
 * origin and cell size, so painting always follows the grid's current position. Selection, key and
 * action calls are forwarded to the item; with a null item they do nothing or return false.
 */
package unnamed;

import com.velvinor.porting.EmGraphics;

final class ListCell {

    private GridPanel grid;
    private BaseItem item;
    private int columnSpan;
    private int rowSpan;
    private int row;
    private int column;
    private boolean visible;
    private boolean selected;
    private boolean enabled;
    private int backColor;
    private boolean hasBackColor;

    ListCell(GridPanel grid, BaseItem item, int row, int column, int rowSpan, int columnSpan) {
        this.grid = grid;
        this.visible = true;
        this.hasBackColor = false;
        this.enabled = false;
        this.item = item;
        this.row = row;
        this.column = column;
        this.columnSpan = columnSpan;
        this.rowSpan = rowSpan;
        if(item != null) {
            // The item is offered the full spanned size but may report a smaller one, which is
            // then centred.
            item.setSize(grid.cellWidth * this.columnSpan, grid.cellHeight * this.rowSpan);
            int itemWidth = item.getWidth();
            int itemHeight = item.getHeight();
            int x = GridPanel.getX(grid) + column * grid.cellWidth;
            int y = GridPanel.getY(grid) + row * grid.cellHeight;
            // Example: cellWidth 20 and columnSpan 2 give a 40-pixel span, so a 30-pixel item
            // moves right by 5. An item wider than the span stays at the cell's left edge.
            if(itemWidth < grid.cellWidth * this.columnSpan) {
                x += (grid.cellWidth * this.columnSpan - itemWidth) / 2;
            }

            if(itemHeight < grid.cellHeight * this.rowSpan) {
                y += (grid.cellHeight * this.rowSpan - itemHeight) / 2;
            }

            item.setPosition(x, y);
        }

    }

    public final void select() {
        if(this.item != null) {
            this.item.focus();
            this.selected = true;
        }

    }

    public final void deselect() {
        if(this.item != null) {
            this.item.unfocus();
            this.selected = false;
        }

    }

    /**
     * A cell counts as ready only when it has an item that reports itself selectable.
     */
    public final boolean isReady() {
        return this.item != null?this.item.isSelectable():false;
    }

    public final boolean handleKey(int key) {
        return this.item != null?this.item.handleKey(key):false;
    }

    public final boolean handleAction(int action) {
        return this.item != null?this.item.handleAction(action):false;
    }

    public final void paint(EmGraphics g) {
        if(this.visible) {
            // The background is filled only after setBackColor has been called. A selected cell
            // uses the grid's selected colour instead, and the previous graphics colour is
            // restored afterwards.
            if(this.hasBackColor) {
                int oldColor = g.getColor();
                if(this.selected) {
                    g.setColor(this.grid.selectedCellColor);
                } else {
                    g.setColor(this.backColor);
                }

                g.fillRect(GridPanel.getX(this.grid) + this.column * this.grid.cellWidth, GridPanel.getY(this.grid) + this.row * this.grid.cellHeight, this.grid.cellWidth * this.columnSpan, this.grid.cellHeight * this.rowSpan);
                g.setColor(oldColor);
            }

            if(this.item != null) {
                int itemWidth = this.item.getWidth();
                int itemHeight = this.item.getHeight();
                // Position is recomputed on every paint, repeating the constructor's centring, so
                // a moved grid or a resized item lands correctly.
                int x = GridPanel.getX(this.grid) + this.column * this.grid.cellWidth;
                int y = GridPanel.getY(this.grid) + this.row * this.grid.cellHeight;
                if(itemWidth < this.grid.cellWidth * this.columnSpan) {
                    x += (this.grid.cellWidth * this.columnSpan - itemWidth) / 2;
                }

                if(itemHeight < this.grid.cellHeight * this.rowSpan) {
                    y += (this.grid.cellHeight * this.rowSpan - itemHeight) / 2;
                }

                this.item.setPosition(x, y);
                this.item.paint(g);
            }
        }

    }

    public final int getColumnSpan() {
        return this.columnSpan;
    }

    public final int getRowSpan() {
        return this.rowSpan;
    }

    public final BaseItem getItem() {
        return this.item;
    }

    public final void setBackColor(int color) {
        this.backColor = color;
        this.hasBackColor = true;
    }
}
