/*
 * StringCallback that ignores every message; the Log passed in is not kept.
 */
package com.velvinor.porting;

import unnamed.StringCallback;

final
class NoOpListener
implements StringCallback
{

    
    NoOpListener ( final Log theLog )
    {

    }


    public final
    void accept ( final String theMessage )
    {

    }

}
