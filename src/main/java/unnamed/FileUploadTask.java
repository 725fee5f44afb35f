/*
 * Copies the file at the owner's filePath into the worker's output stream in chunks and reports
 * percent progress to the request callback after each chunk. Errors are logged, and after the copy
 * or a logged exception the worker is marked finished with true.
 */
package unnamed;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import com.velvinor.porting.Log;

final class FileUploadTask implements Runnable
{
    private HttpWorker worker;

    FileUploadTask(HttpWorker worker)
    {
        this.worker = worker;
    }

    public final void run()
    {
        try
        {
            FileConnection connection = (FileConnection) Connector.open((new StringBuffer("file://")).append(this.worker.owner.filePath).toString());
            InputStream input = connection.openInputStream();
            int total = (int) connection.fileSize();
            int sent = 0;
            int read = 0;
            if(total > 0)
            {
                while(sent < total && read != -1)
                {
                    int chunk;
                    // Chunks are capped at 153600 bytes, so a 400000-byte file goes out as 153600,
                    // 153600 and 92800 bytes.
                    if((chunk = total - sent) > 153600)
                        chunk = 153600;
                    int filled = 0;
                    byte[] bytes = new byte[chunk];
                    // Read until the chunk is full or the stream ends
                    for(; filled != chunk && (read = input.read(bytes, filled, chunk - filled)) != -1; filled += read)
                        ;
                    // Only the bytes actually filled are counted and written. A stream that ends
                    // early gives a short chunk, and read == -1 then ends the outer loop.
                    sent += filled;
                    HttpWorker.getOutputStream(this.worker).write(bytes, 0, filled);
                    // The long arithmetic keeps sent * 100 from overflowing int; with the
                    // 400000-byte example the progress reads 38, 76, then 100.
                    HttpRequest.getCallback(this.worker.owner).onProgress((int) ((long) sent * 100 / total));
                }
            }
            input.close();
            connection.close();
        }
        catch(Exception e)
        {
            Log.logException("EmHttpAccessImpl postFileContent", e);
            Log.log(1, (new StringBuffer("Exception: FileAction.getImage:")).append(e.toString()).toString());
        }
        HttpWorker.markFinished(this.worker, true);
    }
}
