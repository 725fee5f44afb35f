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
    ListScreen.clearLoading(owner, false);
    ListScreen.clearBusy(owner, false);
    ListScreen.showMessage(owner, message);
  }

  public final void onBytes(byte[] bytes) {
    Log.log(0, "preview SUCCESS ");
    owner.backwardCommand = EmImage.fromBytes(bytes, 0, bytes.length);

    if (owner.forwardCommand.getHeight() > owner.forwardCommand.getWidth()) {
      try {
        ListScreen listMenu = owner;
        EmImage emImage = owner.forwardCommand;
        int degrees = 90;
        EmImage image = emImage;
        int width = image.getWidth();
        int height = image.getHeight();
        int[] inputPixels = new int[width];
        int[] outputPixels = new int[width * height];

        // Rotate by a quarter turn: each source row becomes a destination column
        for (int y = 0; y < height; y++) {
          image.getRgb(inputPixels, 0, width, 0, y, width, 1);

          for (int x = 0; x < width; x++) {
            outputPixels[height - y - 1 + x * height] = inputPixels[x];
          }
        }

        boolean isOpaque = true;
        emImage = EmImage.fromRgb(outputPixels, height, width, isOpaque);
        listMenu.forwardCommand = emImage;
      } catch (Exception ex) {
        Log.log(0, "Failed to rotate image. ");
        ex.printStackTrace();
      }
    }

    ListScreen listMenu = owner;
    EmImage image = listMenu.forwardCommand;
    ListScreen listMenu1 = owner;
    EmImage emImage = listMenu1.backwardCommand;
    ListScreen listMenu2 = owner;
    int imageWidth = emImage.getWidth();
    emImage = listMenu2.backwardCommand;
    int imageHeight = emImage.getHeight();
    emImage = ImageScaler.scaleImage(image, 4,
                                     imageWidth, imageHeight);
    listMenu.forwardCommand = emImage;
    ListScreen.setFlipped(owner, true);
    ListScreen.dismissDialog(owner);
    ListScreen.openPopupForm(owner);
  }
}
