/*
 * Background painter for a rectangle. It fills the area with a solid color, then uses
 * GradientRenderer to draw a gradient between two colors over the same area, with a
 * FallbackImageScaler bound to this canvas.
 */
package unnamed;

import com.velvinor.porting.EmGraphics;

public final class PreviewCanvas implements CanvasListener {

    /////////////////////////////////////////////////////////////////////////////////////////////

    private int x = 0;
    private int y = 0;
    private int w = 0;
    private int h = 0;

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void paint(EmGraphics canvas) {
        // Clean canvas
        canvas.setColor(-1447447);
        canvas.fillRect(x, y, w, h);

        GradientRenderer renderer = new GradientRenderer(canvas);
        FallbackImageScaler scaler = new FallbackImageScaler(this);
        // Bounds are rebuilt from the current position and size on every paint, so setPosition and
        // setSize must come before painting.
        renderer.paintGradient(new Rect(x, y, w, h), new RgbColor(16777215), new RgbColor(14540253), 0, 1, scaler);
    }

    public final void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * Despite their names, the parameters set the width and height.
     */
    public final void setSize(int x, int y) {
        w = x;
        h = y;
    }
}
