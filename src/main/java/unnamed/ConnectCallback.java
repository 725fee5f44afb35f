/*
 * Finishes a MailCompose connect step. In pick mode with no edits, the current address goes
 * straight to the callback; otherwise entries are refetched and the form is shown again. The
 * edited flag is cleared either way.
 */
package unnamed;

final class ConnectCallback implements ResponseCallback {

    private MailCompose owner;

    ConnectCallback(MailCompose owner) {
        this.owner = owner;
    }

    public final void onResult(boolean success, int code, Object result) {
        if (MailCompose.isPickMode(this.owner) && !MailCompose.isEdited(this.owner)) {
            MailCompose.getCallback(this.owner).onAdd(MailCompose.getAddress(this.owner));
        } else {
            MailCompose.runFetch(this.owner);
            MailCompose.getForm(this.owner).show(MailCompose.getDisplay(this.owner));
        }

        MailCompose.setEdited(this.owner, false);
    }
}
