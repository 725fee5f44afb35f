/*
 * Declares how a list layout draws items from a first index with a selection inside bounds,
 * reports its page size and scroll step, and maps a point within bounds to an item index.
 */
package unnamed;

import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.VectorList;

public interface Layoutable {
    
    public abstract int render(EmGraphics g, VectorList items, int first, int selected, Rect bounds, boolean showArrows);
    
    
    public abstract int getPageSize();
    
    
    public abstract int getScrollStep();
    
    
    public abstract int indexAt(VectorList items, Rect bounds, int x, int y);
    
    
}
