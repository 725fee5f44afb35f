/*
 * Starts an SmsSendTask for a number and text on a new thread for each call. The task receives
 * this starter, and the static getCallback accessor returns the receiver given at construction.
 */
package unnamed;

public final class TaskStarter {
    private StringCallback callback = null;

    /////////////////////////////////////////////////////////////////////////////////////////////

    public TaskStarter(StringCallback receiver) {
        this.callback = receiver;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void startTask(String number, String text) {
        Thread task = new Thread(new SmsSendTask(this, number, text));
        task.start();
    }

    static StringCallback getCallback(TaskStarter starter) {
        return starter.callback;
    }
}
