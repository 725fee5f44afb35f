/*
 * Republishes the MIDP small and large font size constants.
 */
package com.velvinor.porting;

import javax.microedition.lcdui.Font;

public
final
class Palette
{

    public static final int sizeSmall = Font.SIZE_SMALL;

    public static final int sizeLarge = Font.SIZE_LARGE;

}
