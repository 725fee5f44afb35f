/*
 * Passes each finished directory listing, with its roots flag, to DirectoryHandler.processEntries
 * for the handler given at construction.
 */
package com.velvinor.porting;

import unnamed.StateListener;

final
class SelectionAdapter
implements StateListener
{

    private final DirectoryHandler handler;


    SelectionAdapter ( final DirectoryHandler theHandler )
    {

        this.handler = theHandler;
    }


    public final
    void onDirectoryListed ( final EnumerationWrapper entries, final boolean roots )
    {

        DirectoryHandler.processEntries ( this.handler, entries, roots );
    }

}
