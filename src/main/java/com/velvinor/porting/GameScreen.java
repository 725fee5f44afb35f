/*
 * Canvas that draws and takes input through a swappable Screen handler. paint draws the handler
 * first and then an optional CanvasScreen overlay on top, each through a fresh EmGraphics wrapper.
 * Key and pointer events go to the handler if there is one, and each event then asks for a repaint
 * so its effect shows.
 */
package com.velvinor.porting;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

import unnamed.CanvasScreen;
import unnamed.Screen;

public
final
class GameScreen
extends GameCanvas
{

    private Screen handler;

    private CanvasScreen overlay;


    public
    GameScreen ()
    {

        // false leaves the standard key events coming to keyPressed and keyReleased instead of
        // suppressing them for game keys.
        super ( false );
    }


    public final
    Screen getInputHandler ()
    {

        return this.handler;
    }


    public final
    void setInputHandler ( final Screen theHandler )
    {

        this.handler = theHandler;
    }


    public final
    void setOverlay ( final CanvasScreen theOverlay )
    {

        this.overlay = theOverlay;
        repaint ();
    }


    public final
    EmGraphics getEmGraphics ()
    {

        return new EmGraphics ( getGraphics () );
    }


    public final
    void paint ( final Graphics g )
    {

        if ( this.handler != null )
        {
            this.handler.paint ( new EmGraphics ( g ) );
        }
        // Read once into a local so that a setOverlay(null) between the check and the call cannot
        // lead to a null dereference.
        final CanvasScreen top = this.overlay;
        if ( top != null )
        {
            top.paint ( new EmGraphics ( g ) );
        }
    }


    protected final
    void keyPressed ( final int keyCode )
    {

        if ( this.handler != null )
        {
            this.handler.keyPressed ( keyCode );
        }
        repaint ();
    }


    protected final
    void keyReleased ( final int keyCode )
    {

        if ( this.handler != null )
        {
            this.handler.keyReleased ( keyCode );
        }
        repaint ();
    }


    protected final
    void pointerPressed ( final int x, final int y )
    {

        if ( this.handler != null )
        {
            this.handler.pointerPressed ( x, y );
        }
        repaint ();
    }

}
