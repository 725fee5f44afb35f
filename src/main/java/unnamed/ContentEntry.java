/*
 * Adapts a FileItem to the Setting interface so it can be read from and written to an XmlArchive
 * as a "file" entry keyed by the item's path. load maps the stored type name to a number and fills
 * the FileItem; save maps the number back and writes the same four fields, so the two mappings
 * must stay in step. Types 1 and 2 carry their data as a string, every other type as bytes.
 */
package unnamed;

final class ContentEntry implements Setting {
    private String id;

    private Object data;

    private FileItem owner;

    public ContentEntry(FileItem owner, Object data) {
        this.owner = owner;
        this.id = Setting.DEFAULT_VALUE;
        this.data = data;
    }

    public final String getKind() {
        return "file";
    }

    public final String getKey() {
        return FileItem.pathOf(this.owner);
    }

    public final String getId() {
        return this.id;
    }

    public final Object getOwner() {
        return this.data;
    }

   

    public final void setId(String id) {
        this.id = id;
    }

    /**
     * Unknown type names fall back to 0, which save writes back as "file"; for example "title"
     * becomes 2, so its data is then read as a string.
     */
    public final void load(XmlArchive reader) {
        String kind = reader.readString("type");
        int type;
        if(kind.equals("image")) {
            type = 3;
        } else if(kind.equals("text")) {
            type = 1;
        } else if(kind.equals("title")) {
            type = 2;
        } else {
            type = 0;
        }

        FileItem.assignType(this.owner, type);
        FileItem.assignMimeType(this.owner, reader.readString("mimetype"));
        FileItem.assignPath(this.owner, reader.readString("path"));
        // The type assigned just above decides how the data field is decoded: 1 and 2 read a
        // string, 0 and 3 read bytes.
        if(FileItem.typeOf(this.owner) != 1 && FileItem.typeOf(this.owner) != 2) {
            FileItem.assignBytes(this.owner,  reader.readBytes("data", true));
        } else {
            FileItem.assignData(this.owner, reader.readString("data"));
        }
    }

    public final void save(XmlArchive writer) {
        String kind;
        switch(FileItem.typeOf(this.owner)) {
            case 1:
                kind = "text";
                break;
            case 2:
                kind = "title";
                break;
            case 3:
                kind = "image";
                break;
            default:
                kind = "file";
        }

        writer.writeString("type", kind);
        writer.writeString("mimetype", FileItem.mimeOf(this.owner));
        writer.writeString("path", FileItem.pathOf(this.owner));
        if(FileItem.typeOf(this.owner) != 1 && FileItem.typeOf(this.owner) != 2) {
            writer.writeBytes("data", "".getBytes(), true);
        } else {
            writer.writeString("data", FileItem.dataOf(this.owner));
        }

    }
}
