/*
 * An abstract TimerTask with no members; subclasses supply run(), which a Timer calls when
 * scheduled.
 */
package com.velvinor.porting;

import java.util.TimerTask;

public
abstract
class TimedTask
extends TimerTask
{

    
}
