/*
 * Runnable that installs a new FileImageLoader, built from the source canvas, on the target canvas
 * and then loads the url through it. Any exception is logged at level 2 and its stack trace is
 * printed.
 */
package unnamed;

import com.velvinor.porting.FileImageLoader;
import com.velvinor.porting.Log;

final class FileWriterTask implements Runnable {

   private ImageCanvas canvas;
   private String url = null;
   private ImageCanvas source = null;

   public FileWriterTask(ImageCanvas canvas, String url, ImageCanvas source) {
      this.canvas = canvas;
      this.url = url;
      this.source = source;
   }

   public final void run() {
		try {
			ImageCanvas.setLoader(canvas, new FileImageLoader(source));
			ImageCanvas.getLoader(canvas).loadImage(url);
		} catch (Exception e) {
			Log.log(2, "EmImageCanvas create file failed.");
			e.printStackTrace();
		}
	}
}
