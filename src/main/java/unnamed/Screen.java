package unnamed;

import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.GameScreen;
import javax.microedition.lcdui.Canvas;

public abstract class Screen{
	protected GameScreen display;

	public Screen(){
	}

	public abstract void onShow();

	protected void onHide(){
	}

	public void paint(EmGraphics emgraphics){
	}

	public void repaint2(){
  	Canvas canvas=(Canvas)display;
  	canvas.repaint();
	}

	public int getWidth2(){
		Canvas canvas=(Canvas)display;
		return canvas.getWidth();
	}

	public int getHeight2(){
		Canvas canvas=(Canvas)display;
		return canvas.getHeight();
	}

	public int getWidth(){
		return getWidth2();
	}

	public int getHeight(){
		return getHeight2();
	}

	public final void show(DisplayManager displaymanager){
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

	public boolean keyPressed(int i){
		return false;
	}

	public boolean keyReleased(int i){
		return false;
	}

	public boolean pointerPressed(int i, int j){
		return false;
	}
}
