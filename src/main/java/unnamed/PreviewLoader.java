/*
 * Receives the back-side preview for a ListScreen. An error dismisses the dialog, clears the
 * previewing and busy flags and shows the message. Success decodes the bytes as the back image,
 * turns a portrait front image to landscape, scales the front image to the back image's size and
 * opens the preview.
 */
package unnamed;

import com.velvinor.porting.EmImage;
import com.velvinor.porting.Log;

final class PreviewLoader implements ResultListener {

  private ListScreen owner;

  PreviewLoader(ListScreen owner) {
    this.owner = owner;
  }

  public final void onText(String message) {
    Log.log(0, "preview ERROR ");
    ListScreen.dismissDialog(owner);
    ListScreen.clearPreviewing(owner, false);
    ListScreen.clearBusy(owner, false);
    ListScreen.showMessage(owner, message);
  }

  public final void onBytes(byte[] bytes) {
    Log.log(0, "preview SUCCESS ");
    owner.backImage = EmImage.fromBytes(bytes, 0, bytes.length);

    // Only portrait front images are turned. A failed turn is logged, and the unturned image is
    // still scaled.
    if (owner.frontImage.getHeight() > owner.frontImage.getWidth()) {
      try {
        EmImage image = owner.frontImage;
        int width = image.getWidth();
        int height = image.getHeight();
        // One-row buffer reused for each source row.
        int[] inputPixels = new int[width];
        int[] outputPixels = new int[width * height];

        // Rotate by a quarter turn: each source row becomes a destination column
        for (int y = 0; y < height; y++) {
          image.getRgb(inputPixels, 0, width, 0, y, width, 1);

          for (int x = 0; x < width; x++) {
            // Source pixel (x, y) lands at row x, column height-1-y of an image that is height
            // pixels wide, which is a clockwise quarter turn. In a 2 by 3 image, the top-left
            // pixel ends at the top right.
            outputPixels[height - y - 1 + x * height] = inputPixels[x];
          }
        }

        // Width and height swap: the new image is height pixels wide and width pixels tall.
        owner.frontImage = EmImage.fromRgb(outputPixels, height, width, true);
      } catch (Exception ex) {
        Log.log(0, "Failed to rotate image. ");
        ex.printStackTrace();
      }
    }

    int imageWidth = owner.backImage.getWidth();
    int imageHeight = owner.backImage.getHeight();
    // Scales the front image to the back image's pixel size so both sides match.
    owner.frontImage = ImageScaler.scaleImage(owner.frontImage, 4,
                                              imageWidth, imageHeight);
    ListScreen.setFlipped(owner, true);
    ListScreen.dismissDialog(owner);
    ListScreen.openPreview(owner);
  }
}
