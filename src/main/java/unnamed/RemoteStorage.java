/*
 * Implements Transport over HTTP GET: each operation encodes its arguments into a query string on
 * the base URL and starts a text request through HttpRequest. Before starting, each network
 * operation records an operation code, the caller's handler and the full URL in fields. A single
 * HttpSinkListener bound to this instance is passed to every request, and the static accessors at
 * the end expose that state. open and close do no I/O and answer at once, and because the fields
 * are shared, a new call overwrites the state of any outstanding request.
 */
package unnamed;

import com.velvinor.porting.Log;

public final class RemoteStorage implements Transport
{
	private ResponseCallback responseHandler;
	/**
	 * Only traverseAndSelect sets this; every other operation uses responseHandler.
	 */
	private ResultListener2 resultHandler;
	private String baseUrl = "";
	private String url = "";
	/**
	 * Operation code set before each request: 1 store, 3 load, 4 traverseAndSelect, 5 delete, 6
	 * size, 8 storeAndRetrieve.
	 */
	private int type;
	
	private IndexCallback httpListener = new HttpSinkListener(this);
	
	public RemoteStorage(String storageUrl)
	{
		// The URL builders use String.valueOf, so a null storageUrl becomes the text "null" at the
		// start of every URL.
		baseUrl = storageUrl;
	}
	
	public final void delete(String id, ResponseCallback callback)
	{
		type = 5;
		this.responseHandler = callback;
		// Yields baseUrl followed by ?action=delete&id= and the encoded id; a null id throws
		// NullPointerException at getBytes before any request starts.
		url = new StringBuffer(String.valueOf(baseUrl)).append("?action=").append("delete").append("&id=").append(urlEncode(id.getBytes())).toString();
		HttpRequest httpreq = new HttpRequest();
		httpreq.startGetText(url, type, httpListener);
	}
	
	public final void load(Setting setting, ResponseCallback callback)
	{
		type = 3;
		this.responseHandler = callback;
		url = new StringBuffer(String.valueOf(baseUrl)).append("?action=").append("load").append("&id=").append(urlEncode(setting.getId().getBytes())).toString();
		HttpRequest httpreq = new HttpRequest();
		httpreq.startGetText(url, type, httpListener);
	}
	
	public final void traverseAndSelect(Setting setting, String category, ResultListener2 callback)
	{
		type = 4;
		this.resultHandler = callback;
		String id = setting.getId();
		// The category goes in as cat ahead of id, giving baseUrl?action=load&cat=<encoded
		// category>&id=<encoded id>.
		url = new StringBuffer(String.valueOf(baseUrl)).append("?action=").append("load").append("&cat=").append(urlEncode(category.getBytes())).append("&id=").append(urlEncode(id.getBytes())).toString();
		HttpRequest httpreq = new HttpRequest();
		httpreq.startGetText(url, type, httpListener);
	}
	
	public final void size(ResponseCallback callback)
	{
		type = 6;
		this.responseHandler = callback;
		url = new StringBuffer(String.valueOf(baseUrl)).append("?action=").append("size").toString();
		HttpRequest httpreq = new HttpRequest();
		httpreq.startGetText(url, type, httpListener);
	}
	
	public final void open(ResponseCallback callback)
	{
		this.responseHandler = callback;
		// Reports success at once with code 0 and no data; no request is made.
		callback.onResult(true, 0, null);
	}
	
	public final void close(ResponseCallback callback)
	{
		this.responseHandler = callback;
		callback.onResult(true, 0, null);
	}
	
	public final void store(Setting setting, byte[] dataToSend, ResponseCallback callback)
	{
		type = 1;
		this.responseHandler = callback;
		String id = setting.getId();
		String key = setting.getKey();
		// The payload is URL-encoded into the query string as the data parameter rather than sent
		// as a request body.
		url = new StringBuffer(String.valueOf(baseUrl)).append("?action=").append("store").append("&id=").append(urlEncode(id.getBytes())).append("&name=").append(urlEncode(key.getBytes())).append("&data=").append(urlEncode(dataToSend)).toString();
		HttpRequest httpreq = new HttpRequest();
		httpreq.startGetText(url, type, httpListener);
	}
	
	public final void storeAndRetrieve(Setting setting, byte[] dataToSend, ResponseCallback callback)
	{
		type = 8;
		this.responseHandler = callback;
		String id = setting.getId();
		String key = setting.getKey();
		
		// Builds exactly the same URL as store; only the type code 8 differs.
		url = new StringBuffer(String.valueOf(baseUrl)).append("?action=").append("store").append("&id=").append(urlEncode(id.getBytes())).append("&name=").append(urlEncode(key.getBytes())).append("&data=").append(urlEncode(dataToSend)).toString();
		HttpRequest httpreq = new HttpRequest();
		httpreq.startGetText(url, type, httpListener);
	}
	
	/**
	 * Turns the bytes into a String with the platform default charset, logs it, and encodes it
	 * with UrlEncoder.encode. If encoding throws, the error is logged and the unencoded text is
	 * returned.
	 */
	private static String urlEncode(byte[] bytes)
	{
		String retval = new String(bytes);
		Log.log(1,  new StringBuffer("SinkThread parameter to escape: ").append(retval).toString());
		try
		{
			retval = UrlEncoder.encode(retval, "\u00e5\u00e4\u00f6\u00c5\u00c4\u00d6");
		}
		catch(Exception e)
		{
			Log.log(2,  new StringBuffer("url encoding error :").append(e.getMessage()).toString());
		}
		
		return retval;
	}
	
	/**
	 * Package-level accessors that read this instance's per-request state from outside the class.
	 */
	static ResponseCallback getResponseHandler(RemoteStorage r)
	{
		return r.responseHandler;
	}
	
	static ResultListener2 getResultHandler(RemoteStorage r)
	{
		return r.resultHandler;
	}
	
	static String getUrl(RemoteStorage r)
	{
		return r.url;
	}
	
	static int getType(RemoteStorage r)
	{
		return r.type;
	}
}
