/*
 * Handles the reply to an address request. On success it unwraps the serializer's delegate into
 * the owning compose session, then reports that address through the session callback's onRemove. A
 * failed reply is ignored.
 */
package unnamed;

final class ArchiveListener implements ResponseCallback {
    private MailCompose owner;

    /////////////////////////////////////////////////////////////////////////////////////////////

    ArchiveListener(MailCompose compose) {
        owner = compose;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void onResult(boolean success, int errorCode, Object data) {
        if (success) {
            AddressSerializer serializer = (AddressSerializer) data;
            // The address must be stored on the owner first, because the next line reads it back
            // through getAddress.
            MailCompose.setAddress(owner, serializer.getDelegate());
            MailCompose.getCallback(owner).onRemove(MailCompose.getAddress(owner));
        }
    }
}
