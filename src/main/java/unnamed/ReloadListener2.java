package unnamed;

final class ReloadListener2 implements StringCallback {
	private AddressForm owner;

	ReloadListener2(AddressForm addressform) {
		owner = addressform;
	}

	public final void accept(String s) {
		owner.show(AddressForm.getNavigator(owner));
	}
}
