/*
 * Ignores the accepted string and asks MailCompose to show its input with the text fixed at
 * construction.
 */
package unnamed;

final class NamedCallback
	implements StringCallback {

	private MailCompose owner;
	private final String text;

	NamedCallback(MailCompose compose, String text) {
		owner = compose;
		this.text = text;
	}

	public final void accept(String s) {
      owner.showInput(text);
   }
}
