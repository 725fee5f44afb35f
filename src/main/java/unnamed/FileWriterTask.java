package unnamed;

import com.velvinor.porting.FileImageLoader;
import com.velvinor.porting.Log;

final class FileWriterTask implements Runnable {

   private ImageCanvas canvas;
   private String data = null;
   private ImageCanvas source = null;

   public FileWriterTask(ImageCanvas canvas, String data, ImageCanvas source) {
      this.canvas = canvas;
      this.data = data;
      this.source = source;
   }

   public final void run() {
		try {
			ImageCanvas.setLoader(canvas, new FileImageLoader(source));
			ImageCanvas.getLoader(canvas).loadImage(data);
		} catch (Exception e) {
			Log.log(2, "EmImageCanvas create file failed.");
			e.printStackTrace();
		}
	}
}
