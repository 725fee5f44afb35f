/*
 * On any accepted string, ignores it and shows the AddressForm again on its display manager.
 */
package unnamed;

final class ReloadListener2 implements StringCallback {
	private AddressForm owner;

	ReloadListener2(AddressForm form) {
		owner = form;
	}

	public final void accept(String s) {
		owner.show(AddressForm.getDisplayManager(owner));
	}
}
