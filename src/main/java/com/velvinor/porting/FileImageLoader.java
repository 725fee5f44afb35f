/*
 * Loads an image file from a full file URL and hands the result, or null, to the ImageCanvas given
 * at construction.
 */
package com.velvinor.porting;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import unnamed.ImageCanvas;

public
final
class FileImageLoader
{

    private ImageCanvas callback = null;


    public
    FileImageLoader ()
    {

    }


    public
    FileImageLoader ( final ImageCanvas theCallback )
    {

        this.callback = theCallback;
    }


    public final
    void loadImage ( final String thePath )
    {

        EmImage image = null;
        FileConnection fc = null;
        try
        {
            fc = (FileConnection) Connector.open ( thePath );

            Runtime.getRuntime ().gc ();
            if ( fc.fileSize () < 200 * 1024 )
            {
                final InputStream in = fc.openInputStream ();

                image = EmImage.fromStream ( in );
                in.close ();

            }

            fc.close ();
            this.callback.setImage ( image );
        }
        catch ( final Exception e )
        {
            Log.log ( 1, "Exception: FileAction.getImage:"
                                               + e.toString () );

            this.callback.setImage ( null );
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
    }

}
