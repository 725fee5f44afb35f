package unnamed;

/**
 * Loads the account (country price) list and single accounts from the server.
 */
public final class PageLoader {
	XmlArchive archive;

	public PageLoader() {
	}

	/**
	 * Must run before load or cancelLoad, because the archive is null until then.
	 */
	final void reset() {
		archive = new XmlArchive(new RemoteStorage("http://www.vendor.example/postcard/scripts/receive.asp"));
	}

	final void load(String id, String path, ResultListener2 listener) {
		// A fresh Account's element is the object that the loaded data fills.
		archive.beginLoadNamed(new Account().getSettingElement(), path, id, listener);
	}

	final void cancelLoad() {
		archive.close(new ResetCallback2(this));
	}
}
