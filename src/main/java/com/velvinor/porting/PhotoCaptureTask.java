/*
 * Takes one camera snapshot for a CameraScreen. It gets the snapshot bytes from the VideoControl
 * and stores them, stops and closes the Player, hides and clears the viewfinder, then hands the
 * stored image to the screen. As a Runnable it does all this on whatever thread runs it, and any
 * exception stops the remaining steps and is only logged.
 */
package com.velvinor.porting;

import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

import unnamed.ObjectRegistry;

final
class PhotoCaptureTask
implements Runnable
{

    private final CameraScreen screen;


    PhotoCaptureTask ( final CameraScreen theScreen )
    {

        this.screen = theScreen;
    }


    public final
    void run ()
    {

        try
        {
            final VideoControl vc = CameraScreen.getVideoControl ( this.screen );
            final byte[] bytes = vc.getSnapshot ( encoding () );
            CameraScreen.setImageData ( this.screen, bytes );

            final Player player = CameraScreen.getPlayer ( this.screen );
            player.stop ();
            player.deallocate ();
            player.close ();
            vc.setVisible ( false );
            CameraScreen.clearVideoControl ( this.screen, vc );

            CameraScreen.presentImage ( this.screen, CameraScreen.getImageData ( this.screen ) );
        }
        catch ( final Exception e )
        {
            Log.logException ( "EmCamera captureImage", e );
        }
    }


    /**
     * Snapshot encoding for the chosen resolution ("WxH"), or null for the
     * device default.
     */
    private static
    String encoding ()
    {

        final String res = (String) ObjectRegistry.getValue ( "cam-resolution" );
        if ( res == null || res.equals ( "default" ) )
        {
            return null;
        }
        final int x = res.indexOf ( 'x' );
        // For "640x480" this gives "encoding=jpeg&width=640&height=480"; a value with no 'x' makes
        // indexOf -1, so substring throws and run logs it.
        return "encoding=jpeg&width=" + res.substring ( 0, x ) + "&height=" + res.substring ( x + 1 );
    }

}
