/*
 * For a PostcardSender, a String body on success becomes the card id, the send listener gets
 * progress 10, and addCard follows. A non-String body on success sends "Failed" as a message. A
 * failure sends the String body, or otherwise "Failed", as the message.
 */
package unnamed;

import com.velvinor.porting.Log;

/**
 * Handles the response to sending a postcard.
 */
final class PostcardSendCallback implements ResponseCallback {
	private PostcardSender owner;

	PostcardSendCallback(PostcardSender owner) {
		this.owner = owner;
	}

	public void onResult(boolean success, int responseCode, Object responseBody) {
		if (success) {
			Log.log(0, "EmPostcardHttpSender Message sent");
			if (responseBody instanceof String) {
				Log.log(0,
						"EmPostcardHttpSender Card id: " + (String)responseBody);
				PostcardSender.getCard(owner).setCardId((String)responseBody);
				PostcardSender.getSendListener(owner).onProgress(10);
				PostcardSender.addCard(owner);
			} else {
				PostcardSender.getSendListener(owner).onMessage("Failed");
			}
		} else {
			if (responseBody instanceof String) {
				PostcardSender.getSendListener(owner).onMessage((String)responseBody);
			} else {
				PostcardSender.getSendListener(owner).onMessage("Failed");
			}
		}
	}
}
