/*
 * Image item that either wraps a ready image or fetches one from a URL through FileWriterTask on a
 * background thread. While retrieving is set, paint draws nothing. setImage ends retrieval, scales
 * the received image to the last requested size with the chosen quality mode, and repaints the
 * parent screen. setSize rescales an existing image, and paint centers a smaller image inside the
 * requested box.
 */
package unnamed;

import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.EmImage;
import com.velvinor.porting.FileImageLoader;
import com.velvinor.porting.Log;

public final class ImageCanvas extends BaseItem {
    private int imageX = 0;
    private int imageY = 0;
    /**
     * -1 means no size has been requested, so getWidth/getHeight fall back to the image's own
     * size.
     */
    private int imageHeight = -1;
    private int imageWidth = -1;
    private EmImage image = null;
    /**
     * Volatile, so a value written by the loading thread is seen at once by the thread that calls
     * paint.
     */
    public volatile boolean retrieving = false;
    /**
     * Set true when loading from a URL, and cleared only when setImage receives a non-null image.
     */
    public boolean failed = false;
    private FileImageLoader loader = null;
    /**
     * Passed to ImageScaler.scaleImage as its mode.
     */
    private int scaleMode = 1;

    public ImageCanvas(EmImage image) {
        this.image = image;
        focusable = true;
        setSelectable(true);
    }

    public ImageCanvas(String url) {
        retrieving = true;
        failed = true;
        focusable = true;
        setSelectable(true);
        // Loading starts inside the constructor, so calls back into this canvas can arrive before
        // the caller has configured it further.
        Thread task = new Thread(new FileWriterTask(this, url, this));
        task.start();
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void setQuality(int mode) {
        scaleMode = mode;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void paint(EmGraphics canvas) {
        if (visible) {
            if (image != null && retrieving == false) {
                int imageW = image.getWidth();
                int imageH = image.getHeight();
                int left = imageX;
                int top = imageY;

                // A smaller image is centered: a 40-wide image in an 80-wide box at imageX 10 is
                // drawn from x 30.
                if (imageW < imageWidth)
                    left = imageX + (imageWidth - imageW) / 2;

                if (imageH < imageHeight)
                    top = imageY + (imageHeight - imageH) / 2;

                canvas.drawImage(image, left, top, 0);
            }
        }
    }

    public final int getHeight() {
        int pixels = imageHeight;
        if (imageHeight == -1 && image != null)
            pixels = image.getHeight();
        return pixels;
    }

    public final int getWidth() {
        int pixels = imageWidth;
        if (imageWidth == -1 && image != null)
            pixels = image.getWidth();
        return pixels;
    }

    /**
     * Unlike getWidth, this prefers the image's real width even after a size was requested.
     */
    public final int getContentWidth() {
        int pixels = imageWidth;
        if (image != null)
            pixels = image.getWidth();
        return pixels;
    }

    public final int getContentHeight() {
        int pixels = imageHeight;
        if (image != null)
            pixels = image.getHeight();
        return pixels;
    }

    public final Rect getBounds() {
        return new Rect(imageX, imageY, getWidth(), getHeight());
    }

    public final EmImage getImage() {
        return image;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void setPosition(int x, int y) {
        imageX = x;
        imageY = y;
    }

    public final void setSize(int width, int height) {
        boolean changed = false;

        // An unchanged size skips rescaling, so repeated layout passes don't scale again.
        if (imageHeight == height && imageWidth == width) {
            changed = false;
        } else {
            imageHeight = height;
            imageWidth = width;
            changed = true;
        }

        if (image != null && changed == true) {
            Log.log(1, "Image size: " + width + "x" + height);
            // The scaled copy replaces the image and its real dimensions are adopted; these can
            // differ from the request when the mode keeps the aspect ratio. Later resizes scale
            // this copy, not the first image.
            image = ImageScaler.scaleImage(image, scaleMode, width, height);
            imageWidth = image.getWidth();
            imageHeight = image.getHeight();
        }
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void setImage(EmImage image) {
        if (image == null) {
            Log.log(2, "EmImageCanvas couldn't create Image from file.");
            // A null image ends retrieval but leaves failed set, and with no image paint keeps
            // drawing nothing.
            retrieving = false;
        } else {
            failed = false;
            Log.log(2, "Set imageFailed FALSE.");
            try {
                this.image = image;
                // With no size requested, both preferences are -1 and scaleImage returns the image
                // unchanged.
                this.image = ImageScaler.scaleImage(this.image, scaleMode, imageWidth, imageHeight);
                imageWidth = this.image.getWidth();
                imageHeight = this.image.getHeight();

                // Repaints only once attached to a screen.
                if (parentScreen != null)
                    parentScreen.repaint();
            } catch (Exception e) {
                Log.log(2, "EmImageCanvas couldn't create thumb.");
                failed = true;
            }
        }

        // Cleared on every path, including a scaling exception.
        retrieving = false;
        Log.log(2, "Set ImageRetrievel FALSE.");
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void focus() {
    }

    /**
     * Both focus and unfocus are empty, so the inherited focused flag never changes for this item.
     */
    public final void unfocus() {
    }

    public final void setFocusable(boolean focusable) {
        this.focusable = focusable;
    }

    public final boolean isFocusable() {
        // A hidden canvas cannot take focus even when it is focusable.
        if (focusable && visible)
            return true;
        return false;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    static void setLoader(ImageCanvas canvas, FileImageLoader loader) {
        canvas.loader = loader;
    }

    static FileImageLoader getLoader(ImageCanvas canvas) {
        return canvas.loader;
    }
}
