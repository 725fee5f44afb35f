package unnamed;

import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.GameScreen;
import javax.microedition.lcdui.Canvas;

public class CanvasScreen extends BaseScreen
{
    private int screenWidth;
    private int screenHeight;
    private Rect viewport;

    public CanvasScreen()
    {
        display = ScreenManager.showScreen(this, false);
        screenWidth = ((Canvas) display).getWidth();
        screenHeight = ((Canvas) display).getHeight();
        viewport = new Rect(0, 0, screenWidth, screenHeight);
    }

    public final void onShow()
    {
        viewport.set(0, 0, screenWidth, screenHeight);
        ((Canvas) display).repaint();
    }

    public final void repaint2()
    {
        ((Canvas) display).repaint();
    }

    public final int getWidth2()
    {
        return ((Canvas) display).getWidth();
    }

    public final int getHeight2()
    {
        return ((Canvas) display).getHeight();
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
        onHide2();

        try {
            Thread.sleep(100L);
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }

        onShow();
    }

    public void onHide2()
    {
    }
}
