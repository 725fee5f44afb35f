/*
 * Handles the reply to the add-card request made by PostcardSender.addCard. On success it either
 * fetches the preview image or reports 15 percent and starts the image upload. On failure it
 * reports to the preview or send listener, whichever flow is active.
 */
package unnamed;

import com.velvinor.porting.Log;

final class CardAddListener implements IndexCallback {

  private PostcardSender owner;

  CardAddListener(PostcardSender owner) {
    this.owner = owner;
  }

  public final void onProgress(int percent) {
  }

  public final void onResult(boolean success, int code, Object result) {
    if (success) {
      Log.log(0, "EmPostcardHttpSender Card added");

      // The previewing flag set by startPreview decides which flow this reply belongs to.
      if (PostcardSender.isPreviewing(owner)) {
        PostcardSender.requestPreview(owner);
      } else {
        PostcardSender.getSendListener(owner).onProgress(15);
        PostcardSender.continueUpload(owner);
      }
    } else if (PostcardSender.isPreviewing(owner)) {
      // Leaves preview mode before reporting the failure text.
      PostcardSender.setPreviewing(owner, false);
      PostcardSender.getPreviewListener(owner).onText("Failed");
    } else if (result instanceof String) {
      PostcardSender.getSendListener(owner).onMessage((String) result);
    } else {
      PostcardSender.getSendListener(owner).onMessage("Failed");
    }
  }
}
