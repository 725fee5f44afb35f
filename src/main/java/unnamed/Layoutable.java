package unnamed;

import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.VectorList;

public interface Layoutable {
    
    public abstract int render(EmGraphics g, VectorList list, int x, int y, Rect rect, boolean b);
    
    
    public abstract int getWidth();
    
    
    public abstract int getHeight();
    
    
    public abstract int measure(VectorList list, Rect rect, int x, int y);
    
    
}
