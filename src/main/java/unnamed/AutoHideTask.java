/*
 * Timed task that, when run, passes an empty string to its callback, doing nothing when the
 * callback is null.
 */
package unnamed;

import com.velvinor.porting.TimedTask;

final class AutoHideTask extends TimedTask {
    private StringCallback callback;

    AutoHideTask(TimedMessageBox box, StringCallback callback) {
        this.callback = callback;
    }

    public final void run() {
        if (callback != null) {
            callback.accept("");
        }
    }
}
