package unnamed;

import com.velvinor.porting.Log;
import java.util.Vector;

/**
 * Camera app result handler.
 */
final class CameraCallback implements ResponseCallback {
    
    
    private PostcardScreen camera;
    
    
    CameraCallback(PostcardScreen camera) {
        this.camera = camera;
    }
    
    
    public final void onResult(boolean flag, int v, Object data) {
        Log.log(0, "Returned from cameraApp");
        if (flag && data != null) {
            byte[] imageBytes = (byte[])data;
            Log.log(0, "Got imageData with length: " + imageBytes.length);
            // Append the captured image to the postcard
            Vector items = PostcardScreen.getPostcard(camera).getItems();
            FileItem item = new FileItem();
            item.setBytes(imageBytes);
            item.setType(3);
            item.setMimeType("image/jpeg");
            items.addElement(item);
            PostcardScreen.refreshForm(camera);
        }
        
        // Save resolution settings
        PostcardSettings settings = PostcardSettings.getInstance();
        String res = (String)ObjectRegistry.getValue("cam-resolution");
        settings.setSetting("cam-resolution", res);
        settings.requestSync(new NullCallback(this));
        
        Form form = PostcardScreen.getForm(camera);
        form.show(PostcardScreen.getDisplay(camera));
    }
    
    
}
