/*
 * Keeps one FileConnection and reuses it to list directories for DirectoryHandler: the first
 * openDirectory opens it by absolute path, later calls move it with setFileConnection, and close
 * releases it so that the next call opens afresh. Every listing, including failed ones, ends with
 * a call to the StateListener.
 */
package com.velvinor.porting;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

import unnamed.StateListener;

final
class FileSession
{

    /**
     * Read and moved directly by DirectoryHandler.processEntries; null until the first non-root
     * openDirectory and again after close.
     */
    FileConnection connection;
    
    FileSession ( final DirectoryHandler theHandler )
    {

    }


    /**
     * If close throws, the exception is logged and the field keeps the old connection.
     */
    public final
    void close ()
    {

        try
        {

            if ( this.connection == null )
            {
                return;
            }

            this.connection.close ();
            this.connection = null;
            return;
        }
        catch ( final Exception e )
        {
            Log.log ( 1,
                      "Couldn't close fileconnection. "
                                + e.getMessage () );

        }

    }


    /**
     * "/" lists the file system roots and sets insideRoot; any other path is opened or moved to.
     * Because setFileConnection resolves names relative to the current directory, later paths can
     * be plain entry names or "..". The finally block calls the listener even after a catch
     * returns, with null entries when the directory is missing or opening failed.
     */
    public final
    void openDirectory (
                           final String thePath,
                           final StateListener theListener
    )
    {

        boolean insideRoot = false;
        EnumerationWrapper entries = null;
        try
        {

            if ( thePath.equals ( "/" ) )
            {
                entries = new EnumerationWrapper ( FileSystemRegistry
                                                                     .listRoots () );
                insideRoot = true;
            }
            else
            {

                Log.log ( 0, "setConnection: " + thePath );

                if ( this.connection == null )
                {
                    this.connection = (FileConnection) Connector.open ( "file://"
                                                                                     + thePath );
                }
                else
                {
                    this.connection.setFileConnection ( thePath );
                }

                Log
                    .log ( 0,
                           "connection set:"
                                     + this.connection.getPath ()
                                     + this.connection.getName () );

                if ( this.connection != null
                          && this.connection.exists () )
                {

                    entries = new EnumerationWrapper ( this.connection
                                                                      .list () );
                }
            }
        }
        catch ( final SecurityException e )
        {
            Log.log ( 1, "Security exception" );
            return;
        }
        catch ( final Exception e )
        {

            Log.log ( 1, "readDir Exception: "
                                               + e.getMessage () );
            return;
        }
        finally
        {
            theListener.onDirectoryListed ( entries, insideRoot );
        }

    }

}
