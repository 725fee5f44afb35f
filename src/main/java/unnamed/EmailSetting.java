/*
 * A Setting for an EmailAddress: the kind is always "address", the key is the email text, and the
 * id is held locally.
 */
package unnamed;

/**
 * EmailSetting
 *
 * Bridge between an EmailAddress and the XmlArchive save and load methods.
 */
final class EmailSetting implements Setting {
	private EmailAddress owner;
	private Object value;
	private String id;

	EmailSetting(EmailAddress owner, Object value) {
		this.owner = owner;
		this.value = value;
		this.id = DEFAULT_VALUE;
	}

	public final String getKind() {
		return "address";
	}

	public final String getKey() {
		return EmailAddress.getAddress(owner);
	}

	public final String getId() {
		return id;
	}

	public final Object getOwner() {
		return value;
	}

	public final void setId(String value) {
		id = value;
	}

	public final void load(XmlArchive archive) {
		// Reads and discards the type element, which save writes first, before reading the email
		// element.
		archive.readString("type");
		EmailAddress.setAddress(owner, archive.readString("email"));
	}

	public final void save(XmlArchive archive) {
		archive.writeString("type", "email");
		archive.writeString("email", EmailAddress.getAddress(owner));
	}
}
