package unnamed;

import com.velvinor.porting.EmImage;

public final class Styles {
    private static EmImage image;

    public static CanvasListener getDefault() {
        return new PreviewCanvas();
    }

    public static EmImage defaultImage() {
        if (image == null) {
            try {
                image = EmImage.fromResource("/res/velvinor.PNG");
            } catch (Exception e) {
                image = EmImage.createBlank(1, 1);
            }
        }
        return image;
    }
}
