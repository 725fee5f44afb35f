/*
 * Callback for address pages opened from a postcard screen. Adding an address appends it to the
 * postcard, dumps the postcard, refreshes the form and shows it again. Finishing only shows the
 * form, and removal is ignored.
 */
package unnamed;

final class StackCallback implements PageCallback {
    private PostcardScreen owner;

    /////////////////////////////////////////////////////////////////////////////////////////////

    StackCallback(PostcardScreen owner) {
        this.owner = owner;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void onDone() {
        PostcardScreen.getForm(owner).show(PostcardScreen.getDisplay(owner));
    }

    public final void onAdd(Address address) {
        PostcardScreen.getPostcard(owner).getAddresses().addElement(address);
        PostcardScreen.getPostcard(owner).dump();
        PostcardScreen.refreshForm(owner);
        PostcardScreen.getForm(owner).show(PostcardScreen.getDisplay(owner));
    }

    public final void onRemove(Address address) {
    }
}
