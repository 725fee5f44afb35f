package unnamed;

import com.velvinor.porting.HashtableMap;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Enumeration;

public final class MultipartUpload
{
	private byte[] d = null;
	private IndexCallback cb;
	private int type;
	
	private IndexCallback defCb = new UploaderListener(this);
	
	public final void uploadFile(String url, HashtableMap param, String uploadedFileName, String uploadedFilePath, String mediaType, byte[] media, IndexCallback cb)
	{
		type = 1;
		this.cb = cb;
		d = media;
		d = buildBodyWithFile(param, uploadedFileName, uploadedFilePath, mediaType, d);
		HttpRequest httpreq = new HttpRequest();
		httpreq.startUpload(url, d, type, defCb);
	}
	
	public final void uploadForm(String url, HashtableMap param, String uploadedFileName, String uploadedFilePath, String mediaType, byte[] media, IndexCallback cb)
	{
		type = 9;
		this.cb = cb;
		d = null;
		d = buildBody(param, uploadedFileName, uploadedFilePath, mediaType);
		HttpRequest httpreq = new HttpRequest();
		httpreq.startMultipartUpload(url, d, uploadedFilePath, type, defCb);
	}
	
	public final void sendPlain(String url, IndexCallback cb)
	{
		type = 8;
		this.cb = cb;
		HttpRequest httpreq = new HttpRequest();
		httpreq.startPost(url, type, defCb);
	}
	
	public final void sendRaw(String url, IndexCallback cb)
	{
		type = 8;
		this.cb = cb;
		HttpRequest httpreq = new HttpRequest();
		httpreq.startGet(url, type, defCb);
	}
	
	private static String buildFormPart(String boundary, HashtableMap param, String uploadedFileName, String uploadedFilePath, String mediaType)
	{
		StringBuffer sb = new StringBuffer("--").append(boundary).append("\r\n");
		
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
	
	static IndexCallback getCallback(MultipartUpload m)
	{
		return m.cb;
	}
}
