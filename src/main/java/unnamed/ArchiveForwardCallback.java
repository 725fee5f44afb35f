/*
 * Relays every result, unchanged, to the callback that XmlArchive.getCallback returns for the
 * wrapped archive.
 */
package unnamed;

final class ArchiveForwardCallback
implements ResponseCallback
{
    private XmlArchive archive;

    ArchiveForwardCallback(XmlArchive archive)
    {
        this.archive = archive;
    }

    public final void onResult(boolean success, int code, Object payload)
    {
        XmlArchive.getCallback(archive).onResult(success, code, payload);
    }
}
