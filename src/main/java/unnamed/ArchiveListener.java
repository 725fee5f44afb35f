package unnamed;

final class ArchiveListener implements ResponseCallback {
    private MailCompose owner;

    /////////////////////////////////////////////////////////////////////////////////////////////

    ArchiveListener(MailCompose parent) {
        owner = parent;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void onResult(boolean success, int errorCode, Object data) {
        if (success) {
            AddressSerializer addressBase = (AddressSerializer) data;
            MailCompose.setAddress(owner, addressBase.getDelegate());
            MailCompose.getCallback(owner).onRemove(MailCompose.getAddress(owner));
        }
    }
}
