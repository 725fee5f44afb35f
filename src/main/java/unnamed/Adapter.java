/*
 * A Setting for an AddressSerializer that hands most work to the Address the serializer delegates
 * to. The kind comes from the owner, while the key and id come from the delegate's own Setting,
 * with the local id used only while no delegate is set. Loading reads the record's type text to
 * choose an EmailAddress or a StreetAddress delegate, installs it, then lets it read the rest.
 */
package unnamed;

/**
 * Adapter
 *
 * XML element of an AddressSerializer: the record of the address book.
 */
final class Adapter implements Setting {
	private AddressSerializer owner;
	private Object value;
	private String id;

	Adapter(AddressSerializer owner, Object value) {
		this.owner = owner;
		this.value = value;
		this.id = DEFAULT_VALUE;
	}

	public final String getKind() {
		return owner.getTypeName();
	}

	public final String getKey() {
		return AddressSerializer.getDelegateOf(owner).getAdapter().getKey();
	}

	public final Object getOwner() {
		return value;
	}

	public final String getId() {
		Address delegate = AddressSerializer.getDelegateOf(owner);
		return delegate != null ? delegate.getAdapter().getId() : id;
	}

	public final void setId(String value) {
		id = value;
		if (AddressSerializer.getDelegateOf(owner) != null) {
			AddressSerializer.getDelegateOf(owner).getAdapter().setId(value);
		}
	}

	public final void save(XmlArchive archive) {
		// Saving and getKey need a delegate; with none set they throw NullPointerException.
		archive.writeElement(AddressSerializer.getDelegateOf(owner).getAdapter());
	}

	public final void load(XmlArchive archive) {
		String buffer = archive.buffer;
		int start = buffer.indexOf("<type>") + "<type>".length();
		Address delegate;
		if (buffer.substring(start, buffer.indexOf("</type>")).equals("email")) {
			delegate = new EmailAddress();
		} else {
			delegate = new StreetAddress();
		}
		AddressSerializer.setDelegate(owner, delegate);
		// The id set here before loading is copied to the new delegate before it reads its
		// elements.
		delegate.getAdapter().setId(id);
		delegate.getAdapter().load(archive);
	}
}
