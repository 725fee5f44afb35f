/*
 * Response callback for a ComposeTask: in pick mode it passes the compose's address to its add
 * callback, otherwise it runs a fetch and shows the compose form again. The success, status and
 * result arguments are not read.
 */
package unnamed;

final class DelegatingListener implements ResponseCallback {
    private ComposeTask owner;

    DelegatingListener(ComposeTask owner) {
        this.owner = owner;
    }

    public final void onResult(boolean success, int status, Object result) {
        if(MailCompose.isPickMode(this.owner.compose)) {
            MailCompose.getCallback(this.owner.compose).onAdd(MailCompose.getAddress(this.owner.compose));
        } else {
            MailCompose.runFetch(this.owner.compose);
            MailCompose.getForm(this.owner.compose).show(MailCompose.getDisplay(this.owner.compose));
        }

    }
}
