/*
 * Passes the preview request's reply to the preview listener: image bytes on success, otherwise
 * the reply text or "Failed".
 */
package unnamed;

import com.velvinor.porting.Log;

final class PreviewListener implements IndexCallback {
  private PostcardSender owner;

  PreviewListener(PostcardSender owner) {
    this.owner = owner;
  }

  public final void onResult(boolean success, int code, Object result) {
    if (success) {
      Log.log(0, "EmPostcardHttpSender preview recieved");
      // The cast expects a successful result to be a byte array.
      PostcardSender.getPreviewListener(owner).onBytes((byte[]) result);
    } else if (result instanceof String) {
      PostcardSender.getPreviewListener(owner).onText((String) result);
    } else {
      PostcardSender.getPreviewListener(owner).onText("Failed");
    }
  }

  public final void onProgress(int percent) {
  }
}
