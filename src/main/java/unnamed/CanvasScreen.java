/*
 * Wraps a platform GameScreen as an overlay: the constructor registers it with ScreenManager and
 * caches the display size, show installs it as the display's overlay, and hide removes it, runs
 * the onHidden hook, pauses briefly and shows the screen again. Subclasses draw through paint,
 * which does nothing here.
 */
package unnamed;

import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.GameScreen;

public class CanvasScreen extends BaseScreen
{
    private int screenWidth;
    private int screenHeight;
    private Rect viewport;

    public CanvasScreen()
    {
        display = ScreenManager.showScreen(this, false);
        // The size is read once here for the viewport, while getCanvasWidth and getCanvasHeight
        // ask the display on every call.
        screenWidth = display.getWidth();
        screenHeight = display.getHeight();
        viewport = new Rect(0, 0, screenWidth, screenHeight);
    }

    public final void onShow()
    {
        viewport.set(0, 0, screenWidth, screenHeight);
        display.repaint();
    }

    public final void repaint()
    {
        display.repaint();
    }

    public final int getCanvasWidth()
    {
        return display.getWidth();
    }

    public final int getCanvasHeight()
    {
        return display.getHeight();
    }

    public final GameScreen getDisplay()
    {
        return display;
    }

    public void paint(EmGraphics g)
    {
    }

    public final void show()
    {
        display.setOverlay(this);
        onShow();
    }

    public final void hide()
    {
        display.setOverlay(null);
        onHidden();

        try {
            Thread.sleep(100L);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        // After the 100 ms pause, onShow resets the viewport to the size cached at construction
        // and repaints.
        onShow();
    }

    public void onHidden()
    {
    }
}
