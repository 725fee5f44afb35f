/*
 * A final Hashtable subclass with no members, so it behaves exactly as a raw, synchronized
 * Hashtable.
 */
package com.velvinor.porting;

import java.util.Hashtable;

public
final
class HashtableMap
extends Hashtable
{

    
}
