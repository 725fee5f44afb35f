/*
 * A final Vector subclass with no members, holding untyped elements with Vector's synchronized
 * behavior.
 */
package com.velvinor.porting;

import java.util.Vector;

public
final
class VectorList
extends Vector
{

    
}
