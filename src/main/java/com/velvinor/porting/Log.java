/*
 * Process-wide logger held in one lazily created instance: init creates and activates it, log
 * prints time-stamped lines at or above a threshold, logException can show a TimedMessageBox on
 * the owner display, and shutdown closes any open file output. Calls made before init are ignored.
 */
package com.velvinor.porting;

import java.io.IOException;
import java.io.OutputStream;

import javax.microedition.io.file.FileConnection;

import unnamed.Styles;
import unnamed.TextLabel;
import unnamed.TimedMessageBox;

public final class Log
{
    //implement Singleton pattern
    private static Log instance = null;
    /**
     * Threshold: by default only messages with level 2 or higher are printed, so the level 0 and 1
     * calls elsewhere stay silent until setLevel lowers it.
     */
    private int level=2;
    private boolean alertEnabled;
    private boolean active = false;
    private boolean writeToFile= false;

    private OutputStream outputStream=null;
    private FileConnection logFile=null;
    private DisplayManager owner;

    /**
     * Whatever flags are passed in, file output and alerts are switched off, so lines go to
     * standard output and logException returns without showing a box.
     */
    public static void init(boolean showErrors, boolean writeToFile,DisplayManager owner)
    {
        if (instance == null)
        {
            instance = new Log();
        }
        instance.writeToFile= false;
        instance.alertEnabled = false;
        instance.owner=owner;
        instance.active=true;
    }
    /**
     * Closes the file connection before the stream; a failing close is printed and leaves that
     * field set.
     */
    public static void shutdown()
    {
        if ( instance != null )
        {
            if ( instance.logFile != null )
            {
                try
                {
                    instance.logFile.close();
                    instance.logFile=null;
                }
                catch ( IOException e )
                {
                    e.printStackTrace ();
                }
            }
            if ( instance.outputStream != null )
            {
                try
                {
                    instance.outputStream.close ();
                    instance.outputStream=null;
                }
                catch ( IOException e )
                {
                    e.printStackTrace();
                }
            }
        }
    }

    public static void log(int messageLevel, String logString)
    {
        if (instance == null || ! instance.active )
        {
            //return if log entry is -not- wanted
            return;
        }

        if (messageLevel >= instance.level)
        {
            long time = System.currentTimeMillis();
            // Each line starts with milliseconds from System.currentTimeMillis, e.g. "123456:
            // Camera captureCommand pressed".
            String line = time + ": " + logString;

            if (instance.writeToFile)
            {
                line += "\n";
                try
                {
                    // String.getBytes uses the platform's default character encoding.
                    instance.outputStream.write(line.getBytes());
                }
                catch (IOException ioe)
                {
                    ioe.printStackTrace();
                }
            }
            else
            {
                System.out.println(line);
            }
        }
    }


    public static void setLevel(int level)
    {
        if (instance != null)
        {
            instance.level = level;
        }
    }


    /**
     * Echoes the exception to standard output and shows it in a timed box titled "Exception" over
     * the owner display; runs only when alerts are enabled.
     */
    public static void logException(String context, Exception e)
    {
        if (instance == null || ! instance.alertEnabled )
        {
            return ;
        }
        String message=context+": "+e+" "+e.getMessage();
        System.out.println(message);
        TimedMessageBox box = new TimedMessageBox(message, new NoOpListener(instance));
        TextLabel title= new TextLabel();
        title.setTopText("Exception");
        title.setShowMiddle(false);
        title.setWidth(box.getWidth());
        box.setTitleBar(title);
        box.setBackdrop(Styles.getDefault());
        box.show(instance.owner);
    }



}
