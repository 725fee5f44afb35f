/*
 * A mutable rectangle with public fields; the four-argument constructor goes through set, so both
 * paths fill the fields alike.
 */
package unnamed;

public class Rect {
    public int x;
    public int y;
    public int width;
    public int height;

    public Rect() {
    }

    public Rect(int x, int y, int w, int h) {
        set(x, y, w, h);
    }

    public void set(int x, int y, int w, int h) {
        this.x = x;
        this.y = y;
        this.width = w;
        this.height = h;
    }
}
