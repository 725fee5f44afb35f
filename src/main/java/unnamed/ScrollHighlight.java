/*
 * Draws a scroll bar whose thumb shows a window of count items within limit items. setCount fixes
 * the starting window once, moveNext and movePrevious slide it one step at a time, and paint draws
 * the track and thumb inside the frame. setLimit and setCount should be called before any move,
 * since both moves test against their values.
 */
package unnamed;

import com.velvinor.porting.EmGraphics;

public final class ScrollHighlight {

  private Rect frame = new Rect();
  private Rect drawRect = new Rect();
  
  // State variables
  private int step = 1;
  private float count = 0;
  private float limit = 0;
  private float offset = 0;
  private float index = 0;
  private boolean initialized = false;
  private boolean visible = true;

  public final void setFrame(Rect frame) {
    this.frame = frame;
  }

  public final void setFrameY(int frameY) {
    this.frame.y = frameY;
  }

  public final void setLimit(int limit) {
    this.limit = limit;
  }

  /**
   * Only the first call sets the start position, offset 0 and index count-1; later calls change
   * only the size. For example, count 5 starts at offset 0 and index 4.
   */
  public final void setCount(int count) {
    this.count = count;

    if (!initialized) {
      this.offset = 0.0f;
      this.index = (int) (this.count - 1);
      initialized = true;
    }
  }

  /**
   * Moves the window back one step only if offset stays at or above 0.
   */
  public final boolean movePrevious() {
    boolean moved = false;

    if (offset - step >= 0) {
      offset = offset - step;
      index = index - step;
      moved = true;
    }

    return moved;
  }

  /**
   * Moves forward one step only while index stays at or below limit-1, so with limit 10 the index
   * stops at 9.
   */
  public final boolean moveNext() {
    boolean moved = false;

    if (index + step <= (limit - 1)) {
      offset = offset + step;
      index = index + step;
      moved = true;
    }

    return moved;
  }

  public final int getOffset() {
    return (int) offset;
  }

  public final int getIndex() {
    return (int) index;
  }

  public final void paint(EmGraphics g) {
    // Thumb height and position are the window size and offset as fractions of limit. Count 5,
    // limit 10, offset 2 and a frame 100 high give a 50-pixel thumb at frame.y + 20.
    float scale = (float) count / (float) limit;
    float offsetRatio = (float) offset / limit;

    // The bar is hidden when count/limit truncates to 1, that is, when count runs from limit up to
    // just under twice limit.
    if ((int) scale == 1) {
      visible = false;

    } else {
      visible = true;
    }

    drawRect.width = frame.width;
    drawRect.x = frame.x;
    drawRect.height = (int) (scale * frame.height);
    drawRect.y = (int) (frame.y + offsetRatio * frame.height);

    if (visible) {
      // The caller's color is restored after drawing.
      int previousColor = g.getColor();
      g.setColor(ThemeColors.flagCentered);
      g.fillRect(frame.x, frame.y, frame.width, frame.height);
      g.setColor(ThemeColors.colorWhite);
      g.drawRect(frame.x, frame.y, frame.width, frame.height);
      g.fillRect(drawRect.x, drawRect.y, drawRect.width, drawRect.height);
      g.setColor(previousColor);
    }
  }
}
