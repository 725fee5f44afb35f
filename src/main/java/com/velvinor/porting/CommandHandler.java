/*
 * Single-method callback receiving a ButtonCommand together with a GameScreen.
 */
package com.velvinor.porting;

public
interface CommandHandler
{

    void onCommand ( ButtonCommand command, GameScreen screen );

}
