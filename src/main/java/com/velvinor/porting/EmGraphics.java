/*
 * Wraps an LCDUI Graphics and forwards each drawing, colour, font and clip call to it, converting
 * the package's EmImage, TextFont and Rect types to and from their platform forms. It also exposes
 * static padding and margin values and TOP and LEFT anchor constants taken from Graphics.
 */
package com.velvinor.porting;

import javax.microedition.lcdui.Graphics;

import unnamed.Rect;

public final class EmGraphics
{
    private Graphics graphics;

    private int offsetX = 0;

    private int offsetY = 0;

    public static int padding = 16;

    public static int margin = 4;

    /**
     * Same values as Graphics.TOP and Graphics.LEFT, so anchors built from them can be passed
     * straight to drawImage, drawString and drawChars.
     */
    public static final int TOP = Graphics.TOP, LEFT = Graphics.LEFT;


    public EmGraphics ( final Graphics theGraphics )
    {

        this.graphics = theGraphics;
    }


    public final void drawLine ( final int x1, final int y1, final int x2, final int y2 )
    {
        this.graphics.drawLine ( x1, y1, x2, y2 );
    }

    public final void drawImage ( final EmImage img, final int x, final int y, final int theAnchor )
    {
        // Unwraps the EmImage to its platform Image; the anchor uses the Graphics anchor bits.
        this.graphics.drawImage ( img.getImage (), x, y, theAnchor );

    }

    public final void drawChars ( final char[] data, final int offset, final int length, final int x, final int y,
                                  final int anchor )
    {
        this.graphics.drawChars ( data, offset, length, x, y, anchor );
    }

    public final int getColor ()
    {
        return this.graphics.getColor ();
    }

    /**
     * Replaces the current clip rather than intersecting with it.
     */
    public final void setClip ( final int x, final int y, final int w, final int h )
    {
        this.graphics.setClip ( x, y, w, h );
    }

    public final void setColor ( final int c )
    {
        this.graphics.setColor ( c );
    }

    /**
     * Each component must lie between 0 and 255, or Graphics.setColor throws
     * IllegalArgumentException.
     */
    public final void setRgbColor ( final int r, final int g, final int b )
    {
        this.graphics.setColor ( r, g, b );
    }

    public final void fillRect ( final int x, final int y, final int w, final int h )
    {
        this.graphics.fillRect ( x, y, w, h );
    }

    /**
     * Under MIDP drawing rules the outline covers w + 1 by h + 1 pixels, whereas fillRect covers w
     * by h.
     */
    public final void drawRect ( final int x, final int y, final int w, final int h )
    {
        this.graphics.drawRect ( x, y, w, h );
    }

    public final TextFont getFont ()
    {
        // Returns a new TextFont wrapper around the current font on each call.
        return TextFont.wrap ( this.graphics.getFont () );
    }

    public final void setFont ( final TextFont theFont )
    {
        this.graphics.setFont ( theFont.getFont () );
    }

    public final void drawRoundRect ( final int x, final int y, final int w, final int h, final int arcWidth,
                                      final int arcHeight )
    {
        this.graphics.drawRoundRect ( x, y, w, h, arcWidth, arcHeight );
    }

    public final void fillRoundRect ( final int x, final int y, final int w, final int h, final int arcWidth,
                                      final int arcHeight )
    {
        this.graphics.fillRoundRect ( x, y, w, h, arcWidth, arcHeight );
    }

    public final void setClipRect ( final Rect theRect )
    {
        this.setClip ( theRect.x, theRect.y, theRect.width, theRect.height );
    }

    /**
     * Builds a new Rect from the four clip queries, so changing it leaves the clip alone; pass it
     * to setClipRect to restore the clip later.
     */
    public final Rect getClipRect ()
    {
        final int x = this.graphics.getClipX ();
        final int y = this.graphics.getClipY ();
        final int w = this.graphics.getClipWidth ();
        final int h = this.graphics.getClipHeight ();

        return new Rect ( x, y, w, h );
    }

    public final int getClipHeight ()
    {
        return this.graphics.getClipHeight ();
    }

    public final int getClipWidth ()
    {
        return this.graphics.getClipWidth ();
    }

    public final int getClipX ()
    {
        return this.graphics.getClipX ();
    }

    public final int getClipY ()
    {
        return this.graphics.getClipY ();
    }

    public final void drawString ( final String theStr, final int x, final int y, final int theAnchor )
    {
        this.graphics.drawString ( theStr, x, y, theAnchor );
    }

    public final void fillTriangle ( final int x1, final int y1, final int x2, final int y2, final int x3, final int y3 )
    {
        this.graphics.fillTriangle ( x1, y1, x2, y2, x3, y3 );
    }

}
