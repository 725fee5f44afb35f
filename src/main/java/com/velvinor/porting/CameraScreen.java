/*
 * Shows a live camera viewfinder on a MenuScreen, lets the user capture a still, previews it on a
 * Form and returns the image bytes to a ResponseCallback. showCamera must run first: it builds the
 * player and menu through initPlayer and stores the listener that every exit path reports to.
 * Capture starts a PhotoCaptureTask on its own thread, and the package-level static accessors let
 * other classes read the player and video control, store imageData and call presentImage, which
 * swaps the viewfinder for the preview. Done returns imageData, Retake rebuilds the viewfinder,
 * Back releases the player and reports null, and Config releases it and passes control to
 * CameraController.
 */
package com.velvinor.porting;

import javax.microedition.lcdui.Command;
import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VideoControl;

import unnamed.ButtonIds;
import unnamed.Form;
import unnamed.ImageCanvas;
import unnamed.MenuScreen;
import unnamed.ProgressBar;
import unnamed.Rect;
import unnamed.ResponseCallback;
import unnamed.Styles;
import unnamed.TextLabel;

public
final class CameraScreen
implements CommandHandler
{

    
    private ButtonCommand captureCommand;
    private ButtonCommand backCommand;
    private ButtonCommand doneCommand;
    private ButtonCommand configCommand;
    /**
     * Captured bytes, stored through setImageData and handed out by the Done command; null until
     * something stores them.
     */
    private byte[] imageData;

    /**
     * Viewfinder screen; initPlayer replaces it on every call and presentImage sets it to null.
     */
    MenuScreen menu;

    private Player player;

    private VideoControl videoControl;

    private Form form;

    private String imageFileName = "CameraImage.jpg";

    private String imageFolder = "/c:/other/";

    private ProgressBar progressGauge;

    private ResponseCallback listener = null;

    private boolean busy = false;

    private DisplayManager midlet;

    private ButtonCommand retakeCommand;

    /**
     * Cache flags shared by all instances: isCaptureSupported scans the protocol list only on its
     * first call and afterwards returns the stored answer.
     */
    private static boolean protocolsChecked = false;

    private static boolean captureSupported = false;


    public CameraScreen ( final DisplayManager theMidlet )
    {

        midlet = theMidlet;
    }


    /**
     * Returns true when the platform lists "capture" among its protocols; passing null to
     * getSupportedProtocols asks for the protocols of every content type. Each protocol is logged
     * at level 0, which Log drops unless its level is lowered.
     */
    public static boolean isCaptureSupported ()
    {

        if ( !protocolsChecked )
        {

            final String[] protocols = Manager.getSupportedProtocols ( null );
            for ( int i = 0; i < protocols.length; i++ )
            {
                String protocol = protocols[ i ];
                Log.log ( 0, "Protocol:" + protocol );
                if ( protocol.equals ( "capture" ) )
                {
                    captureSupported = true;

                }
            }
            protocolsChecked = true;
        }
        return captureSupported;
    }


    /**
     * Builds a fresh MenuScreen and fresh command objects on every call, so onCommand's identity
     * checks always compare against the latest ones, then starts a capture player whose video is
     * drawn onto that menu. Any failure is logged and the menu is left without live video.
     */
    private void initPlayer ()
    {

        menu = new MenuScreen ();

        this.captureCommand = new ButtonCommand ( ButtonIds.captureLabel,
                                                  Command.SCREEN,
                                                  1 );
        this.backCommand = new ButtonCommand ( ButtonIds.backLabel,
                                               Command.BACK,
                                               1 );
        this.configCommand = new ButtonCommand ( ButtonIds.configLabel,
                                                 Command.ITEM,
                                                 2 );
        menu.addCommand ( this.captureCommand );
        menu.addCommand ( this.backCommand );
        menu.addCommand ( this.configCommand );
        menu.setPrimaryListener ( this );

        try
        {
            this.player = Manager.createPlayer ( "capture://video" );
            // The player must be realized before getControl can return a VideoControl.
            this.player.realize ();

            // Grab the video control and set it to the current display

            this.videoControl = (VideoControl) this.player
                .getControl ( "VideoControl" );

            if ( this.videoControl != null )
            {
                this.videoControl.initDisplayMode ( VideoControl.USE_DIRECT_VIDEO, this.menu
                    .getDisplay () );
                // The video spans the full screen width and the height above the menu's top edge,
                // e.g. 240 by 280 when the menu starts at y 280.
                this.videoControl.setDisplaySize ( this.menu.getScreenWidth (),
                                                   this.menu.getMenuTop () );
                this.videoControl.setVisible ( true );
            }

            this.player.start ();
        }
        catch ( final Exception e )
        {
            Log.logException ( "EmCamera initPlayer", e );
        }
    }


    public final
    void showCamera ( final ResponseCallback theListener )
    {

        // Order matters: initPlayer creates the menu shown below, and the listener must be set
        // before any command can report to it.
        initPlayer ();
        this.listener = theListener;
        this.busy = false;

        this.menu.show ( this.midlet );
    }


    /**
     * Dispatches by object identity against the commands created in initPlayer and presentImage;
     * doneCommand and retakeCommand can match only after presentImage has run.
     */
    public final
    void onCommand (
                     final ButtonCommand command,
                     final GameScreen theScreen
    )
    {

        if ( command == this.backCommand )
        {
            // Releases the player in stop, deallocate, close order; any exception is only logged,
            // and the finally block still calls onResult(true, 0, null), so the caller always
            // leaves the camera.
            try
            {
                this.player.stop ();
                this.player.deallocate ();
                this.player.close ();
                this.videoControl.setVisible ( false );
                this.videoControl = null;
            }
            catch ( final Exception e )
            {
                Log.logException ( "EmCamera commandAction backCommand", e );
            }
            finally
            {

                this.listener.onResult ( true, 0, null );
            }
        }
        else if ( command == this.captureCommand )
        {
            Log.log ( 0, "Camera captureCommand pressed" );
            try
            {
                // The capture work runs on its own thread so onCommand returns without waiting for
                // it; only a failure to start that thread is caught here.
                Thread thread = new Thread ( new PhotoCaptureTask ( this ) );
                thread.start ();
            }
            catch ( final Exception e )
            {
                Log.logException ( "EmCamera captureImage", e );
            }
        }
        else if ( command == this.doneCommand )
        {

            // Done is added only to the preview form built by presentImage, so form is non-null
            // when this branch runs.
            this.form.clearItems ();
            this.form = null;

            Log.log ( 1, "Camera returning imageData to client" );
            this.listener.onResult ( true, 0, this.imageData );
        }
        else if ( command == this.retakeCommand )
        {

            // Retake discards the preview and rebuilds the viewfinder from scratch; the listener
            // from showCamera stays in place, and imageData keeps the old bytes until new ones are
            // stored.
            this.form.clearItems ();
            this.form = null;
            initPlayer ();
            this.menu.show ( this.midlet );
        }
        else if ( command == this.configCommand )
        {

            // Both checks cover a player or video control that was already released or never
            // created; afterwards CameraController receives this screen and the display manager.
            try
            {
                if ( this.player != null )
                {
                    this.player.stop ();
                    this.player.deallocate ();
                    this.player.close ();
                }
                if ( this.videoControl != null )
                {
                    this.videoControl.setVisible ( false );
                    this.videoControl = null;
                }
            }
            catch ( final Exception e )
            {
                Log.logException ( "EmCamera commandAction configCommand", e );
            }

            new CameraController ( this, this.midlet );
        }

    }


    /**
     * Does nothing when no bar is showing, so presentImage can call it both before creating a bar
     * and after the preview has been added.
     */
    private
    void clearProgress ()
    {

        if ( this.progressGauge != null )
        {

            this.progressGauge.hide ();
            this.progressGauge = null;
        }
    }


    /**
     * Package-level static entry points give other classes in the package access to this screen's
     * private state; initCamera rebuilds the viewfinder through initPlayer.
     */
    static
    void initCamera ( final CameraScreen theScreen )
    {

        theScreen.initPlayer ();
    }


    static
    VideoControl getVideoControl ( final CameraScreen theScreen )
    {

        return theScreen.videoControl;
    }


    static
    void setImageData (
                        final CameraScreen theScreen,
                        final byte[] theBuf
    )
    {

        theScreen.imageData = theBuf;
    }


    static
    void clearVideoControl (
                             final CameraScreen theScreen,
                             final VideoControl theVc
    )
    {

        // Only forgets the reference; it neither hides the video nor touches the player.
        theScreen.videoControl = null;
    }


    static
    Player getPlayer ( final CameraScreen theScreen )
    {

        return theScreen.player;
    }


    static
    byte[] getImageData ( final CameraScreen theScreen )
    {

        return theScreen.imageData;
    }


    /**
     * Replaces the viewfinder with a preview form that holds the decoded bytes and offers Done and
     * Retake, with a centred progress bar while the image is decoded and laid out. Any exception,
     * such as bytes that Image.createImage cannot decode, is logged, and the form stays as far as
     * it was built.
     */
    static
    void presentImage (
                        final CameraScreen theScreen,
                        final byte[] theBuf
    )
    {

        try
        {
            theScreen.menu = null;
            theScreen.form = new Form ();

            TextLabel title = new TextLabel ();
            title.setTopText ( ButtonIds.previewTitle );
            title.setWidth ( theScreen.form.getWidth () );

            title.setShowMiddle ( true );
            theScreen.form.setTitleBar ( title );
            theScreen.form.setBackdrop ( Styles.getDefault () );

            // add the menu buttons

            theScreen.doneCommand = new ButtonCommand ( ButtonIds.doneLabel,
                                                        Command.ITEM, 0 );
            theScreen.retakeCommand = new ButtonCommand ( ButtonIds.backLabel,
                                                        Command.BACK, 1 );

            theScreen.form.addCommand ( theScreen.doneCommand );
            theScreen.form.addCommand ( theScreen.retakeCommand );
            theScreen.form.setPrimaryListener ( theScreen );
            theScreen.form.show ( theScreen.midlet );
            theScreen.clearProgress ();

            theScreen.progressGauge = new ProgressBar ();
            theScreen.progressGauge.setMode ( 0 );
            // The 150 by 10 bar is centred: on a 240 by 320 form it sits at x (240 - 150) / 2 = 45
            // and y (320 - 10) / 2 = 155.
            theScreen.progressGauge.setBounds ( new Rect ( (theScreen.form
                .getWidth () - 150) / 2,
                                                         (theScreen.form
                                                             .getHeight () - 10) / 2,
                                                         150, 10 ) );
            theScreen.progressGauge.show ();

            EmImage image = EmImage.fromBytes ( theBuf, 0, theBuf.length );
            final ImageCanvas preview = new ImageCanvas ( image );

            preview.setQuality ( 1 );

            preview.attach ( theScreen.midlet, theScreen.form );
            // Leaves a 10 pixel margin in width and below the menu top, e.g. 230 by 270 on a 240
            // wide form whose menu starts at 280.
            preview.setSize ( theScreen.form.getWidth () - 10, theScreen.form.getMenuTop () - 10 );

            // Half of the height left over above the menu becomes item spacing, e.g. a menu top of
            // 280 and a preview 200 high give spacing 40.
            int spaceAround = theScreen.form.getMenuTop () - preview.getHeight ();
            theScreen.form.setSpacing ( spaceAround / 2 );

            preview.setAlignment ( 16 );
            preview.retrieving = false;
            theScreen.form.addItem ( preview );
            // The bar covers only the decode and layout above; it is removed once the preview item
            // is on the form.
            theScreen.clearProgress ();
        }
        catch ( final Exception e )
        {
            Log.logException ( "EmCamera presentImage", e );
        }

    }

}
