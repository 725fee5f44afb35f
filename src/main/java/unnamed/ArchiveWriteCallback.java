/*
 * Reports an archive write's outcome to the archive's callback, always with code 1, discarding the
 * incoming code.
 */
package unnamed;

final class ArchiveWriteCallback
implements ResponseCallback
{
    private XmlArchive archive;

    ArchiveWriteCallback(XmlArchive archive)
    {
        this.archive = archive;
    }

    public final void onResult(boolean success, int code, Object payload)
    {
        if (success)
        {
            // On success the element's owner replaces the payload, and the parent is cleared
            // afterwards.
            Object owner = XmlArchive.getElement(archive).getOwner();
            XmlArchive.getCallback(archive).onResult(true, 1, owner);
            XmlArchive.clearParent(archive, null);
        }
        else
        {
            XmlArchive.getCallback(archive).onResult(success, 1, payload);
        }
    }
}
