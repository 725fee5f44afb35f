/*
 * Builds and shows a settings form when constructed, titled by ButtonIds.configLabel, with one
 * command per entry of RESOLUTIONS and itself as the listener. A press stores the pressed
 * command's label in the registry, sets the camera of the screen it was built for up again, then
 * shows that screen's menu on the display manager.
 */
package com.velvinor.porting;

import javax.microedition.lcdui.Command;

import unnamed.ButtonIds;
import unnamed.Form;
import unnamed.ObjectRegistry;
import unnamed.Styles;
import unnamed.TextLabel;

/**
 * Resolution chooser of the camera: one command per resolution; the choice
 * goes to ObjectRegistry "cam-resolution" and the viewfinder is reopened.
 */
final
class CameraController
implements CommandHandler
{

    private static final String[] RESOLUTIONS = { "default", "160x120", "320x240", "640x480", "1280x960" };

    private final CameraScreen screen;

    private final DisplayManager midlet;


    CameraController ( final CameraScreen theScreen, final DisplayManager theMidlet )
    {

        this.screen = theScreen;
        this.midlet = theMidlet;

        final Form form = new Form ();
        final TextLabel title = new TextLabel ();
        title.setTopText ( ButtonIds.configLabel );
        title.setWidth ( form.getWidth () );
        title.setShowMiddle ( true );
        form.setTitleBar ( title );
        form.setBackdrop ( Styles.getDefault () );
        for ( int i = 0; i < RESOLUTIONS.length; i++ )
        {
            // The third argument is the array index, from 0 for "default" up to 4 for "1280x960".
            form.addCommand ( new ButtonCommand ( RESOLUTIONS[ i ], Command.SCREEN, i ) );
        }
        form.setPrimaryListener ( this );
        form.show ( theMidlet );
    }


    public final
    void onCommand ( final ButtonCommand command, final GameScreen theScreen )
    {

        // The choice is written before initCamera runs, so the new value is already in the
        // registry when the camera is set up.
        ObjectRegistry.setValue ( "cam-resolution", command.getLabel () );
        CameraScreen.initCamera ( this.screen );
        this.screen.menu.show ( this.midlet );
    }

}
