package com.velvinor.porting;

import unnamed.StringCallback;

final
class NoOpListener
implements StringCallback
{

    
    NoOpListener ( final Log theClientForm )
    {

    }


    public final
    void accept ( final String theMessage )
    {

    }

}
