/*
 * Resizes images by nearest-neighbour sampling, drawing each target pixel through a one-pixel clip
 * that shifts the source image into place. scaleImage turns the preferred size into percentages of
 * the original, with -1 meaning no preference for that side. It then picks a target width
 * according to the mode. Modes 0 to 3 scale to that width and keep the aspect ratio, while mode 4
 * stretches to the exact size.
 */
package unnamed;

import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.EmImage;
import com.velvinor.porting.Log;

public final class ImageScaler {
    public static EmImage scaleImage(EmImage source, int mode, int prefW, int prefH) {
        EmImage out = source;

        if (source != null) {
            int percentH = 0;
            int percentW = 0;
            int newWidth = prefW;
            int originalHeight = source.getHeight();
            int originalWidth = source.getWidth();

            // Percentages are truncated: a 50-pixel preference for a 120-pixel height gives 41.
            if (prefH != -1)
                percentH = (int) ((float) prefH * 100.0 / (float) originalHeight);

            if (prefW != -1)
                percentW = (int) (prefW * 100.0F / originalWidth);

            // With no usable preference on either side, including requests under 1% of the
            // original, the source is returned as is.
            if (percentW == 0 && percentH == 0)
                return out;

            // Mode 1 only shrinks, and only when both sides are under 100%. It follows the smaller
            // percentage: a 200x100 source with preference 100x20 (50% and 20%) becomes 40x20.
            if (mode == 1) {
                if (percentW < 100 && percentH < 100)
                    if (prefW == -1 || prefH != -1 && percentH < percentW)
                        out = scaleToWidth(source, (int) ((float) originalWidth * prefH / originalHeight));
                    else
                        out = scaleToWidth(source, newWidth);
            } else if (mode == 2) {
                // When both sides shrink, mode 2 follows the larger percentage, so the result
                // covers the box: 200x100 into 100x20 becomes 100x50.
                if (percentW < 100 && percentH < 100) {
                    if (percentW < percentH)
                        out = scaleToWidth(source, (int) ((float) prefH * originalWidth / originalHeight));
                    else
                        out = scaleToWidth(source, newWidth);
                } else if (percentW > 100 || percentH > 100) {
                    // Width is derived from prefH when no width was requested, or when the width
                    // grows more and the request is taller than wide. Every other case keeps
                    // prefW, which newWidth already holds.
                    if (prefW == -1 || percentW > percentH && prefH > prefW)
                        newWidth = (int) ((float) prefH * originalWidth / originalHeight);
                    else if (prefW > prefH)
                        newWidth = prefW;
                    out = scaleToWidth(source, newWidth);
                }
            } else if (mode == 3) {
                // Mode 3 acts only when a side exceeds 100%, and follows the larger percentage;
                // requests at or below the original size leave the image untouched.
                if (percentW > 100 || percentH > 100) {
                    if (percentW < percentH)
                        newWidth = (int) ((float) prefH * originalWidth / originalHeight);
                    out = scaleToWidth(source, newWidth);
                }
            } else if (mode == 0) {
                // Once past the early return, mode 0 always rescales, following the smaller
                // percentage so the image fits inside the requested box.
                if (prefW == -1 || prefH != -1 && percentW > percentH)
                    newWidth = (int) ((float) prefH * originalWidth / originalHeight);
                out = scaleToWidth(source, newWidth);
            } else if (mode == 4) {
                out = createThumbnail(source, prefW, prefH);
            }
        }

        return out;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    // Scales to the given width, keeping the aspect ratio
    private static EmImage scaleToWidth(EmImage source, int prefWidth) {
        int old_w = source.getWidth();
        int old_h = source.getHeight();
        Log.log(0, "EmImageUtil createThumbnail: prefferedWidth: " + prefWidth);
        // Height follows the aspect ratio: a 200x100 source at width 50 becomes 50x25.
        int prefHeight = (int) ((float) prefWidth * old_h / old_w);
        EmImage target = EmImage.createBlank(prefWidth, prefHeight);
        EmGraphics copyGr = target.getGraphics();

        for (int y = 0; y < prefHeight; y++)
            for (int x = 0; x < prefWidth; x++) {
                // Target pixel x reads source column x*old_w/prefWidth, truncated, and rows are
                // mapped the same way.
                int newX = (int) ((float) x * old_w / prefWidth);
                int newY = (int) ((float) y * old_h / prefHeight);
                copyGr.setClip(x, y, 1, 1);
                // Drawing the whole source shifted by (x-newX, y-newY) inside a one-pixel clip
                // copies exactly source pixel (newX, newY) to (x, y).
                copyGr.drawImage(source, x - newX, y - newY, EmGraphics.TOP | EmGraphics.LEFT);
            }

        return EmImage.copy(target);
    }

    // Scales to exactly the given size
    private static EmImage createThumbnail(EmImage source, int prefWidth, int prefHeight) {
        int old_w = source.getWidth();
        int old_h = source.getHeight();
        Log.log(0, "EmImageUtil createThumbnail: prefferedWidth: " + prefWidth);
        Log.log(0, "EmImageUtil createThumbnail: prefferedHeight: " + prefHeight);
        // Uses the same sampling as scaleToWidth, but each axis has its own ratio, so the aspect
        // ratio is not kept.
        EmImage target = EmImage.createBlank(prefWidth, prefHeight);
        EmGraphics copyGr = target.getGraphics();

        for (int y = 0; y < prefHeight; y++)
            for (int x = 0; x < prefWidth; x++) {
                int newX = (int) ((float) x * old_w / prefWidth);
                int newY = (int) ((float) y * old_h / prefHeight);
                copyGr.setClip(x, y, 1, 1);
                copyGr.drawImage(source, x - newX, y - newY, EmGraphics.TOP | EmGraphics.LEFT);
            }

        return EmImage.copy(target);
    }
}
