/*
 * Lays out and paints a vertical list of items centred over a background image, with an optional
 * card picture at the top left and a logo at the bottom right. render first cuts each label down
 * to fit two thirds of the width. It then measures the widest label and the list height to get a
 * content box with 24 pixels of padding. The images are placed again only when that box grows or
 * they have never been placed. Next it paints the background, the card and logo if enabled, and
 * the items from the first visible index down, highlighting the selected one. indexAt hit-tests
 * the item positions that render assigned.
 */
package unnamed;

import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.EmImage;
import com.velvinor.porting.Log;
import com.velvinor.porting.TextFont;
import com.velvinor.porting.VectorList;
import java.io.IOException;

public final class PostcardListLayout implements Layoutable {
    private ImageCanvas cardImage;
    private ImageCanvas logoImage;
    private ImageCanvas backgroundImage;
    /**
     * False until drawImages has sized and placed the canvases; render clears it when the content
     * box grows, so the next drawImages call recomputes every size.
     */
    private boolean imagesDrawn;
    /**
     * The width and height below only grow while the images stay placed, so the background keeps
     * its size when labels get shorter.
     */
    private int maxWidth;
    private int maxHeight;
    /**
     * Width divided by height of the logo source, used to keep its proportions when drawImages
     * scales it to half the area width.
     */
    private float logoAspect;
    /**
     * When false only the background is loaded and painted, and the card and logo canvases stay
     * null.
     */
    private boolean hasCardImages;

    public PostcardListLayout(boolean hasCardImages) {
        this.maxWidth = 0;
        this.maxHeight = 0;
        this.hasCardImages = hasCardImages;
        createImages();
    }

    /**
     * Returns the index of the last item painted before the area ran out, or size minus one when
     * every item fits. Elements of items are cast to IconLabelItem in the first loop and to
     * BaseItem in the second.
     */
    public final int render(EmGraphics g, VectorList items, int first, int selectedIndex, Rect bounds, boolean showArrows) {
        int widest = 0;
        int size = items.size();
        int i = 0;
        while (i < size) {
            IconLabelItem labelItem = (IconLabelItem) items.elementAt(i);
            if (labelItem != null) {
                String text = labelItem.getText();
                TextFont font = TextFont.create(0, TextFont.DEFAULT_STYLE, ThemeColors.fontSizeMedium);
                int w = font.charsWidth(text.toCharArray(), 0, text.length());
                // Shorten the text until it fits in two thirds of the width
                while (w > (2 * bounds.width) / 3) {
                    // One character is dropped per pass, and setText keeps the shortened text in
                    // the item for later calls; for example, a width of 240 gives a limit of 160
                    // pixels.
                    text = text.substring(0, text.length() - 1);
                    w = font.charsWidth(text.toCharArray(), 0, text.length());
                }
                labelItem.setText(text);
                if (w > widest) {
                    widest = w;
                }
            }
            i++;
        }
        // For example, a widest label of 150 pixels gives a box width of 174, and 10 items with a
        // 16-pixel font give a height of 184.
        int newWidth = widest + 24;
        TextFont font = TextFont.create(0, TextFont.DEFAULT_STYLE, ThemeColors.fontSizeMedium);
        int newHeight = (items.size() * font.getHeight()) + 24;
        // Lay the images out again if the list grew
        if (!imagesDrawn || (newWidth > this.maxWidth || newHeight > this.maxHeight)) {
            imagesDrawn = false;
            this.maxWidth = newWidth;
            this.maxHeight = newHeight;
        }

        // Centres the box; a 240 by 320 area with a 174 by 184 box gives dx = 33 and dy = 68, and
        // the result goes negative if the box is larger than the area.
        int dy = (bounds.height - this.maxHeight) / 2;
        int itemY = bounds.y + dy + 4;
        int dx = (bounds.width - this.maxWidth) / 2;
        int itemX = bounds.x + dx + 4;
        boolean done = false;
        int total = items.size();
        int lastIndex = total - 1;
        // Must run before the canvases paint, because it sets the sizes and positions they use.
        drawImages(g, bounds);
        backgroundImage.paint(g);
        if (hasCardImages) {
            cardImage.paint(g);
            logoImage.paint(g);
        }
        int index = first;
        while (index < total && !done) {
            BaseItem item = (BaseItem) items.elementAt(index);
            if (item != null) {
                int itemHeight = item.getContentHeight();
                item.setPosition(itemX + 4, itemY);
                int oldColor = g.getColor();
                if (item instanceof IconLabelItem) {
                    IconLabelItem labelItem = (IconLabelItem) item;
                    labelItem.setBold(true);
                }
                // The highlight spans the full box width from 4 pixels left of the item column and
                // is filled with white darkened by 20 and plain white.
                if (index == selectedIndex && item.isSelectable()) {
                    ItemRenderer style = ThemeColors.getTertiaryStyle();
                    if (style != null) {
                        int lighter = RgbColor.darken(ThemeColors.colorWhite, 20);
                        style.paintAt(g, new Rect(itemX - 4, itemY, this.maxWidth, itemHeight), lighter, ThemeColors.colorWhite);
                    }
                    item.setFontColor(ThemeColors.flagEdge);
                } else {
                    item.setFontColor(ThemeColors.flagCentered);
                }
                item.paint(g);
                g.setColor(oldColor);
                itemY += itemHeight;
                // Stops once another item of the same height would reach the bottom edge; with the
                // bottom at 320, a height of 20 and itemY at 300, 320 >= 320 ends the loop.
                if (itemY + itemHeight >= bounds.y + bounds.height) {
                    done = true;
                    lastIndex = index;
                }
            }
            index++;
        }
        return lastIndex;
    }

