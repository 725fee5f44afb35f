/*
 * Runs a task once after a delay on a single Timer thread that all instances share. Each schedule
 * wraps the task anew and keeps only the newest wrapper, so cancel reaches only the latest
 * scheduling and never the caller's task object.
 */
package com.velvinor.porting;

import java.util.Timer;
import java.util.TimerTask;

public
final
class AppTimer
{

    private static final Timer shared = new Timer ();

    private TimerTask wrapper;


    public
    AppTimer ()
    {

    }


    public final
    void schedule ( final TimerTask theTask, final long theDelay )
    {

        this.wrapper = new TimerTask ()
        {

            public void run ()
            {

                theTask.run ();
            }
        };
        shared.schedule ( this.wrapper, theDelay );
    }


    public final
    void cancel ()
    {

        if ( this.wrapper != null )
        {
            this.wrapper.cancel ();
        }
    }

}
