/*
 * Lazily creates one shared GameScreen; for fullscreen requests, hides a different current input
 * handler and installs the given screen.
 */
package unnamed;

import com.velvinor.porting.GameScreen;

public final class ScreenManager{
	private static GameScreen display;
	static GameScreen showScreen(Screen screen,boolean fullscreen){
		if(display==null)
			display=new GameScreen();
		if(fullscreen){
			Screen current;
			// Re-showing the same screen skips onHide.
			if((current=display.getInputHandler())!=null&&!current.equals(screen))
				current.onHide();
			display.setInputHandler(screen);
		}
		return display;
	}
}
