/*
 * Builds multipart form-data request bodies and starts HTTP transfers through HttpRequest. Each
 * public entry point first stores the caller's callback and a request-type code in fields. It then
 * starts the request, handing over the single UploaderListener bound to this instance. Only one
 * callback is held, so starting a new request replaces the callback of any request still pending.
 */
package unnamed;

import com.velvinor.porting.HashtableMap;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;

public final class MultipartUpload
{
	private byte[] body = null;
	private IndexCallback callback;
	private int requestType;
	
	/**
	 * Created once per instance and passed to every request started here.
	 */
	private IndexCallback listener = new UploaderListener(this);
	
	public final void uploadFile(String url, HashtableMap param, String uploadedFileName, String uploadedFilePath, String mediaType, byte[] media, IndexCallback callback)
	{
		requestType = 1;
		this.callback = callback;
		body = media;
		// The media bytes are placed between the form headers and the closing boundary. If
		// building fails, body is null and that null is still passed to startUpload.
		body = buildBodyWithFile(param, uploadedFileName, uploadedFilePath, mediaType, body);
		HttpRequest httpreq = new HttpRequest();
		httpreq.startUpload(url, body, requestType, listener);
	}
	
	public final void uploadFromPath(String url, HashtableMap param, String uploadedFileName, String uploadedFilePath, String mediaType, byte[] media, IndexCallback callback)
	{
		requestType = 9;
		this.callback = callback;
		body = null;
		// Only the form headers are built here, with no file bytes and no closing boundary;
		// startMultipartUpload is also given the file path.
		body = buildBody(param, uploadedFileName, uploadedFilePath, mediaType);
		HttpRequest httpreq = new HttpRequest();
		httpreq.startMultipartUpload(url, body, uploadedFilePath, requestType, listener);
	}
	
	public final void requestText(String url, IndexCallback callback)
	{
		requestType = 8;
		this.callback = callback;
		HttpRequest httpreq = new HttpRequest();
		httpreq.startGetText(url, requestType, listener);
	}
	
	public final void requestBytes(String url, IndexCallback callback)
	{
		requestType = 8;
		this.callback = callback;
		HttpRequest httpreq = new HttpRequest();
		httpreq.startGet(url, requestType, listener);
	}
	
	/**
	 * Each param entry becomes a text part followed by the next boundary delimiter. The string
	 * ends with the file part's headers and a blank line, so raw file bytes can follow directly.
	 * For example, with param {a=1} and boundary B the output is --B, the name=a header, a blank
	 * line, 1, --B, then the file disposition and Content-Type headers and a blank line. Every
	 * value must be a String or the cast throws ClassCastException.
	 */
	private static String buildFormPart(String boundary, HashtableMap param, String uploadedFileName, String uploadedFilePath, String mediaType)
	{
		StringBuffer sb = new StringBuffer("--").append(boundary).append("\r\n");
		
		// Parts appear in whatever order the map's keys enumerate.
		Enumeration keys = param.keys();
		while(keys.hasMoreElements())
		{
			String key = (String)keys.nextElement();
			String paramValue = (String)param.get(key);
			
			sb.append("Content-Disposition: form-data; name=\"").append(key).append("\"\r\n").append("\r\n").append(paramValue).append("\r\n").append("--").append(boundary).append("\r\n");
		}
		
		sb.append("Content-Disposition: form-data; name=\"").append(uploadedFileName).append("\"; ").append("filename=\"").append(uploadedFilePath).append("\"\r\n").append("Content-Type: ").append(mediaType).append("\r\n\r\n");
		return sb.toString();
	}
	
	private byte[] buildBodyWithFile(HashtableMap param, String uploadedFileName, String uploadedFilePath, String mediaType, byte[] media)
	{
		byte[] retval = null;
		String boundary = "----------V2ymHFg03ehbqgZCaKO6jy";
		String formPart = buildFormPart(boundary, param, uploadedFileName, uploadedFilePath, mediaType);
		// The leading CRLF ends the file content, and the delimiter with a trailing -- marks the
		// last part of the body.
		String endPart = "\r\n--" + "----------V2ymHFg03ehbqgZCaKO6jy" + "--\r\n";
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try
		{
			baos.write(formPart.getBytes());
			baos.write(media);
			baos.write(endPart.getBytes());
			retval = baos.toByteArray();
			baos.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
		return retval;
	}
	
	private byte[] buildBody(HashtableMap param, String uploadedFileName, String uploadedFilePath, String mediaType)
	{
		byte[] retval = null;
		String boundary = "----------V2ymHFg03ehbqgZCaKO6jy";
		String formPart = buildFormPart(boundary, param, uploadedFileName, uploadedFilePath, mediaType);
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try
		{
			baos.write(formPart.getBytes());
			retval = baos.toByteArray();
			baos.close();
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
		return retval;
	}
	
	/**
	 * Package-level accessor for the private callback field.
	 */
	static IndexCallback getCallback(MultipartUpload m)
	{
		return m.callback;
	}
}
