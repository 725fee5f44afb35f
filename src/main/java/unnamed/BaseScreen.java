/*
 * Gives screens a final way to flush one rectangle of the display and to fetch its graphics
 * context.
 */
package unnamed;

import com.velvinor.porting.EmGraphics;

public abstract class BaseScreen extends Screen {

    public final void flushRegion(Rect region) {
        this.display.flushGraphics(region.x, region.y, region.width, region.height);
    }

    public final EmGraphics getGraphicsContext() {
        return this.display.getEmGraphics();
    }

}
