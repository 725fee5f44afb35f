package unnamed;

import com.velvinor.porting.EmGraphics;

final class ListCell {

    private GridPanel grid;
    private BaseItem item;
    private int cellWidth;
    private int cellHeight;
    private int row;
    private int column;
    private boolean visible;
    private boolean selected;
    private boolean enabled;
    private int focusColor;
    private boolean dirty;

    ListCell(GridPanel grid, BaseItem item, int row, int column, int cellHeight, int cellWidth) {
        this.grid = grid;
        this.visible = true;
        this.dirty = false;
        this.enabled = false;
        this.item = item;
        this.row = row;
        this.column = column;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        if(item != null) {
            item.setSize(grid.cellWidth * this.cellWidth, grid.cellHeight * this.cellHeight);
            int itemWidth = item.getWidth();
            int itemHeight = item.getHeight();
            int x = GridPanel.getX(grid) + column * grid.cellWidth;
            int y = GridPanel.getY(grid) + row * grid.cellHeight;
            if(itemWidth < grid.cellWidth * this.cellWidth) {
                x += (grid.cellWidth * this.cellWidth - itemWidth) / 2;
            }

            if(itemHeight < grid.cellHeight * this.cellHeight) {
                y += (grid.cellHeight * this.cellHeight - itemHeight) / 2;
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
            if(this.dirty) {
                int oldColor = g.getColor();
                if(this.selected) {
                    g.setColor(this.grid.pendingCol);
                } else {
                    g.setColor(this.focusColor);
                }

                g.fillRect(GridPanel.getX(this.grid) + this.column * this.grid.cellWidth, GridPanel.getY(this.grid) + this.row * this.grid.cellHeight, this.grid.cellWidth * this.cellWidth, this.grid.cellHeight * this.cellHeight);
                g.setColor(oldColor);
            }

            if(this.item != null) {
                int itemWidth = this.item.getWidth();
                int itemHeight = this.item.getHeight();
                int x = GridPanel.getX(this.grid) + this.column * this.grid.cellWidth;
                int y = GridPanel.getY(this.grid) + this.row * this.grid.cellHeight;
                if(itemWidth < this.grid.cellWidth * this.cellWidth) {
                    x += (this.grid.cellWidth * this.cellWidth - itemWidth) / 2;
                }

                if(itemHeight < this.grid.cellHeight * this.cellHeight) {
                    y += (this.grid.cellHeight * this.cellHeight - itemHeight) / 2;
                }

                this.item.setPosition(x, y);
                this.item.paint(g);
            }
        }

    }

    public final int getCellWidth() {
        return this.cellWidth;
    }

    public final int getCellHeight() {
        return this.cellHeight;
    }

    public final BaseItem getItem() {
        return this.item;
    }

    public final void setFocusColor(int color) {
        this.focusColor = color;
        this.dirty = true;
    }
}