    /**
     * All loads share one try block, so an IOException on an earlier resource skips the later ones
     * and leaves their canvases null.
     */
    private void createImages() {
        Log.log(0, "EmPostcardListLayout: createImages");
        try {
            if (hasCardImages) {
                EmImage img = EmImage.fromResource("/res/dinavykort.png");
                cardImage = new ImageCanvas(img);
                cardImage.setQuality(2);
                img = EmImage.fromResource("/res/velvinor.PNG");
                // Float division keeps the fraction; a 200 by 50 logo gives 4.0.
                logoAspect = (float) img.getWidth() / img.getHeight();
                logoImage = new ImageCanvas(img);
                logoImage.setQuality(2);
            }
            EmImage img = EmImage.fromResource("/res/bg.PNG");
            backgroundImage = new ImageCanvas(img);
            backgroundImage.setQuality(4);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * For a 240 by 320 area at the origin, the card is 80 by 106 at the corner, and a logo with
     * aspect 4.0 becomes 120 by 30 at x = 100, y = 285.
     */
    private void drawImages(EmGraphics g, Rect areaRect) {
        Log.log(0, "EmPostcardListLayout: drawImages");
        if (!imagesDrawn) {
            if (hasCardImages) {
                cardImage.setSize(areaRect.width / 3, areaRect.height / 3);
                cardImage.setPosition(areaRect.x, areaRect.y);
                logoImage.setSize(areaRect.width / 2, (int) ((areaRect.width / 2) / logoAspect));
                int x = areaRect.x + (areaRect.width - logoImage.getWidth()) - 20;
                int y = (areaRect.height + areaRect.y) - logoImage.getHeight() - 5;
                logoImage.setPosition(x, y);
            }
            // The background is the box plus 8 but at least two thirds of the area each way: a 174
            // by 184 box gives 182 by 213 in a 240 by 320 area, placed at (29, 53).
            int bgW = this.maxWidth + 8;
            int bgH = this.maxHeight + 8;
            if (bgW < (areaRect.width * 2) / 3) {
                bgW = (areaRect.width * 2) / 3;
            }
            if (bgH < (areaRect.height * 2) / 3) {
                bgH = (areaRect.height * 2) / 3;
            }
            int bgX = areaRect.x + ((areaRect.width - bgW) / 2);
            int bgY = areaRect.y + ((areaRect.height - bgH) / 2);
            backgroundImage.setSize(bgW, bgH);
            backgroundImage.setPosition(bgX, bgY);
            imagesDrawn = true;
        }
    }

    /**
     * Returns -1 for a y on or beyond the top or bottom edge. Otherwise it scans every item with
     * strict bounds checks, and if items overlap the highest matching index wins.
     */
    public final int indexAt(VectorList items, Rect bounds, int x, int y) {
        int result = -1;
        if (y <= bounds.y || y >= bounds.y + bounds.height) {
            return result;
        }
        int size = items.size();
        for (int i = 0; i < size; i++) {
            BaseItem item = (BaseItem) items.elementAt(i);
            if (item != null) {
                Rect itemBounds = item.getBounds();
                boolean xMatch = x > itemBounds.x && x < itemBounds.x + itemBounds.width;
                boolean yMatch = y > itemBounds.y && y < itemBounds.y + itemBounds.height;
                if (xMatch && yMatch) {
                    result = i;
                }
            }
        }
        return result;
    }

    /**
     * Fixed at ten items whatever the bounds.
     */
    public final int getPageSize() {
        return 10;
    }

    public final int getScrollStep() {
        return 1;
    }
}
