/*
 * Runnable that looks up one file's size and publishes it through FileSizer's static result and
 * done fields.
 */
package com.velvinor.porting;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

final
class FileSizeTask
implements Runnable
{

    private final String path;


    FileSizeTask ( final String thePath )
    {

        this.path = thePath;
    }


    public final
    void run ()
    {

        FileConnection fc = null;
        try
        {
            fc = (FileConnection) Connector
                .open ( "file://" + this.path );
            // The long size is cast to int; on any exception result keeps its earlier value.
            FileSizer.result = (int) fc.fileSize ();
            fc.close ();
        }
        catch ( final Exception e )
        {

            Log.log ( 1, "Exception: getFileSize"
                                               + e.toString () );
            try
            {
                if ( fc != null )
                {
                    fc.close ();
                }
            }
            catch ( final Exception e2 )
            {
                // no operation
            }
        }

        // Set after both success and failure, and only once result has been written.
        FileSizer.done = true;
    }

}
