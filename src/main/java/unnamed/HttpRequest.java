package unnamed;

/**
 * Each start method overwrites the request fields and calls execute last, so the worker thread
 * starts only after url, body, type and callback are set.
 */
public final class HttpRequest {
	// To save the url used for a get or post.
	private String url;
	// Same for the request body
	byte[] body = null;
	// Same for the request type, given back as the result code
	private int requestType;
	// Same for the mode
	private int mode;
	// Set to true if the response is read as text.
	private boolean textResponse = false;
	// The callback for the listener
	private IndexCallback callback;
	// The path of the file sent by a multipart upload.
	String filePath;


	public final void startGet(String url, int requestType, IndexCallback callback) {
		// Mode 0 is a get, 1 a plain upload and 2 a multipart upload that also sets filePath.
		this.mode = 0;
		this.textResponse = false;
		this.url = url;
		this.body = null;
		this.requestType = requestType;
		this.callback = callback;
		execute();
	}

	public final void startGetText(String url, int requestType, IndexCallback callback) {
		this.mode = 0;
		this.textResponse = true;
		this.url = url;
		this.body = null;
		this.requestType = requestType;
		this.callback = callback;
		execute();
	}

	public final void startUpload(String url, byte[] data, int requestType, IndexCallback callback) {
		this.mode = 1;
		this.url = url;
		this.body = data;
		this.requestType = requestType;
		this.callback = callback;
		execute();
	}

	public final void startMultipartUpload(String url,
			byte[] data, String filePath, int requestType, IndexCallback callback) {
		this.mode = 2;
		this.url = url;
		this.filePath = filePath;
		this.body = data;
		this.requestType = requestType;
		this.callback = callback;
		execute();
	}

	private void execute() {
		// Returns at once; the request runs on its own thread.
		new Thread(new HttpWorker(this)).start();
	}
	static String getUrl(HttpRequest request) {
		return request.url;
	}
	static IndexCallback getCallback(HttpRequest request) {
		return request.callback;
	}
	static void setUrl(HttpRequest request, String url) {
		request.url = url;
	}
	static int getRequestType(HttpRequest request) {
		return request.requestType;
	}
	/**
	 * Only space, ?, <, > and " are percent-encoded, so "a b?" gives "a%20b%3F". Every other byte
	 * becomes a String on its own with the default charset. An empty body gives "", and a null
	 * body throws NullPointerException.
	 */
	static String encodeBody(HttpRequest request, byte[] originalBody) {
		String result = "";

		for (int i = 0; i < originalBody.length; i++) {
			if (originalBody[i] == 32)
				result += "%20";
			else if (originalBody[i] == 63)
				result += "%3F";
			else if (originalBody[i] == 60)
				result += "%3C";
			else if (originalBody[i] == 62)
				result += "%3E";
			else if (originalBody[i] == 34)
				result += "%22";
			else {
				byte[] temp = new byte[1];
				temp[0] = originalBody[i];
				result += new String(temp);
			}
		}
		return result;
	}
	static int getMode(HttpRequest request) {
		return request.mode;
	}
	static boolean hasTextResponse(HttpRequest request) {
		return request.textResponse;
	}
}
