/*
 * Handles the camera's return. On success with data, the bytes become a JPEG FileItem that is
 * appended to the screen's postcard items, and the form is refreshed. Whether or not an image
 * arrived, the current "cam-resolution" registry value is copied into the postcard settings, a
 * sync is requested, and the postcard form is shown again.
 */
package unnamed;

import com.velvinor.porting.Log;
import java.util.Vector;

/**
 * Camera app result handler.
 */
final class CameraCallback implements ResponseCallback {
    
    
    private PostcardScreen screen;
    
    
    CameraCallback(PostcardScreen screen) {
        this.screen = screen;
    }
    
    
    public final void onResult(boolean success, int code, Object data) {
        Log.log(0, "Returned from cameraApp");
        if (success && data != null) {
            // data must be a byte array here; any other type fails the cast.
            byte[] imageBytes = (byte[])data;
            Log.log(0, "Got imageData with length: " + imageBytes.length);
            // Append the captured image to the postcard
            Vector items = PostcardScreen.getPostcard(screen).getItems();
            FileItem item = new FileItem();
            item.setBytes(imageBytes);
            item.setType(3);
            item.setMimeType("image/jpeg");
            items.addElement(item);
            PostcardScreen.refreshForm(screen);
        }
        
        // Save resolution settings
        PostcardSettings settings = PostcardSettings.getInstance();
        // Runs even when no image came back, so the stored resolution follows the registry value
        // either way.
        String resolution = (String)ObjectRegistry.getValue("cam-resolution");
        settings.setSetting("cam-resolution", resolution);
        settings.requestSync(new NullCallback(this));
        
        Form form = PostcardScreen.getForm(screen);
        form.show(PostcardScreen.getDisplay(screen));
    }
    
    
}
