/*
 * A final Command subclass that adds nothing; its constructor passes the label, command type and
 * priority unchanged to Command.
 */
package com.velvinor.porting;

import javax.microedition.lcdui.Command;

final
public class ButtonCommand
extends Command
{

    
    public
    ButtonCommand (
                      final String theLabel,
                      final int theCommandType,
                      final int thePriority
    )
    {

        super ( theLabel, theCommandType, thePriority );
    }

    
}
