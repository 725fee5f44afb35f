/*
 * Passes an SMS send result to the owning sender's listener, reporting completion on the success
 * string and a failure message on any other result.
 */
package unnamed;

final class SmsCallback implements StringCallback {

  private PostcardSender owner;

  SmsCallback(PostcardSender owner) {
    this.owner = owner;
  }

  public final void accept(String result) {
    if (result == "Success") {
      PostcardSender.getSendListener(owner).onDone();
    } else {
      PostcardSender.getSendListener(owner).onMessage("SMS failed");
    }
  }
}
