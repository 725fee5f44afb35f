package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.KeyCodes;
import com.velvinor.porting.VectorList;

/**
 * Container class to hold focusable items.
 */
public final class GridPanel extends BaseItem {
    
    // The number of rows in the grid.
    private int rows;
    // The number of columns in the grid.
    private int cols;
    // Width of each cell
    protected int cellWidth;
    // Height of each cell.
    protected int cellHeight;
    // The current column of the pointer.
    private int cursorCol;
    // The current row of the pointer.
    private int cursorRow;
    
    private boolean hasPending;
    protected int pendingRow;
    protected int pendingCol;
    
    // Each cell of the grid.
    private ListCell[][] cells;
    
    // Free cell column
    private int foundCol;
    // Free cell row
    private int foundRow;
    
    private boolean drawGrid;
    
    
    public GridPanel(int rows, int cols, int h, int w) {
        this.rows = 0;
        this.cols = 0;
        this.cellWidth = 0;
        this.cellHeight = 0;
        this.cursorCol = 0;
        this.cursorRow = 0;
        this.drawGrid = true;
        
        this.cols = 3;
        this.rows = 2;
        this.cellWidth = w / 2;
        this.cellHeight = h / 3;
        this.height = this.cellHeight * 3;
        this.width = this.cellWidth << 1;
        this.cells = new ListCell[3][2];
    }
    
    
    public final VectorList getCommands() {
        BaseItem item = getCurrentItem();
        if (item != null) {
            return item.getCommands();
        }
        return null;
    }
    
    
    public final VectorList getSecondaryCommands() {
        BaseItem item = getCurrentItem();
        if (item != null) {
            return item.getSecondaryCommands();
        }
        return null;
    }
    
    
    public final void handleCommand(ButtonCommand command) {
        BaseItem item = getCurrentItem();
        if (item != null) {
            item.handleCommand(command);
        }
    }
    
    
    public final void moveCursorTo(int row, int col) {
        if (!focused) {
            return;
        }
        ListCell currentCell = getCurrentCell();
        ListCell newCell = getCellAt(row, col);
        if (newCell == null || !newCell.isReady()) {
            return;
        }
        cursorRow = row;
        cursorCol = col;
        if (currentCell != null && currentCell != newCell) {
            currentCell.deselect();
        }
        newCell.select();
    }
    
    
    public final void focus() {
        focused = true;
        ListCell cell = getCurrentCell();
        if (cell != null) {
            cell.select();
            return;
        }
        boolean found = false;
        cursorRow = 0;
        cursorCol = 0;
        int y = cursorRow;
        int x = cursorCol;
        while(!found) {
            cell = getCellAt(y, x);
            if (cell != null && cell.isReady()) {
                cursorRow = y;
                cursorCol = x;
                cell.select();
                found = true;
            }
            else if (((y == cols - 1) && (x == rows -1))) {
                found = true;
            }
            else if (y == cols - 1) {
                y = 0;
                x += 1;
            }
            else {
                y += 1;
            }
        }
    }
    
    
    public final void unfocus() {
        focused = false;
        ListCell cell = getCurrentCell();
        if (cell != null) {
            cell.deselect();
        }
    }
    
    
    public final boolean isFocusable() {
        return true;
    }
    
    
    public final void setPending(int row, int col) {
        hasPending = true;
        pendingRow = row;
        pendingCol = col;
    }
    
    
    public final void setCellHeight(int row, int col, int height) {
        ListCell cell = cells[row][col];
        if (cell != null) {
            cell.setFocusColor(height);
        }
    }
    
    
    public final void addItem(BaseItem item, int row, int col, int width, int height) {
        if (row >= cols || col >= rows) {
            return;
        }
        ListCell cell = new ListCell(this, item, row, col, 1, 1);
        cells[row][col] = cell;
        if (hasPending) {
            cell.setFocusColor(pendingRow);
        }
    }
    
    
    private ListCell getCellAt(int row, int col) {
        ListCell findCell = null;
        if (row >= cols || col >= rows) {
            return findCell;
        }
        if (cells[row][col] != null) {
            findCell = cells[row][col];
        }
        return findCell;
    }
    
    
    public final BaseItem getItemAt(int row, int col) {
        ListCell cell = getCellAt(row, col);
        if (cell != null) {
            return cell.getItem();
        }
        return null;
    }
    
    
    private BaseItem getCurrentItem() {
        ListCell cell = getCellAt(cursorRow, cursorCol);
        if (cell != null && cell.isReady()) {
            return cell.getItem();
        }
        return null;
    }
    
    
    private ListCell getCurrentCell() {
        ListCell cell = getCellAt(cursorRow, cursorCol);
        if (cell != null && cell.isReady()) {
            return cell;
        }
        return null;
    }
    
    
    public final int getCurrentRow() {
        return cursorRow;
    }
    
    
    public final void paint(EmGraphics g) {
        if (!visible) return;
        int c = g.getColor();
        g.setColor(0);
        if (this.drawGrid) {
            g.drawLine(x, y, x + width, y);
            g.drawLine(x, y + height, x + width, y + height);
            g.drawLine(x, y, x, y + height);
            g.drawLine(x + width, y, x + width, y + height);
        }
        int j = 0;
        for (int row = 0; row < cols; ++row) {
            for (int col = 0; col < rows; ++col) {
                ListCell cell = cells[row][col];
                
                if (cell != null) {
                    cell.paint(g);
                    
                    if (drawGrid) {
                        // Left edge
                        g.drawLine(x + col * cellWidth, y + row * cellHeight, x + col * cellWidth, y
                                + (row + cell.getCellHeight()) * cellHeight);
                        // Right edge
                        g.drawLine(x + (col + cell.getCellWidth()) * cellWidth, y + row * cellHeight,
                                x + (col + cell.getCellWidth()) * cellWidth, y
                                + (row + cell.getCellHeight()) * cellHeight);
                        // Top edge
                        g.drawLine(x + col * cellWidth, y + row * cellHeight, x
                                + (col + cell.getCellWidth()) * cellWidth, y + row * cellHeight);
                        // Bottom edge
                        g.drawLine(x + col * cellWidth, y + (row + cell.getCellHeight()) * cellHeight, x
                                + (col + cell.getCellWidth()) * cellWidth, y
                                + (row + cell.getCellHeight()) * cellHeight);
                    }
                }
            }
        }
        g.setColor(c);
    }
    
    
    private static boolean isInRange(final int a, final int min, final int max) {
        if (a >= min && a <= max) return true;
        return false;
    }
    
    
    private boolean findFreeCell(int row, int col) {
        boolean f = false;
        for (int x = 0; !f && x < cols; ++x) {
            for (int y = 0; !f && y < rows; ++y) {
                ListCell cell = getCellAt(x, y);
                if (cell != null && cell.isReady()) {
                    int row2 = cell.getCellWidth();
                    if (isInRange(row, x, x + cell.getCellHeight() - 1) && isInRange(col, y, y + row2 - 1)) {
                        foundRow = x;
                        foundCol = y;
                        f = true;
                    }
                }
            }
        }
        return f;
    }
    
    
    public final boolean handleKey(final int keyCode) {
        boolean handled = false;
        if (keyCode == KeyCodes.upKey) {
            // Check if target cell is not empty
            if (cursorRow > 0) {
                boolean found = false;
                int row = cursorRow;
                ListCell newCell, oldCell = getCurrentCell();
                while(!found) {
                    --row;
                    newCell = getCellAt(row, cursorCol);
                    if (newCell != null && newCell.isReady()) {
                        cursorRow = row;
                        if (oldCell != null) oldCell.deselect();
                        newCell.select();
                        found = true;
                        handled = true;
                    }
                    else if (findFreeCell(row, cursorCol)) {
                        // A free cell was found
                        cursorRow = foundRow;
                        cursorCol = foundCol;
                        if (oldCell != null) oldCell.deselect();
                        newCell = getCellAt(cursorRow, cursorCol);
                        newCell.select();
                        found = true;
                        handled = true;
                    }
                    else if (row == 0) {
                        found = true;
                    }
                }
            }
        }
        else if (keyCode == KeyCodes.leftKey) {
            // Check if target cell is not empty
            if (cursorCol > 0) {
                boolean found = false;
                int col = cursorCol;
                ListCell newCell, oldCell = getCurrentCell();
                
                while(!found) {
                    --col;
                    newCell = getCellAt(cursorRow, col);
                    if (newCell != null && newCell.isReady()) {
                        cursorCol = col;
                        if (oldCell != null) oldCell.deselect();
                        newCell.select();
                        found = true;
                        handled = true;
                    }
                    else if (findFreeCell(cursorRow, col)) {
                        // A free cell was found
                        cursorRow = foundRow;
                        cursorCol = foundCol;
                        if (oldCell != null) oldCell.deselect();
                        newCell = getCellAt(cursorRow, cursorCol);
                        newCell.select();
                        found = true;
                        handled = true;
                    }
                    else if (col == 0) {
                        found = true;
                    }
                }
            }
        }
        else if (keyCode == KeyCodes.downKey) {
            // Check if target cell is not empty
            if (cursorRow < (cols - 1)) {
                boolean found = false;
                int row = cursorRow;
                ListCell newCell, oldCell = getCurrentCell();
                while(!found) {
                    ++row;
                    newCell = getCellAt(row, cursorCol);
                    if (newCell != null && newCell.isReady()) {
                        cursorRow = row;
                        if (oldCell != null) oldCell.deselect();
                        newCell.select();
                        found = true;
                        handled = true;
                    }
                    else if (findFreeCell(row, cursorCol)) {
                        // A free cell was found
                        cursorRow = foundRow;
                        cursorCol = foundCol;
                        if (oldCell != null) oldCell.deselect();
                        newCell = getCellAt(cursorRow, cursorCol);
                        newCell.select();
                        found = true;
                        handled = true;
                    }
                    else if (row == (cols - 1)) {
                        found = true;
                    }
                }
            }
        }
        else if (keyCode == KeyCodes.rightKey) {
            // Check if target cell is not empty
            if (cursorCol < (rows - 1)) {
                boolean found = false;
                int col = cursorCol;
                ListCell newCell, oldCell = getCurrentCell();
                
                while(!found) {
                    ++col;
                    newCell = getCellAt(cursorRow, col);
                    if (newCell != null && newCell.isReady()) {
                        cursorCol = col;
                        if (oldCell != null) oldCell.deselect();
                        newCell.select();
                        found = true;
                        handled = true;
                    }
                    else if (findFreeCell(cursorRow, col)) {
                        // A free cell was found
                        cursorRow = foundRow;
                        cursorCol = foundCol;
                        if (oldCell != null) oldCell.deselect();
                        newCell = getCellAt(cursorRow, cursorCol);
                        newCell.select();
                        found = true;
                        handled = true;
                    }
                    else if (col == (rows - 1)) {
                        found = true;
                    }
                }
            }
        }
        else {
            ListCell cell = getCurrentCell();
            if (cell != null) {
                handled = cell.handleKey(keyCode);
            }
        }
        return handled;
    }
    
    
    public final boolean handleAction(final int keyCode) {
        boolean handled = false;
        ListCell cell = getCurrentCell();
        if (cell != null) {
            handled = cell.handleAction(keyCode);
        }
        return handled;
    }
    
    
    public final CommandHandler getCommandHandler() {
        BaseItem item = getCurrentItem();
        if (item != null) {
            return item.getCommandHandler();
        }
        return itemListener;
    }
    
    
    public final boolean handlePointer(int rx, int ry) {
        boolean handled = false;
        boolean cellFound = false;
        for (int y = 0; !cellFound && y < cols; ++y) {
            for (int x = 0; !cellFound && x < rows; ++x) {
                ListCell cell = getCellAt(y, x);
                if (cell != null && cell.isReady()) {
                    int w = cell.getCellWidth();
                    int h = cell.getCellHeight();
                    Rect eventArea = new Rect(this.x + x * cellWidth, this.y + y * cellHeight, w * cellWidth, h * cellHeight);
                    if (rx > eventArea.x && rx < (eventArea.x + eventArea.width)
                            && ry > eventArea.y && ry < (eventArea.y + eventArea.height)) {
                        moveCursorTo(y, x);
                        BaseItem item = cell.getItem();
                        if (item != null) {
                            handled = item.handlePointer(rx, ry);
                        }
                        cellFound = true;
                    }
                }
            }
        }
        return handled;
    }
    
    
    static int getX(GridPanel panel) {
        return panel.x;
    }
    
    
    static int getY(GridPanel panel) {
        return panel.y;
    }
    
    
}
