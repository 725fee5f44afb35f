/*
 * Routes a session reply for a mail compose screen: success stores the reply's unwrapped address
 * on the owner and opens either a street-address form or the email input, while failure shows an
 * error alert.
 */
package unnamed;

final class SessionResponseHandler implements ResponseCallback {
    final MailCompose owner;
    
    SessionResponseHandler(MailCompose owner) {
        this.owner = owner;
    }
    
    public final void onResult(boolean success, int code, Object reply) {
        if (success) {
            AddressSerializer serializer = (AddressSerializer) reply;
            MailCompose.setAddress(this.owner, serializer.getDelegate());
            if (MailCompose.getAddress(this.owner) instanceof StreetAddress) {
                // The listener wraps this handler so that form events reach the same owner.
                AddressForm addressForm = new AddressForm(MailCompose.getDisplay(this.owner),
                    (StreetAddress) MailCompose.getAddress(this.owner),
                    new AddressFormListener(this));
                addressForm.show(MailCompose.getDisplay(this.owner));
            } else {
                // Any address that is not a street address is read as an email address, and its
                // text prefills the input.
                MailCompose.setEdited(this.owner, true);
                EmailAddress address = (EmailAddress) MailCompose.getAddress(this.owner);
                this.owner.showInput(address.getAddress());
            }
        } else {
            MailCompose.showAlert(this.owner, ButtonIds.ERROR_MESSAGE);
        }
    }
}
