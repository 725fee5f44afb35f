/*
 * Measures a file by running a FileSizeTask on its own thread, waiting for it to finish, then
 * returning the static result, which is reset to 0 beforehand.
 */
package com.velvinor.porting;

public
final
class FileSizer
{

    static int result;

    static boolean done;


    /**
     * Synchronized so that concurrent callers cannot overwrite each other's shared result and
     * done.
     */
    public static synchronized
    int getSize ( final String theUrl )
    {

        String path = theUrl;
        if ( path.startsWith ( "file://" ) )
        {
            path = path.substring ( 7 );
        }
        result = 0;
        done = false;
        final Thread t = new Thread ( new FileSizeTask ( path ) );
        t.start ();
        try
        {
            t.join ();
        }
        catch ( final InterruptedException e )
        {
            Log.log ( 1, "FileSizer interrupted" );
        }
        return result;
    }


    public static
    int getSizeKb ( final String thePath )
    {

        // Integer division truncates, so 1500 bytes gives 1.
        return getSize ( thePath ) / 1024;
    }

}
