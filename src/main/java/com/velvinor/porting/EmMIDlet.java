/*
 * Adds no members to MIDlet, so concrete subclasses still implement its abstract lifecycle
 * methods.
 */
package com.velvinor.porting;

import javax.microedition.midlet.MIDlet;

public
abstract
class EmMIDlet
extends MIDlet
{

    
}
