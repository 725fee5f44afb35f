/*
 * A fixed 3-by-2 grid of cells, each wrapping one item, that keeps a cursor on one ready cell and
 * routes input and commands to that cell's item. Arrow keys move the cursor in a straight line,
 * skipping empty or not-ready cells, and deselect the old cell before selecting the new one. Other
 * keys, actions and commands go to the current cell or item. Pointer taps are hit-tested against
 * cell rectangles, move the cursor there, then go to the tapped item. focus places the cursor on
 * the first ready cell in column order.
 */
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
    
    // The number of columns in the grid.
    private int columnCount;
    // The number of rows in the grid.
    private int rowCount;
    // Width of each cell
    protected int cellWidth;
    // Height of each cell.
    protected int cellHeight;
    // The current column of the pointer.
    private int cursorCol;
    // The current row of the pointer.
    private int cursorRow;
    
    /**
     * Set by setCellColors; when true, addItem gives each new cell the cellColor background.
     */
    private boolean hasCellColor;
    /**
     * Default background for cells added after setCellColors.
     */
    protected int cellColor;
    protected int selectedCellColor;
    
    // Each cell of the grid.
    private ListCell[][] cells;
    
    // Column of the cell found by findSpanningCell
    private int foundCol;
    // Row of the cell found by findSpanningCell
    private int foundRow;
    
    /**
     * Set true by the constructor; when true, paint draws the outer border and each cell's
     * outline.
     */
    private boolean drawGrid;
    
    
    /**
     * The grid is fixed at 3 rows and 2 columns; h and w are split into equal cells and the panel
     * size is rounded down to whole cells. For example, h = 301 gives cellHeight 100 and height
     * 300, and w = 101 gives cellWidth 50 and width 100.
     */
    public GridPanel(int rows, int cols, int h, int w) {
        this.columnCount = 0;
        this.rowCount = 0;
        this.cellWidth = 0;
        this.cellHeight = 0;
        this.cursorCol = 0;
        this.cursorRow = 0;
        this.drawGrid = true;
        
        this.rowCount = 3;
        this.columnCount = 2;
        this.cellWidth = w / 2;
        this.cellHeight = h / 3;
        this.height = this.cellHeight * 3;
        // Shifting left by one doubles cellWidth, giving the width of two columns.
        this.width = this.cellWidth << 1;
        // Indexed [row][col]; slots stay null until addItem fills them.
        this.cells = new ListCell[3][2];
    }
    
    
    /**
     * Command lists come from the item under the cursor, so the available commands change as the
     * cursor moves; null when no ready cell is selected.
     */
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
    
    
    /**
     * Forwarded only to a ready current item; with none, the command is dropped.
     */
    public final void handleCommand(ButtonCommand command) {
        BaseItem item = getCurrentItem();
        if (item != null) {
            item.handleCommand(command);
        }
    }
    
    
    /**
     * Does nothing while unfocused or when the target is empty or not ready, leaving the cursor
     * where it was.
     */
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
        // Moving onto the cell already selected skips deselect, so it is not toggled off before
        // being selected again.
        if (currentCell != null && currentCell != newCell) {
            currentCell.deselect();
        }
        newCell.select();
    }
    
    
    /**
     * Reselects the remembered cell if it is still ready; otherwise scans from the top-left.
     */
    public final void focus() {
        focused = true;
        ListCell cell = getCurrentCell();
        if (cell != null) {
            cell.select();
            return;
        }
        // The scan runs column by column, top to bottom: (0,0), (1,0), (2,0), (0,1) and so on. The
        // first ready cell gets the cursor; if none is ready, the loop stops at (2,1) with the
        // cursor left at (0,0) and nothing selected.
        boolean found = false;
        cursorRow = 0;
        cursorCol = 0;
        int row = cursorRow;
        int col = cursorCol;
        while(!found) {
            cell = getCellAt(row, col);
            if (cell != null && cell.isReady()) {
                cursorRow = row;
                cursorCol = col;
                cell.select();
                found = true;
            }
            else if (((row == rowCount - 1) && (col == columnCount -1))) {
                found = true;
            }
            else if (row == rowCount - 1) {
                row = 0;
                col += 1;
            }
            else {
                row += 1;
            }
        }
    }
    
    
    /**
     * Deselects the current cell but keeps cursorRow and cursorCol, so the next focus returns to
     * the same cell if it is still ready.
     */
    public final void unfocus() {
        focused = false;
        ListCell cell = getCurrentCell();
        if (cell != null) {
            cell.deselect();
        }
    }
    
    
    /**
     * Reports focusable even when no cell is ready.
     */
    public final boolean isFocusable() {
        return true;
    }
    
    
    /**
     * Must be called before addItem; cells created earlier keep their background.
     */
    public final void setCellColors(int color, int selectedColor) {
        hasCellColor = true;
        cellColor = color;
        selectedCellColor = selectedColor;
    }
    
    
    /**
     * Takes effect only on a cell already added, and overrides the default colour applied by
     * addItem; row and col are not range-checked here.
     */
    public final void setCellColor(int row, int col, int color) {
        ListCell cell = cells[row][col];
        if (cell != null) {
            cell.setBackColor(color);
        }
    }
    
    
    public final void addItem(BaseItem item, int row, int col, int width, int height) {
        // Positions outside the 3-by-2 grid are skipped without error.
        if (row >= rowCount || col >= columnCount) {
            return;
        }
        // Every cell is created with a span of one row and one column.
        ListCell cell = new ListCell(this, item, row, col, 1, 1);
        // Any existing cell at the same position is replaced.
        cells[row][col] = cell;
        if (hasCellColor) {
            cell.setBackColor(cellColor);
        }
    }
    
    
    private ListCell getCellAt(int row, int col) {
        ListCell findCell = null;
        // Only upper bounds are checked, so callers must keep row and col non-negative; positions
        // past the grid come back as null.
        if (row >= rowCount || col >= columnCount) {
            return findCell;
        }
        if (cells[row][col] != null) {
            findCell = cells[row][col];
        }
        return findCell;
    }
    
    
    /**
     * Returns the item even from a cell that is not ready, unlike getCurrentItem.
     */
    public final BaseItem getItemAt(int row, int col) {
        ListCell cell = getCellAt(row, col);
        if (cell != null) {
            return cell.getItem();
        }
        return null;
    }
    
    
    /**
     * Null when the cursor sits on an empty or not-ready cell, which makes command and key routing
     * fall through.
     */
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
    
    
    /**
     * SettingsForm.getSelectedRow relies on this to tell which settings row has the cursor.
     */
    public final int getCurrentRow() {
        return cursorRow;
    }
    
    
    /**
     * Borders and cell outlines are drawn in colour 0, and the caller's colour is restored at the
     * end.
     */
    public final void paint(EmGraphics g) {
        if (!visible) return;
        int oldColor = g.getColor();
        g.setColor(0);
        if (this.drawGrid) {
            g.drawLine(x, y, x + width, y);
            g.drawLine(x, y + height, x + width, y + height);
            g.drawLine(x, y, x, y + height);
            g.drawLine(x + width, y, x + width, y + height);
        }
        // Each cell paints itself first, then its outline is drawn over it using its row and
        // column span; with cellWidth 50, a cell at column 1 spanning one column gets vertical
        // edges at x + 50 and x + 100.
        for (int row = 0; row < rowCount; ++row) {
            for (int col = 0; col < columnCount; ++col) {
                ListCell cell = cells[row][col];
                
                if (cell != null) {
                    cell.paint(g);
                    
                    if (drawGrid) {
                        // Left edge
                        g.drawLine(x + col * cellWidth, y + row * cellHeight, x + col * cellWidth, y
                                + (row + cell.getRowSpan()) * cellHeight);
                        // Right edge
                        g.drawLine(x + (col + cell.getColumnSpan()) * cellWidth, y + row * cellHeight,
                                x + (col + cell.getColumnSpan()) * cellWidth, y
                                + (row + cell.getRowSpan()) * cellHeight);
                        // Top edge
                        g.drawLine(x + col * cellWidth, y + row * cellHeight, x
                                + (col + cell.getColumnSpan()) * cellWidth, y + row * cellHeight);
                        // Bottom edge
                        g.drawLine(x + col * cellWidth, y + (row + cell.getRowSpan()) * cellHeight, x
                                + (col + cell.getColumnSpan()) * cellWidth, y
                                + (row + cell.getRowSpan()) * cellHeight);
                    }
                }
            }
        }
        g.setColor(oldColor);
    }
    
    
    /**
     * Inclusive at both ends: isInRange(2, 1, 2) is true.
     */
    private static boolean isInRange(final int a, final int min, final int max) {
        if (a >= min && a <= max) return true;
        return false;
    }
    
    
    /**
     * Finds the first ready cell, scanning row by row, whose span covers (row, col). Its position
     * is returned through foundRow and foundCol, which are meaningful only after a true result.
     */
    private boolean findSpanningCell(int row, int col) {
        boolean found = false;
        for (int cellRow = 0; !found && cellRow < rowCount; ++cellRow) {
            for (int cellCol = 0; !found && cellCol < columnCount; ++cellCol) {
                ListCell cell = getCellAt(cellRow, cellCol);
                if (cell != null && cell.isReady()) {
                    int columnSpan = cell.getColumnSpan();
                    if (isInRange(row, cellRow, cellRow + cell.getRowSpan() - 1) && isInRange(col, cellCol, cellCol + columnSpan - 1)) {
                        foundRow = cellRow;
                        foundCol = cellCol;
                        found = true;
                    }
                }
            }
        }
        return found;
    }
    
    
    /**
     * Arrow keys return true only when the cursor actually moves; a blocked move returns false so
     * the key can be used elsewhere.
     */
    public final boolean handleKey(final int keyCode) {
        boolean handled = false;
        if (keyCode == KeyCodes.upKey) {
            // Check if target cell is not empty
            if (cursorRow > 0) {
                boolean found = false;
                int row = cursorRow;
                // oldCell is captured before the cursor changes so it can be deselected
                // afterwards.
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
                    else if (findSpanningCell(row, cursorCol)) {
                        // A cell spanning over the target was found
                        cursorRow = foundRow;
                        // A spanning cell may start in another column, so both coordinates are
                        // taken from the search.
                        cursorCol = foundCol;
                        if (oldCell != null) oldCell.deselect();
                        newCell = getCellAt(cursorRow, cursorCol);
                        // Not null here, since findSpanningCell only reports ready cells.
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
                    else if (findSpanningCell(cursorRow, col)) {
                        // A cell spanning over the target was found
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
            if (cursorRow < (rowCount - 1)) {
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
                    else if (findSpanningCell(row, cursorCol)) {
                        // A cell spanning over the target was found
                        cursorRow = foundRow;
                        cursorCol = foundCol;
                        if (oldCell != null) oldCell.deselect();
                        newCell = getCellAt(cursorRow, cursorCol);
                        newCell.select();
                        found = true;
                        handled = true;
                    }
                    else if (row == (rowCount - 1)) {
                        found = true;
                    }
                }
            }
        }
        else if (keyCode == KeyCodes.rightKey) {
            // Check if target cell is not empty
            if (cursorCol < (columnCount - 1)) {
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
                    else if (findSpanningCell(cursorRow, col)) {
                        // A cell spanning over the target was found
                        cursorRow = foundRow;
                        cursorCol = foundCol;
                        if (oldCell != null) oldCell.deselect();
                        newCell = getCellAt(cursorRow, cursorCol);
                        newCell.select();
                        found = true;
                        handled = true;
                    }
                    else if (col == (columnCount - 1)) {
                        found = true;
                    }
                }
            }
        }
        else {
            // Any non-arrow key goes to the current cell; false when no ready cell is selected.
            ListCell cell = getCurrentCell();
            if (cell != null) {
                handled = cell.handleKey(keyCode);
            }
        }
        return handled;
    }
    
    
    /**
     * Delegates to the current ready cell; false when there is none.
     */
    public final boolean handleAction(final int keyCode) {
        boolean handled = false;
        ListCell cell = getCurrentCell();
        if (cell != null) {
            handled = cell.handleAction(keyCode);
        }
        return handled;
    }
    
    
    /**
     * Falls back to the panel's own listener when no ready item is under the cursor.
     */
    public final CommandHandler getCommandHandler() {
        BaseItem item = getCurrentItem();
        if (item != null) {
            return item.getCommandHandler();
        }
        return itemListener;
    }
    
    
    /**
     * Scans cells row by row and stops at the first ready cell whose rectangle contains the point.
     */
    public final boolean handlePointer(int rx, int ry) {
        boolean handled = false;
        boolean cellFound = false;
        for (int row = 0; !cellFound && row < rowCount; ++row) {
            for (int col = 0; !cellFound && col < columnCount; ++col) {
                ListCell cell = getCellAt(row, col);
                if (cell != null && cell.isReady()) {
                    int columnSpan = cell.getColumnSpan();
                    int rowSpan = cell.getRowSpan();
                    Rect eventArea = new Rect(this.x + col * cellWidth, this.y + row * cellHeight, columnSpan * cellWidth, rowSpan * cellHeight);
                    // Strict comparisons exclude the borders: with x = 2 and cellWidth 50, column
                    // 1 spans x 52 to 102, so rx = 52 or rx = 102 misses it.
                    if (rx > eventArea.x && rx < (eventArea.x + eventArea.width)
                            && ry > eventArea.y && ry < (eventArea.y + eventArea.height)) {
                        // Moves the cursor only when the panel is focused, but the item still
                        // receives the pointer event.
                        moveCursorTo(row, col);
                        BaseItem item = cell.getItem();
                        if (item != null) {
                            // The result is the item's own; a tap outside every ready cell returns
                            // false.
                            handled = item.handlePointer(rx, ry);
                        }
                        cellFound = true;
                    }
                }
            }
        }
        return handled;
    }
    
    
    /**
     * Static accessors for the panel's position, which paint and handlePointer use as the origin
     * of every cell.
     */
    static int getX(GridPanel panel) {
        return panel.x;
    }
    
    
    static int getY(GridPanel panel) {
        return panel.y;
    }
    
    
}
