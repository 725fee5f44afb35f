/*
 * Resolves the direction and fire key codes once, at class load, from a GameScreen. When the
 * platform maps a game action to its digit key ('2', '4', '6', '8', '5'), a fixed negative code is
 * stored instead, and FIRE also takes -5 when -5 maps to FIRE.
 */
package com.velvinor.porting;

import javax.microedition.lcdui.Canvas;

public final class KeyCodes
{

    public static final int upKey;

    public static final int downKey;

    public static final int leftKey;

    public static final int rightKey;

    public static final int fireKey;

    private static GameScreen canvas;
    static
    {
        canvas = new GameScreen ();
        upKey = canvas.getKeyCode ( Canvas.UP ) == '2' ? -1 : canvas.getKeyCode ( Canvas.UP );
        leftKey = canvas.getKeyCode ( Canvas.LEFT ) == '4' ? -3 : canvas.getKeyCode ( Canvas.LEFT );
        rightKey = canvas.getKeyCode ( Canvas.RIGHT ) == '6' ? -4 : canvas.getKeyCode ( Canvas.RIGHT );
        downKey = canvas.getKeyCode ( Canvas.DOWN ) == '8' ? -2 : canvas.getKeyCode ( Canvas.DOWN );
        fireKey = canvas.getKeyCode ( Canvas.FIRE ) == '5' ? -5 : canvas.getGameAction ( -5 )==Canvas.FIRE ? -5:  canvas.getKeyCode ( Canvas.FIRE );
    }

}
