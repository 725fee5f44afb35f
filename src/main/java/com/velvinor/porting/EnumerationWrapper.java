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

        return this.source != null && this.source.hasMoreElements ();
    }


    public final
    Object nextElement ()
    {

        if ( this.source == null )
        {
            throw new java.util.NoSuchElementException ();
        }
        return this.source.nextElement ();
    }

}
