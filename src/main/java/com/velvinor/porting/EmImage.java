package com.velvinor.porting;

import java.io.InputStream;

import javax.microedition.lcdui.Image;

/**
 * Wraps an lcdui Image and can only be created through the static factories.
 */
public final class EmImage
{

    private Image image;


    private EmImage ()
    {
        // no operation
    }

    /**
     * Provides the instantiation point of Image object.
     *
     * @param bytes bytes used to load image
     * @param off bytes offset
     * @param len bytes length
     */
    public static EmImage fromBytes ( final byte[] bytes, final int off, final int len )
    {
        EmImage rv = new EmImage ();
        // Undecodable bytes throw IllegalArgumentException to the caller; unlike fromStream, this
        // method does not return null.
        rv.image = Image.createImage ( bytes, off, len );
        return rv;
    }

    /**
     * Creates an immutable copy of the given image.
     *
     * @param image the image to copy
     */
    public static EmImage copy ( final EmImage image )
    {
        EmImage rv = new EmImage ();
        final int w = image.image.getWidth (), h = image.image.getHeight ();
        // Needs w*h ints. For example, 176x208 gives 36,608 ints, or about 146 KB, held next to
        // both images.
        final int[] rgb = new int[w * h];
        image.image.getRGB ( rgb, 0, w, 0, 0, w, h );
        // Alpha is kept. The copy is immutable even when the source is mutable, so getGraphics
        // cannot be used on it.
        rv.image = Image.createRGBImage ( rgb, w, h, true );
        return rv;
    }


    /**
     * Returns null instead of throwing on failure, so callers must check the result. The stream is
     * left open for the caller.
     */
    public static EmImage fromStream ( final InputStream theStream )
    {

        final EmImage rv = new EmImage ();
        try
        {

            rv.image = Image.createImage ( theStream );
            return rv;
        }
        catch ( final Exception e )
        {
            Log.log ( 1, "Exception: EmImage.createImage:" + e.toString () );
            return null;
        }

    }


    /**
     * Creates blank Image with specific width and height.
     *
     * @param width the width of the blank image
     * @param height the height of the blank image
     */
    public static EmImage createBlank ( final int width, final int height )
    {
        EmImage rv = new EmImage ();
        // Width and height must be positive. The result is a mutable, white image that getGraphics
        // can draw on.
        rv.image = Image.createImage ( width, height );
        return rv;
    }

    /**
     * Provides the instantiation point of Image object.
     *
     * @param name the name of resource used to load image
     */
    public static EmImage fromResource ( final String name ) throws java.io.IOException
    {
        EmImage rv = new EmImage ();
        rv.image = Image.createImage ( name );
        return rv;

    }

    /**
     * Creates Image using a ARGB data in RGB format.
     */
    public static EmImage fromRgb ( final int[] rgbData, final int width, final int height,
                                        final boolean processAlpha )
    {
        EmImage rv = new EmImage ();
        // rgbData must hold at least width*height values.
        rv.image = Image.createRGBImage ( rgbData, width, height, processAlpha );
        return rv;
    }

    /**
     * Returns graphics for the image. Graphics that is returned is directed to the image.
     */
    public final EmGraphics getGraphics ()
    {
        // Only works on mutable images such as createBlank; lcdui rejects immutable ones.
        return new EmGraphics ( this.image.getGraphics () );
    }

    /**
     * Returns height of the image in pixels.
     */
    public final int getHeight ()
    {
        return this.image.getHeight ();
    }

    /**
     * Copies the image's ARGB data of the given region into the array.
     */
    public final void getRgb ( final int[] rgbData, final int offset, final int scanlength,
                               final int x, final int y, final int width, final int height )
    {
        this.image.getRGB ( rgbData, offset, scanlength, x, y, width, height );
    }

    /**
     * Returns width of the image in pixels.
     */
    public final int getWidth ()
    {
        return this.image.getWidth ();
    }

    /**
     * Returns image instance from EmImage.
     */
    final Image getImage ()
    {
        return this.image;
    }

}
