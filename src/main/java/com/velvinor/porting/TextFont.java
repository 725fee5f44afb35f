/*
 * Holds an LCDUI Font, made either by create from a face, style and size or by wrap from an
 * existing Font, and forwards height and width measurements to it.
 */
package com.velvinor.porting;

import javax.microedition.lcdui.Font;

public
final
class TextFont
{

    /**
     * These mirror Font's constants for callers of create; they are not final, so any assignment
     * changes what later callers pass.
     */
    public static int styleBold = Font.STYLE_BOLD;

    public static int sizeSmall = Font.SIZE_SMALL;

    public static int faceMonospace = Font.FACE_MONOSPACE;

    public static int DEFAULT_STYLE = Font.STYLE_PLAIN;

    private final Font font;


    private
    TextFont ( final Font theFont )
    {

        this.font = theFont;
    }


    public static
    TextFont create ( final int face, final int style, final int size )
    {

        return new TextFont ( Font.getFont ( face, style, size ) );
    }


    public static
    TextFont wrap ( final Font theFont )
    {

        return new TextFont ( theFont );
    }


    public final
    Font getFont ()
    {

        return this.font;
    }


    public final
    int getHeight ()
    {

        return this.font.getHeight ();
    }


    public final
    int charsWidth ( final char[] ch, final int offset, final int length )
    {

        return this.font.charsWidth ( ch, offset, length );
    }


    public final
    int stringWidth ( final String str )
    {

        return this.font.stringWidth ( str );
    }

}
