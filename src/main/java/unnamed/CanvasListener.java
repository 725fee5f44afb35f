package unnamed;

import com.velvinor.porting.EmGraphics;

public interface CanvasListener {
	public void paint(EmGraphics g);
	public void onClick(int width, int height);
	public void onMove(int x, int y);
}
