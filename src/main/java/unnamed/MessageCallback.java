/*
 * Whatever string arrives, shows the owning MailCompose's form again on that composer's display.
 */
package unnamed;

final class MessageCallback implements StringCallback {
	private MailCompose owner;

	MessageCallback(MailCompose owner) {
		this.owner = owner;
	}

	public final void accept(String value) {
		MailCompose.getForm(owner).show(MailCompose.getDisplay(owner));
	}
}
