/*
 * Gives a fresh PreviewCanvas as the default listener, and a default image loaded on first use and
 * then cached; a failed load prints the error, returns null and is tried again on the next call.
 */
package unnamed;

import com.velvinor.porting.EmImage;
import java.io.IOException;

public final class Styles {
    private static EmImage image;

    public static CanvasListener getDefault() {
        return new PreviewCanvas();
    }

    public static EmImage defaultImage() {
        if (image == null) {
            try {
                image = EmImage.fromResource("/res/velvinor.PNG");
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return image;
    }
}
