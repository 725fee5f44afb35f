package unnamed;

final class AddressListMessage implements Setting {

    private PostcardSession owner;
    private String kind;
    private Object value;

    public AddressListMessage(PostcardSession controller, Object owner) {
        this.owner = controller;
        this.kind = DEFAULT_VALUE;
        this.value = owner;
    }

    public final String getKind() {
        return "message";
    }

    public final String getKey() {
        return "message";
    }

    public final String getDefaultValue() {
        return kind;
    }

    public final Object getOwner() {
        return value;
    }

    public final void setDefaultValue(String kind) {
        this.kind = kind;
    }

    public final void load(XmlArchive archive) {
        archive.readString("n");
    }

    public final void save(XmlArchive archive) {
        int brs = PostcardSession.messagesOf(owner).size();

        archive.writeInt("nbraddresses", brs);

        for (int j = 0; j < brs; j++) {
            archive.writeElement(((Address)
                    PostcardSession.messagesOf(owner).elementAt(j)).getAdapter());
        }

        int nbrBodys = PostcardSession.itemsOf(owner).size();

        archive.writeInt("nbrbodys", nbrBodys);

        for (int j = 0; j < nbrBodys; j++) {
            archive.writeElement(((FileItem)
                    PostcardSession.itemsOf(owner).elementAt(j)).getLoader());
        }
    }
}
