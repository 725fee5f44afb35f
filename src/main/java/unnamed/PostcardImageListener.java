/*
 * Follows the image upload that reads from a file path. Progress maps 0..100 percent onto 15..95,
 * e.g. 25 gives 35. Success continues with the SMS step, and failure sends the reply text or
 * "Failed" to the send listener.
 */
package unnamed;

import com.velvinor.porting.Log;

final class PostcardImageListener implements IndexCallback {

  private PostcardSender owner;

  PostcardImageListener(PostcardSender owner) {
    this.owner = owner;
  }

  public final void onResult(boolean success, int code, Object result) {
    if (success) {
      Log.log(0, "EmPostcardHttpSender Image uploaded");
      PostcardSender.sendViaSms(owner);
    } else if (result instanceof String) {
      PostcardSender.getSendListener(owner).onMessage((String) result);
    } else {
      PostcardSender.getSendListener(owner).onMessage("Failed");
    }
  }

  public final void onProgress(int percent) {
    PostcardSender.getSendListener(owner)
      .onProgress(15 + 80 * percent / 100);
  }
}
