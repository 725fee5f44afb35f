package unnamed;

public final class TaskStarter {
    private StringCallback callback = null;

    /////////////////////////////////////////////////////////////////////////////////////////////

    public TaskStarter(StringCallback receiver) {
        this.callback = receiver;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void startTask(String startPageId, String mode) {
        Thread task = new Thread(new SmsSendTask(this, startPageId, mode));
        task.start();
    }

    static StringCallback getDataStore(TaskStarter scr) {
        return scr.callback;
    }
}
