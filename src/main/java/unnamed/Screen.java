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

	public void repaint2(){
  	display.repaint();
	}

	public int getWidth2(){
		return display.getWidth();
	}

	public int getHeight2(){
		return display.getHeight();
	}

	public int getWidth(){
		return getWidth2();
	}

	public int getHeight(){
		return getHeight2();
	}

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
