package unnamed;

public final class HttpRequest {
	// To save the url used for a get or post.
	private String url;
	// Same for the request body
	byte[] body = null;
	// Same for the timeout
	private int timeout;
	// Same for the mode
	private int mode;
	// Set to true if the last request was a post.
	private boolean post = false;
	// The callback for the listener
	private IndexCallback callback;
	// The content type for multi-part post requests.
	String contentType;


	public final void startGet(String url, int timeout, IndexCallback callback) {
		this.mode = 0;
		this.post = false;
		this.url = url;
		this.body = null;
		this.timeout = timeout;
		this.callback = callback;
		execute();
	}

	public final void startPost(String url, int timeout, IndexCallback callback) {
		this.mode = 0;
		this.post = true;
		this.url = url;
		this.body = null;
		this.timeout = timeout;
		this.callback = callback;
		execute();
	}

	public final void startUpload(String url, byte[] data, int timeout, IndexCallback callback) {
		this.mode = 1;
		this.url = url;
		this.body = data;
		this.timeout = timeout;
		this.callback = callback;
		execute();
	}

	public final void startMultipartUpload(String url,
			byte[] data, String contentType, int timeout, IndexCallback callback) {
		this.mode = 2;
		this.url = url;
		this.contentType = contentType;
		this.body = data;
		this.timeout = timeout;
		this.callback = callback;
		execute();
	}

	private void execute() {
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
	static int getTimeout(HttpRequest request) {
		return request.timeout;
	}
	static String encodeBody(HttpRequest request, byte[] originalBody) {
		String result = "", s = "";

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
				s = new String(temp);
				result += s;
			}
		}
		return result;
	}
	static int getMode(HttpRequest request) {
		return request.mode;
	}
	static boolean isPost(HttpRequest request) {
		return request.post;
	}
}
