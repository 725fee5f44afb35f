package unnamed;

/**
 * Loads the account (country price) list and single accounts from the server.
 */
public final class PageLoader {
	XmlArchive pending;

	public PageLoader() {
	}

	final void reset() {
		pending = new XmlArchive(new RemoteStorage("http://www.vendor.example/postcard/scripts/receive.asp"));
	}

	final void load(String id, String path, ResultListener2 listener) {
		pending.beginLoadNamed(new Account().getSettingElement(), path, id, listener);
	}

	final void cancelLoad() {
		pending.load(new ResetCallback2(this));
	}
}
