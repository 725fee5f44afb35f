/*
 * Contract for a component that paints itself and accepts a size and a position.
 */
package unnamed;

import com.velvinor.porting.EmGraphics;

public interface CanvasListener {
	public void paint(EmGraphics g);
	public void setSize(int width, int height);
	public void setPosition(int x, int y);
}
