/*
 * Handles the same Save prompt as AddressFormListener, but stores through a DelegatingListener
 * wrapping this task.
 */
package unnamed;

final class ComposeTask implements StringCallback {
	final MailCompose compose;

	ComposeTask(MailCompose compose) {
		this.compose = compose;
	}

	public final void accept(String value) {
		if (value.equals("Save")) {
			compose.addressBook.storeAddress(new AddressSerializer(MailCompose.getAddress(compose)), new DelegatingListener(this));
		} else {
			MailCompose.getForm(compose).show(MailCompose.getDisplay(compose));
		}
	}
}
