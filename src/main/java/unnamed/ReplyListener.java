/*
 * On success starts the owner's fetch; on failure shows the ERROR_MESSAGE alert; the code and
 * result are not used.
 */
package unnamed;

final class ReplyListener implements ResponseCallback {
	private MailCompose owner;

	ReplyListener(MailCompose owner) {
		this.owner = owner;
	}

	public final void onResult(boolean success, int code, Object result) {
		if (success) {
			MailCompose.runFetch(owner);
		} else {
			MailCompose.showAlert(owner, ButtonIds.ERROR_MESSAGE);
		}
	}
}
