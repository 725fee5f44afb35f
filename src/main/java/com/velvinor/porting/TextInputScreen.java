/*
 * A native MIDP text box whose starting text is trimmed to fit its size and input mode, and which
 * hands every command press to one CommandHandler. The mode argument indexes MODES: 0 for any
 * text, 1 for an email address, 2 for numeric. The handler must be set before the user can press a
 * command, since commandAction calls it directly.
 */
package com.velvinor.porting;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextBox;
import javax.microedition.lcdui.TextField;

public
class TextInputScreen
extends TextBox
implements CommandListener
{

    /**
     * A mode outside 0 to 2 throws ArrayIndexOutOfBoundsException in the constructor.
     */
    private static final int[] MODES = { TextField.ANY, TextField.EMAILADDR, TextField.NUMERIC };

    private CommandHandler handler;


    public
    TextInputScreen (
                      final String theTitle,
                      final String theText,
                      final int theMaxSize,
                      final int theMode
    )
    {

        // The text is cleaned first because a TextBox throws IllegalArgumentException for a
        // starting text longer than its maximum size or not allowed by its constraints.
        super ( theTitle, clean ( theText, theMaxSize, theMode ), theMaxSize, MODES[ theMode ] );
        setCommandListener ( this );
    }


    private static
    String clean ( final String theText, final int theMaxSize, final int theMode )
    {

        String text = theText == null ? "" : theText;
        // Numeric mode keeps only digits, plus a leading minus when the text began with one and a
        // digit remains: "-12a3" becomes "-123", and "-" alone becomes "".
        if ( theMode == 2 )
        {
            final StringBuffer digits = new StringBuffer ();
            for ( int i = 0; i < text.length (); i++ )
            {
                final char c = text.charAt ( i );
                if ( c >= '0' && c <= '9' )
                {
                    digits.append ( c );
                }
            }
            if ( text.startsWith ( "-" ) && digits.length () > 0 )
            {
                digits.insert ( 0, '-' );
            }
            text = digits.toString ();
        }
        // Truncation runs after filtering, so a sign counts toward the limit: "-123" with a
        // maximum size of 3 becomes "-12".
        if ( text.length () > theMaxSize )
        {
            text = text.substring ( 0, theMaxSize );
        }
        return text;
    }


    public final
    void addButtonCommand ( final ButtonCommand theCommand )
    {

        addCommand ( theCommand );
    }


    public final
    void setCommandHandler ( final CommandHandler theHandler )
    {

        this.handler = theHandler;
    }


    public final
    void show ( final DisplayManager theDisplay )
    {

        Display.getDisplay ( theDisplay ).setCurrent ( this );
    }


    public final
    String getText ()
    {

        return getString ();
    }


    public final
    void commandAction ( final Command c, final Displayable d )
    {

        // Every command added must be a ButtonCommand for this cast to hold; the handler receives
        // the screen DisplayManager reports as current.
        this.handler.onCommand ( (ButtonCommand) c, DisplayManager.getCurrentScreen () );
    }

}
