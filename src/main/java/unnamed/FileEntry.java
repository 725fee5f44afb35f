/*
 * Exposes a CardItem as a Setting that an XmlArchive can read and write. The key and id are the
 * item's label and id, while getOwner returns the separate data object. load turns the stored type
 * string into a number and derives the label from the path, and save maps the number back to a
 * string.
 */
package unnamed;

final class FileEntry implements Setting {
	private Object data;
	private CardItem		 		owner;

	public FileEntry(CardItem owner, Object data) {
		this.owner = owner;
		this.data = data;
	}
	public final String getKind() {
		return "file";
	}
	public final String getKey() {
		return CardItem.getLabel(owner);
	}
	public final String getId() {
		return CardItem.getId(owner);
	}
	public final Object getOwner() {
		return data;
	}
	public final void setId(String value) {
		CardItem.setId(owner, value);
	}
	public final void load(XmlArchive storage) {
		String type = storage.readString("type");
		int fileType = 0;

		// Any other string keeps 0, which save writes back as "file".
		if (type.equals("image"))
			fileType = 3;
		else if (type.equals("text"))
			fileType = 1;
		else if (type.equals("dir"))
			fileType = 2;

		CardItem.setType(owner, fileType);
		CardItem.setPath(owner, storage.readString("path"));
		// The label is the path without its extension.
		int index = CardItem.pathOf(owner).indexOf('.');
		CardItem.setLabel(owner, index < 0 ? CardItem.pathOf(owner) : CardItem.pathOf(owner).substring(0, index));
	}
	public final void save(XmlArchive storage) {
		int fileType = CardItem.typeOf(owner);
		String type = "file";

		switch (fileType) {
		case 2:
			type = "dir";
			break;
		case 1:
			type = "text";
			break;
		case 3:
			type = "image";
		}
		storage.writeString("type", type);
		storage.writeString("path", CardItem.pathOf(owner));
	}
}
