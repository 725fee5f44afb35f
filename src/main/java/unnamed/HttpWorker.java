/*
 * Performs one HTTP exchange for its owning HttpRequest. run picks GET when the owner's mode is 0
 * and POST otherwise, reads the whole response body, and hands it to the owner's callback as
 * parsed text or as raw bytes. doGet and doPost open the connection, set headers through configure
 * and check the status code; on failure they report to the callback themselves and return false,
 * so run skips reading. In mode 2 a FileUploadTask thread writes the file through the shared
 * outputStream while this thread waits for markFinished. closeStreams runs in run's finally block
 * and releases the input stream, output stream and connection.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.Connector;
import javax.microedition.io.ContentConnection;
import javax.microedition.io.HttpConnection;
import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;

import com.velvinor.porting.FileSizer;
import com.velvinor.porting.Log;

final class HttpWorker implements Runnable {
	private HttpConnection connection = null;
	private OutputStream outputStream = null;
	private InputStream inputStream = null;
	private int responseCode;
	private String responseText = null;
	private Connection connectionBase = null;
	/**
	 * Written by the upload thread through markFinished and polled by runAndWait on this thread;
	 * volatile so the polling loop sees the change.
	 */
	private volatile boolean finished;

	final HttpRequest owner;

	HttpWorker(HttpRequest request) {
		super();
		this.owner = request;
		finished = false;
		connectionBase = null;
		connection = null;
		outputStream = null;
		responseText = null;
		inputStream = null;
	}
	
	/**
	 * Gives the upload task the request stream that doPost has already opened, so file bytes land
	 * between the prefix body and the closing boundary.
	 */
	static OutputStream getOutputStream(HttpWorker httpWorker) {
		return httpWorker.outputStream;
	}
	
	/**
	 * Ends runAndWait's loop; the boolean argument is not read.
	 */
	static void markFinished(HttpWorker httpWorker, boolean b) {
		httpWorker.finished = true;
	}
	
	public void run() {
		byte[] bytes;
		boolean communicateOK = false;
		
		// Mode 0 means GET; every other mode, including the file upload mode 2, goes through
		// doPost.
		if (HttpRequest.getMode(owner) == 0) {
			communicateOK = doGet();
		} else {
			communicateOK = doPost();
		}

    try {
      // When false, doGet or doPost has already called the callback, so nothing more is reported
      // here, but finally still closes whatever was opened.
      if (communicateOK) {
        bytes = null;
        inputStream = ((InputConnection)connection).openInputStream();
        // getLength returns a long, narrowed to int here; it is -1 when the server sent no length.
        int len = (int)((ContentConnection)connection).getLength();
        
        Log.log(1, "Http characterencoding: " + ((ContentConnection)connection).getEncoding());
        Log.log(1, "len: " + len);
        if (len < 0) {
          // no length given (-1): read to the end of the stream
          len = Integer.MAX_VALUE;
        }
        // A length of 0 leaves bytes null, so the callback receives null as the text or as the
        // byte result.
        if (len > 0) {
          int actual = 0;
          int bytesread = 0;
          ByteArrayOutputStream received = new ByteArrayOutputStream();
          // The buffer is capped at 4096 bytes; for len 10000 the reads ask for 4096, 4096, then
          // 1808, because the second min never asks past len.
          byte[] chunk = new byte [Math.min(len, 4096)];

          // while # bytes read haven't hit total file length and
          // the InputStream function (read) hasn't returned the
          // value -1 indicating end of stream
          while ((actual < len)
              && ((bytesread = inputStream.read(chunk, 0, Math.min(chunk.length, len - actual))) != -1)) {
            // append amount actually read to the received data,
            // function returns # bytes read
            received.write(chunk, 0, bytesread);
            actual += bytesread;
          }
          // With an unknown length the loop stops only at end of stream, since actual never
          // reaches Integer.MAX_VALUE in practice.
          bytes = received.toByteArray();
        }

        if (HttpRequest.hasTextResponse(owner)) {
          if (bytes != null) {
            // new String(bytes) decodes with the platform default charset; the encoding logged
            // above is not applied.
            responseText = ResponseParser.parse(new String(bytes));
            Log.log(1, "Result: " + responseText);
          }
          HttpRequest.getCallback(owner).onResult(true, HttpRequest.getRequestType(owner), responseText);
        } else {
          HttpRequest.getCallback(owner).onResult(true, HttpRequest.getRequestType(owner), bytes);
        }
      }
    } catch (Exception ex) {
      Log.logException("EmHttpAccessImpl communicate", ex);
      Log.log(1, "Http communicate: EXCEPTION:" + ex.getMessage());
      ex.printStackTrace();
      // Exceptions are reported with request type 0 rather than the owner's request type.
      HttpRequest.getCallback(owner).onResult(false, 0, "HTTP Exception: " + ex.getMessage());
    } finally {
      closeStreams();
    }
	}

	private boolean doGet() {
		try {
			Log.log(1, "HttpThread GET httpUrl: " + HttpRequest.getUrl(owner));

			connectionBase = Connector.open(HttpRequest.getUrl(owner));
			if (connectionBase instanceof HttpConnection) {
				connection = (HttpConnection)connectionBase;
			} else {
				HttpRequest.getCallback(owner).onResult(false, 0, "Connection not an HTTP connection");
				return false;
			}

			configure(connection, false, 0);

			responseCode = connection.getResponseCode();
			// On 301 the Location header becomes the new URL. If it contains ".asp?", ".php?" or
			// ".aspx?" (tested in that order), the part after the marker is re-encoded; for
			// example ".../a.php?x=1" becomes ".../a.php?" plus encodeBody("x=1"). Without a
			// marker the redirect is reported as a failure.
			if (responseCode == HttpConnection.HTTP_MOVED_PERM) {
				String location = connection.getHeaderField("Location");
				HttpRequest.setUrl(owner, location);

				{
					int ix = -1;
					String ext = null;

					if (HttpRequest.getUrl(owner) != null && HttpRequest.getUrl(owner).indexOf(".asp?") != -1) {
						ix = HttpRequest.getUrl(owner).indexOf(".asp?");
						ext = ".asp?";
					} else if (HttpRequest.getUrl(owner) != null && HttpRequest.getUrl(owner).indexOf(".php?") != -1) {
						ix = HttpRequest.getUrl(owner).indexOf(".php?");
						ext = ".php?";
					} else if (HttpRequest.getUrl(owner) != null && HttpRequest.getUrl(owner).indexOf(".aspx?") != -1) {
						ix = HttpRequest.getUrl(owner).indexOf(".aspx?");
						ext = ".aspx?";
					}
					if (ix != -1) {
						String relative = HttpRequest.getUrl(owner).substring(ix + ext.length());
						byte[] content = relative.getBytes();
						relative = HttpRequest.encodeBody(owner, content);
						String newLoc = HttpRequest.getUrl(owner).substring(0, ix + ext.length());
						String urlEnd = newLoc + relative;
						HttpRequest.setUrl(owner, urlEnd);
						connection.close();
						// Retries with the rewritten URL on a freshly opened connection; the
						// result of the retry is returned as this call's result.
						return doGet();
					} else {
						Log.log(1, "rc: " + responseCode);
						HttpRequest.getCallback(owner).onResult(false, HttpRequest.getRequestType(owner), "HTTP response code: " + responseCode);

						return false;
					}
				}
			} else if (responseCode == 501) {
				Log.log(1, "Service not activated rc: " + responseCode);
				// A 501 status gets its own message id instead of the generic response-code text.
				HttpRequest.getCallback(owner).onResult(false, HttpRequest.getRequestType(owner), ButtonIds.SERVICE_NOT_ACTIVATED);
				return false;
			} else if (responseCode != HttpConnection.HTTP_OK) {
				Log.log(1, "rc: " + responseCode);
				HttpRequest.getCallback(owner)
						.onResult(false, HttpRequest.getRequestType(owner), "HTTP response code: " + responseCode);
				return false;
			}
		} catch (Exception ex) {
			Log.logException("EmHttpAccessImpl setupConnectionAndGet", ex);
			Log.log(1, "Http communicate: EXCEPTION:" + ex.getMessage());

			ex.printStackTrace();
			HttpRequest.getCallback(owner).onResult(false, 0, "HTTP Exception: " + ex.getMessage());
			return false;
		}

		Log.log(1, "HTTP response code ok");
		return true;
	}

	private boolean doPost() {
		try {
			Log.log(1, "HttpThread POST httpUrl: " + HttpRequest.getUrl(owner));

			connectionBase = Connector.open(HttpRequest.getUrl(owner));
			if (connectionBase instanceof HttpConnection) {
				connection = (HttpConnection)connectionBase;
			} else {
				HttpRequest.getCallback(owner).onResult(false, 0, "Connection not an HTTP connection");
				return false;
			}

			if (HttpRequest.getMode(owner) == 2) {
				int fileSize = FileSizer.getSize("file://" + owner.filePath);
				String ending = "\r\n------------V2ymHFg03ehbqgZCaKO6jy--\r\n";
				int contentLength;
				// Content-Length is sent before any data, so it must equal the prefix body, the
				// file and the closing boundary together; a 200-byte body and a 5000-byte file
				// give 5200 plus the ending's byte count.
				contentLength = fileSize + owner.body.length + ending.getBytes().length;

				// Headers must be set before openOutputStream, because once the stream is open the
				// request can no longer be configured.
				configure(connection, true, contentLength);
				outputStream = ((OutputConnection)connection).openOutputStream();
				outputStream.write(owner.body);
				// Blocks until the upload thread has written the file and called markFinished;
				// only then is the closing boundary appended.
				runAndWait();
				outputStream.write(ending.getBytes());
			} else {
				configure(connection, true, owner.body.length);
				outputStream = ((OutputConnection)connection).openOutputStream();
				outputStream.write(owner.body);
			}
			outputStream.flush();
			// getResponseCode finishes sending the request and reads the status line.
			responseCode = connection.getResponseCode();

			if (responseCode == 501) {
				Log.log(1, "Service not activated rc: " + responseCode);
				HttpRequest.getCallback(owner).onResult(false, HttpRequest.getRequestType(owner), ButtonIds.SERVICE_NOT_ACTIVATED);
				return false;
			} else if (responseCode != HttpConnection.HTTP_OK) {
				Log.log(1, "rc: " + responseCode);
				HttpRequest.getCallback(owner)
						.onResult(false, HttpRequest.getRequestType(owner), "HTTP response code: " + responseCode);
				return false;
			}
		} catch (Exception ex) {
			Log.logException("EmHttpAccessImpl setupConnectionAndPost", ex);
			Log.log(1, "Http communicate: EXCEPTION:" + ex.getMessage());
			ex.printStackTrace();
			HttpRequest.getCallback(owner).onResult(false, 0, "HTTP Exception: " + ex.getMessage());
			return false;
		}
		Log.log(1, "HTTP response code ok");
		return true;
	}

	/**
	 * Every request sends the same User-Agent. Every POST, not only file uploads, declares the
	 * multipart content type whose boundary token the mode 2 ending closes.
	 */
	private static void configure(HttpConnection cn, boolean isPost, int length) throws IOException {
		// GET, POST common
		cn.setRequestProperty("User-Agent", "MobileMIDlet");

		if (isPost) {
			// POST only
			cn.setRequestMethod(HttpConnection.POST);
			cn.setRequestProperty("Content-Type", "multipart/form-data; boundary=----------V2ymHFg03ehbqgZCaKO6jy");
			cn.setRequestProperty("Content-Language", "en-US");
			cn.setRequestProperty("Accept", "application/octet-stream");
			cn.setRequestProperty("Content-Length", Integer.toString(length));
		} else {
			cn.setRequestMethod(HttpConnection.GET);
		}
	}

	/**
	 * Returns only after markFinished has run on the worker; until then this thread keeps
	 * yielding.
	 */
	private void runAndWait() {
		Thread fileUploader = new Thread(new FileUploadTask(this));
		fileUploader.start();
		while (!finished) {
			Thread.yield();
		}
	}

	/**
	 * Each resource is closed in its own try block, so a failure on one still lets the others
	 * close; the fields keep their references afterwards.
	 */
	private void closeStreams() {
		if (inputStream != null) {
			try {
				inputStream.close();
			} catch (IOException ex) {
				Log.logException("EmHttpAccessImpl tearDown inputStream", ex);
			}
		}
		if (outputStream != null) {
			try {
				outputStream.close();
			} catch (IOException ex) {
				Log.logException("EmHttpAccessImpl tearDown outputStream", ex);
			}
		}
		if (connection != null) {
			try {
				connection.close();
			} catch (IOException ex) {
				Log.logException("EmHttpAccessImpl tearDown httpConnection", ex);
			}
		}
	}
}
