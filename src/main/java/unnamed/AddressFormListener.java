package unnamed;

final class AddressFormListener implements StringCallback {
	private SessionResponseHandler handler;

	AddressFormListener(SessionResponseHandler handler) {
		this.handler = handler;
	}

	public final void accept(String value) {
		MailCompose m = handler.owner;
		if (value.equals("Save")) {
			m.connector.storeAddress(new AddressSerializer(MailCompose.getAddress(m)), new ConnectCallback(m));
		} else {
			MailCompose.getForm(m).show(MailCompose.getDisplay(m));
		}
	}
}
