package unnamed;

final class NamedCallback
	implements StringCallback {

	private MailCompose owner;
	private final String name;

	NamedCallback(MailCompose mailcompose, String s) {
		owner = mailcompose;
		name = s;
	}

	public final void accept(String s) {
      owner.showInput(name);
   }
}
