/*
 * Reads the device file system through JSR-75 FileConnection. listDirectory lists a single
 * directory, or the roots for "/", and hands the enumeration to a StateListener. listFiles walks a
 * whole tree instead: readPath opens each directory through one shared FileSession with a
 * SelectionAdapter listener, and processEntries descends into subdirectories and collects the
 * files whose names end in a wanted extension as CardItems. The walk relies on shared state:
 * currentPath holds the absolute path of the directory being read, the session's connection moves
 * down by relative name and back up with "..", and the static depth bounds the nesting.
 */
package com.velvinor.porting;

import java.util.Enumeration;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;

import unnamed.CardItem;
import unnamed.ResponseCallback;
import unnamed.StateListener;

public final class DirectoryHandler
{
    private VectorList results;

    private String currentPath;

    private FileSession session;

    private VectorList extensions;

    /**
     * Nesting counter shared by every handler; listFiles resets it to 0 and readPath raises it
     * around each directory.
     */
    private static int depth = 10;


    /**
     * On any exception the catch returns, but the finally block still closes the connection and
     * calls the listener, passing null entries when the path is missing or unreadable.
     */
    public static void listDirectory ( final String thePath, final StateListener theListener )
    {
        boolean insideRoot = false;
        EnumerationWrapper entries = null;
        FileConnection fc = null;

        Log.log ( 0, "DirHandler: reading " + thePath );

        try
        {
            if ( thePath.equals ( "/" ) )
            {
                entries = new EnumerationWrapper ( FileSystemRegistry.listRoots () );
                insideRoot = true;
            }
            else
            {
                fc = (FileConnection) Connector.open ( "file://" + thePath );

                if ( ( fc != null ) && fc.exists () )
                {
                    entries = new EnumerationWrapper ( fc.list () );
                }
            }
        }
        catch ( final SecurityException se )
        {
            Log.log ( 1, "Security exception" );
            return;
        }
        catch ( final Exception e )
        {

            Log.log ( 1, "readDir Exception:" + e.getMessage () );
            return;
        }
        finally
        {
            try
            {
                if ( fc != null )
                {
                    fc.close ();
                }
            }
            catch ( final Exception e )
            {
                Log.log ( 1, "FileSystemThread.run Exception " + e.toString () );
            }

            theListener.onDirectoryListed ( entries, insideRoot );

        }

    }


    /**
     * Collects the files below the path whose names end with one of the
     * semicolon-terminated extensions and passes them to the listener.
     */
    public final void listFiles ( final String thePath, final String theExtensions, final ResponseCallback theListener )
    {
        depth = 0;
        // make a vector of extensions
        extensions = new VectorList ();
        {
            int end;
            String rest;

            rest = theExtensions;
            end = rest.indexOf ( ';' );
            // Each extension must be followed by ';': "jpg;png;" gives jpg and png, "jpg;png"
            // gives only jpg, and a leading ';' stops parsing with an empty list.
            while ( end > 0 )
            {
                extensions.addElement ( rest.substring ( 0, end ) );
                rest = rest.substring ( end + 1 );
                end = rest.indexOf ( ';' );
            }
        }
        results = new VectorList ();
        currentPath=thePath;
        session = new FileSession (this);
        try
        {
            // Results are reported only after readPath returns; an exception from the walk reports
            // false with null data instead, and both paths close the session.
            readPath ( thePath);
        }
        catch ( Exception e)
        {
            theListener.onResult(false, 0, null);
            session.close();
            return;
        }
        session.close();
        theListener.onResult(true, 0, results);
    }

    /**
     * Depth is raised before opening, so processEntries sees the nesting level of the directory it
     * is walking; the top directory counts as 1.
     */
    private void readPath ( final String thePath)
    {
        depth++;
        session.openDirectory ( thePath, new SelectionAdapter(this));
        depth--;
    }


    /**
     * Case-sensitive suffix test against each parsed extension, so "IMG.JPG" does not match "jpg";
     * an empty list matches nothing.
     */
    private boolean matchesExtension(String name)
    {
        boolean rv = false;
        String ext;
        int i;
        int n = extensions.size();
        for (i = 0; i < n; i++)
        {
            ext = (String) extensions.elementAt(i);
            if (name.endsWith(ext))
            {
                rv = true;
                break;
            }
        }
        return rv;
    }

    /**
     * Names ending in "/" are directories and are descended into while depth is below 10; other
     * names that match an extension become CardItems carrying the full path. Null entries, as
     * delivered after a failed open, are ignored.
     */
    static
    void processEntries (
                             final DirectoryHandler theHandler,
                             final Enumeration entries,
                             final boolean theRoots

    )
    {

        if (entries!=null)
        {
            while (entries.hasMoreElements()) {
                String entry = (String) entries.nextElement();
                boolean isDirectory = entry.endsWith("/");
                if (isDirectory && depth<10) {
                    // currentPath is extended for the child and restored afterwards so siblings
                    // build on the parent path, e.g. "/E:/" + "photos/" gives "/E:/photos/", then
                    // back to "/E:/".
                    String saved = theHandler.currentPath;
                    theHandler.currentPath += entry;
                    // Root entries are opened by absolute path, which creates a new connection;
                    // below a root only the entry name is passed, because the session moves its
                    // existing connection relative to the current directory.
                    if (theRoots)
                    {
                        theHandler.readPath ( theHandler.currentPath);
                    }
                    else
                    {
                        theHandler.readPath(entry);
                    }
                    theHandler.currentPath = saved;
                }
                else if (theHandler.matchesExtension(entry))
                {
                    CardItem item = new CardItem ( theHandler.currentPath+ entry, theHandler.currentPath + entry, entry, 0 );
                    theHandler.results.addElement( item );
                }
            }

            // After a non-root directory, the connection steps up with ".." so the next relative
            // name resolves against the parent; when the connection has no name, the session is
            // closed instead and the next directory is opened afresh from its full path.
            if ( ! theRoots )
            {
                if ( theHandler.session.connection.getName()!=null && theHandler.session.connection.getName().length ()>0)
                {
                    try
                    {
                        if ( theHandler.session.connection!=null )
                        {
                            theHandler.session.connection.setFileConnection ( ".." );
                        }
                    }
                    catch (Exception e)
                    {
                        Log.log ( 1 , "Couldn't levelUp fileconnection. "+e.getMessage ());
                    }
                    Log.log ( 0, "leveled Up:"+theHandler.session.connection.getPath ()+":"+theHandler.session.connection.getName ());
                }
                else
                {
                    theHandler.session.close();
                }
            }
        }
    }
}
