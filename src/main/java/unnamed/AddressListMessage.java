/*
 * Serializes a session's addresses and file items into an XmlArchive as a setting whose kind and
 * key are both "message". save writes the address count under "nbraddresses" and then each
 * address's adapter, then the item count under "nbrbodys" and then each item's loader, so a reader
 * must take counts and elements in that order. getOwner returns the value passed to the
 * constructor, not the session.
 */
package unnamed;

final class AddressListMessage implements Setting {

    private PostcardSession owner;
    private String id;
    private Object value;

    public AddressListMessage(PostcardSession owner, Object value) {
        this.owner = owner;
        // The id holds the Setting default until setId replaces it.
        this.id = DEFAULT_VALUE;
        this.value = value;
    }

    public final String getKind() {
        return "message";
    }

    public final String getKey() {
        return "message";
    }

    public final String getId() {
        return id;
    }

    public final Object getOwner() {
        return value;
    }

    public final void setId(String id) {
        this.id = id;
    }

    public final void load(XmlArchive archive) {
        archive.readString("n");
    }

    public final void save(XmlArchive archive) {
        // The session's address list is looked up again for each element, and the count is taken
        // once before the loop.
        int addressCount = PostcardSession.addressesOf(owner).size();

        archive.writeInt("nbraddresses", addressCount);

        for (int j = 0; j < addressCount; j++) {
            archive.writeElement(((Address)
                    PostcardSession.addressesOf(owner).elementAt(j)).getAdapter());
        }

        int bodyCount = PostcardSession.itemsOf(owner).size();

        archive.writeInt("nbrbodys", bodyCount);

        for (int j = 0; j < bodyCount; j++) {
            archive.writeElement(((FileItem)
                    PostcardSession.itemsOf(owner).elementAt(j)).getLoader());
        }
    }
}
