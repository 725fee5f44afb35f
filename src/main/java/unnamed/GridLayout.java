package unnamed;

import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.VectorList;

public final class GridLayout implements Layoutable {

    /////////////////////////////////////////////////////////////////////////////////////////////

    private int rows = 0;
    private int columns = 0;

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final int render(EmGraphics canvas, VectorList items, int first, int last, Rect bounds,
                            boolean drawCell) {
        int screenX = bounds.x;
        int screenY = bounds.y;
        int cellH = bounds.height / rows;
        int cellW = bounds.width / columns;
        int previewH = (cellH * 2) / 3;
        int previewW = (cellW * 2) / 3;
        int itemCount = items.size();

        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                BaseItem item;

                if (first < itemCount && (item = (BaseItem) items.elementAt(first)) != null) {
                    item.setSize(previewW, previewH);
                    int itemH = item.getHeight();
                    int itemW = item.getWidth();
                    item.setPosition(screenX + (cellW - itemW) / 2, screenY + (cellH - itemH) / 2);

                    // Highlight the focused cell behind its item
                    if (first == last && item.isSelectable()) {
                        int overlayColor = canvas.getColor();
                        canvas.setColor(ThemeColors.colorHighlight);
                        canvas.fillRoundRect(screenX + 6, screenY + 6, cellW - 12, cellH - 12, 7, 7);
                        canvas.setColor(overlayColor);
                    }

                    item.paint(canvas);
                }

                first++;
                screenX += cellW;
            }

            screenY += cellH;
            screenX = bounds.x;
        }

        return first - 1;
    }

    public final int measure(VectorList items, Rect bounds, int first, int last) {
        return 0;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void setGridSize(int rows, int columns) {
        this.rows = rows;
        this.columns = columns;
    }

    public final int getHeight() {
        return rows;
    }

    public final int getWidth() {
        return rows * columns;
    }
}
