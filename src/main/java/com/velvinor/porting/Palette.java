package com.velvinor.porting;

import javax.microedition.lcdui.Font;

public
final
class Palette
{

    public static final int highlight = Font.SIZE_SMALL;

    public static final int shade = Font.SIZE_LARGE;

}
