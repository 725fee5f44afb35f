package unnamed;

import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;

import com.velvinor.porting.Log;

final class FileUploadTask implements Runnable
{
    private HttpWorker uploader;

    FileUploadTask(HttpWorker uploader)
    {
        this.uploader = uploader;
    }

    public final void run()
    {
        try
        {
            FileConnection connection = (FileConnection) Connector.open((new StringBuffer("file://")).append(this.uploader.owner.filePath).toString());
            InputStream inputstream = connection.openInputStream();
            int total = (int) connection.fileSize();
            int sent = 0;
            int read = 0;
            if(total > 0)
            {
                while(sent < total && read != -1)
                {
                    int chunk;
                    if((chunk = total - sent) > 153600)
                        chunk = 153600;
                    int filled = 0;
                    byte[] bytes = new byte[chunk];
                    // Read until the chunk is full or the stream ends
                    for(; filled != chunk && (read = inputstream.read(bytes, filled, chunk - filled)) != -1; filled += read)
                        ;
                    sent += filled;
                    HttpWorker.getOutputStream(this.uploader).write(bytes, 0, filled);
                    HttpRequest.getCallback(this.uploader.owner).onProgress((int) ((long) sent * 100 / total));
                }
            }
            inputstream.close();
            connection.close();
        }
        catch(Exception e)
        {
            Log.logException("EmHttpAccessImpl postFileContent", e);
            Log.log(1, (new StringBuffer("Exception: FileAction.getImage:")).append(e.toString()).toString());
        }
        HttpWorker.markFinished(this.uploader, true);
    }
}
