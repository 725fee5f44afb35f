/*
 * Handles a request response for a PostcardSender. On success with a String body, that body
 * becomes the card id and addCard is called. In every other case the previewing flag is cleared
 * and the preview listener gets an error text.
 */
package unnamed;

import com.velvinor.porting.Log;

final class PostcardRetryCallback implements ResponseCallback {
	private PostcardSender owner;

	PostcardRetryCallback(PostcardSender owner) {
		this.owner = owner;
	}

	public void onResult(boolean success, int responseCode, Object responseBody) {
		if (success) {
			if (responseBody instanceof String) {
				Log.log(0,"EmPostcardHttpSender Card id: " + (String)responseBody);
				PostcardSender.getCard(owner).setCardId((String)responseBody);
				PostcardSender.addCard(owner);
			} else {
				PostcardSender.setPreviewing(owner, false);
				PostcardSender.getPreviewListener(owner).onText("failed");
			}
		} else {
			PostcardSender.setPreviewing(owner, false);
			if (responseBody instanceof String) {
				PostcardSender.getPreviewListener(owner).onText((String)responseBody);
			} else {
				PostcardSender.getPreviewListener(owner).onText("Failed");
			}
		}
	}
}
