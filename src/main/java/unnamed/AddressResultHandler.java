/*
 * Handles the reply to an address lookup for a MailCompose owner: a failure or null reply shows an
 * error alert, and otherwise the unwrapped address is stored on the owner and handed to its
 * callback.
 */
package unnamed;

final class AddressResultHandler implements ResponseCallback {
    private MailCompose owner;

    AddressResultHandler(MailCompose owner) {
        this.owner = owner;
    }

    public final void onResult(boolean success, int index, Object response) {
        if (!success || response == null) {
            // Address lookup failed
            MailCompose.showAlert(owner, ButtonIds.ERROR_MESSAGE);
        } else {
            AddressSerializer serializer = (AddressSerializer) response;
            Address address = serializer.getDelegate();
            MailCompose.setAddress(owner, address);
            // The address is read back from the owner, so setAddress must run before the callback
            // fires.
            MailCompose.getCallback(owner).onAdd(MailCompose.getAddress(owner));
        }
    }
}
