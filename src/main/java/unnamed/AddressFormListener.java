/*
 * Handles the answer to a Save prompt: "Save" stores the compose screen's address in its address
 * book with a ConnectCallback, and any other answer shows the compose form again.
 */
package unnamed;

final class AddressFormListener implements StringCallback {
	private SessionResponseHandler handler;

	AddressFormListener(SessionResponseHandler handler) {
		this.handler = handler;
	}

	public final void accept(String value) {
		MailCompose compose = handler.owner;
		if (value.equals("Save")) {
			compose.addressBook.storeAddress(new AddressSerializer(MailCompose.getAddress(compose)), new ConnectCallback(compose));
		} else {
			MailCompose.getForm(compose).show(MailCompose.getDisplay(compose));
		}
	}
}
