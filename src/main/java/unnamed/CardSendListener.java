/*
 * Follows the byte-array image upload: progress is scaled into the send range, and success moves
 * on to the SMS step.
 */
package unnamed;

final class CardSendListener implements IndexCallback {
  private PostcardSender owner;

  CardSendListener(PostcardSender owner) {
    this.owner = owner;
  }

  public final void onResult(boolean success, int code, Object result) {
    if (success) {
      PostcardSender.getSendListener(owner).onProgress(95);
      PostcardSender.sendViaSms(owner);
    } else if (result instanceof String) {
      PostcardSender.getSendListener(owner).onMessage((String) result);
    } else {
      PostcardSender.getSendListener(owner).onMessage("Failed");
    }
  }

  public final void onProgress(int percent) {
    // Maps upload percent 0..100 onto 15..95 with integer arithmetic, e.g. 50 gives 15 + 4000/100
    // = 55.
    int progress = 15 + 80 * percent / 100;
    PostcardSender.getSendListener(owner).onProgress(progress);
  }
}
