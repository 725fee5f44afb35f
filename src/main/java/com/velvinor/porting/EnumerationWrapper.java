/*
 * Enumeration that passes hasMoreElements and nextElement straight through to the Enumeration
 * given at construction, adding no behaviour of its own.
 */
package com.velvinor.porting;

import java.util.Enumeration;

public
final
class EnumerationWrapper
implements Enumeration
{

    private final Enumeration source;


    public
    EnumerationWrapper ( final Enumeration theSource )
    {

        this.source = theSource;
    }


    public final
    boolean hasMoreElements ()
    {

        return this.source.hasMoreElements ();
    }


    public final
    Object nextElement ()
    {

        return this.source.nextElement ();
    }

}
