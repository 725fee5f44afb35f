/*
 * MIDlet entry point that on its first start sets up logging, theme colours and the UI language
 * and then opens the main screen. Static setScreen sends any GameScreen to the display through the
 * instance the constructor recorded, so it needs that constructor to have run. The callback string
 * "Exit" shuts down logging and ends the MIDlet.
 */
package com.velvinor.porting;

import javax.microedition.lcdui.Display;

import unnamed.ItemRenderer;
import unnamed.LocaleStrings;
import unnamed.MainScreen;
import unnamed.PostcardSettings;
import unnamed.StringCallback;
import unnamed.ThemeColors;

public
class DisplayManager
extends EmMIDlet
implements StringCallback
{

    private static DisplayManager instance;

    private static GameScreen current;

    private boolean started = false;


    public
    DisplayManager ()
    {

        instance = this;
    }


    public static
    void setScreen ( final GameScreen theScreen )
    {

        Display.getDisplay ( instance ).setCurrent ( theScreen );
        current = theScreen;
        theScreen.repaint ();
    }


    static
    GameScreen getCurrentScreen ()
    {

        return current;
    }


    protected
    void startApp ()
    {

        // The platform calls startApp again after a pause; this branch skips all setup and only
        // brings back the screen last set.
        if ( this.started )
        {
            if ( current != null )
            {
                setScreen ( current );
            }
            return;
        }
        this.started = true;

        Log.init ( false, false, this );

        // light gradients under the app's dark green text (0x004000); the tertiary one is dark, as message boxes write white on it
        ThemeColors.setPrimaryStyle ( new ItemRenderer ( 0xF4FAEF, 0xC6E3B4, 0x004000 ) );
        ThemeColors.setSecondaryStyle ( new ItemRenderer ( 0xFFFFFF, 0xD8E6CF, 0x004000 ) );
        ThemeColors.setTertiaryStyle ( new ItemRenderer ( 0x5A9A45, 0x2F6324, 0xFFFFFF ) );

        final PostcardSettings settings = PostcardSettings.getInstance ();
        final String lang = settings.getSetting ( "lang" );
        // A stored "lang" setting wins; with none, the UI falls back to Svenska.
        LocaleStrings.setLanguage ( lang != null ? lang : "Svenska" );

        new MainScreen ( LocaleStrings.appTitle, this, this );
    }


    protected
    void pauseApp ()
    {

    }


    protected
    void destroyApp ( final boolean unconditional )
    {

        Log.shutdown ();
    }


    public final
    void accept ( final String theMessage )
    {

        if ( "Exit".equals ( theMessage ) )
        {
            // Called directly because notifyDestroyed does not invoke destroyApp.
            destroyApp ( true );
            notifyDestroyed ();
        }
    }

}
