package unnamed;

import com.velvinor.porting.Log;

public final class RemoteStorage implements Transport
{
	private ResponseCallback cb;
	private ResultListener2 cb2;
	private String baseUrl = "";
	private String url = "";
	private int type;
	
	private IndexCallback callback = new HttpSinkListener(this);
	
	public RemoteStorage(String storageUrl)
	{
		baseUrl = storageUrl;
	}
	
	public final void delete(String id, ResponseCallback cb)
	{
		type = 5;
		this.cb = cb;
		url = new StringBuffer(String.valueOf(baseUrl)).append("?action=").append("delete").append("&id=").append(urlEncode(id.getBytes())).toString();
		HttpRequest httpreq = new HttpRequest();
		httpreq.startPost(url, type, callback);
	}
	
	public final void load(Setting s, ResponseCallback cb)
	{
		type = 3;
		this.cb = cb;
		url = new StringBuffer(String.valueOf(baseUrl)).append("?action=").append("load").append("&id=").append(urlEncode(s.getDefaultValue().getBytes())).toString();
		HttpRequest httpreq = new HttpRequest();
		httpreq.startPost(url, type, callback);
	}
	
	public final void traverseAndSelect(Setting s, String contentType, ResultListener2 cb2)
	{
		type = 4;
		this.cb2 = cb2;
		String id = s.getDefaultValue();
		url = new StringBuffer(String.valueOf(baseUrl)).append("?action=").append("load").append("&cat=").append(urlEncode(contentType.getBytes())).append("&id=").append(urlEncode(id.getBytes())).toString();
		HttpRequest httpreq = new HttpRequest();
		httpreq.startPost(url, type, callback);
	}
	
	public final void size(ResponseCallback cb)
	{
		type = 6;
		this.cb = cb;
		url = new StringBuffer(String.valueOf(baseUrl)).append("?action=").append("size").toString();
		HttpRequest httpreq = new HttpRequest();
		httpreq.startPost(url, type, callback);
	}
	
	public final void open(ResponseCallback cb)
	{
		this.cb = cb;
		cb.onResult(true, 0, null);
	}
	
	public final void close(ResponseCallback cb)
	{
		this.cb = cb;
		cb.onResult(true, 0, null);
	}
	
	public final void store(Setting s, byte[] dataToSend, ResponseCallback cb)
	{
		type = 1;
		this.cb = cb;
		String id = s.getDefaultValue();
		String key = s.getKey();
		url = new StringBuffer(String.valueOf(baseUrl)).append("?action=").append("store").append("&id=").append(urlEncode(id.getBytes())).append("&name=").append(urlEncode(key.getBytes())).append("&data=").append(urlEncode(dataToSend)).toString();
		HttpRequest httpreq = new HttpRequest();
		httpreq.startPost(url, type, callback);
	}
	
	public final void storeAndRetrieve(Setting s, byte[] dataToSend, ResponseCallback cb)
	{
		type = 8;
		this.cb = cb;
		String id = s.getDefaultValue();
		String key = s.getKey();
		
		url = new StringBuffer(String.valueOf(baseUrl)).append("?action=").append("store").append("&id=").append(urlEncode(id.getBytes())).append("&name=").append(urlEncode(key.getBytes())).append("&data=").append(urlEncode(dataToSend)).toString();
		HttpRequest httpreq = new HttpRequest();
		httpreq.startPost(url, type, callback);
	}
	
	private static String urlEncode(byte[] b)
	{
		String retval = new String(b);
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
	
	static ResponseCallback getResponseHandler(RemoteStorage r)
	{
		return r.cb;
	}
	
	static ResultListener2 getResultHandler(RemoteStorage r)
	{
		return r.cb2;
	}
	
	static String getActionCode(RemoteStorage r)
	{
		return r.url;
	}
	
	static int getType(RemoteStorage r)
	{
		return r.type;
	}
}
