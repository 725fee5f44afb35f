/*
 * Base for screens drawn on a GameScreen. The display field must be set before sizes, repaint or
 * show are used.
 */
package unnamed;

import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.GameScreen;

public abstract class Screen{
	protected GameScreen display;

	public Screen(){
	}

	public abstract void onShow();

	protected void onHide(){
	}

	public void paint(EmGraphics g){
	}

	public void repaint(){
  	display.repaint();
	}

	public int getCanvasWidth(){
		return display.getWidth();
	}

	public int getCanvasHeight(){
		return display.getHeight();
	}

	public int getWidth(){
		return getCanvasWidth();
	}

	public int getHeight(){
		return getCanvasHeight();
	}

	/**
	 * Hides the screen now handling input when it is another one, makes this screen the input
	 * handler and the shown screen, then calls onShow.
	 */
	public final void show(DisplayManager manager){
		Screen current;
		if(!(current=display.getInputHandler()).equals(this))
			current.onHide();
		display.setInputHandler(this);
		DisplayManager.setScreen(display);
		onShow();
	}

	public GameScreen getDisplay(){
		return display;
	}

	/**
	 * The input defaults return false, meaning the event was not handled.
	 */
	public boolean keyPressed(int keyCode){
		return false;
	}

	public boolean keyReleased(int keyCode){
		return false;
	}

	public boolean pointerPressed(int x, int y){
		return false;
	}
}
