package unnamed;

final class StackCallback implements PageCallback {
    private PostcardScreen owner;

    /////////////////////////////////////////////////////////////////////////////////////////////

    StackCallback(PostcardScreen owner) {
        this.owner = owner;
    }

    /////////////////////////////////////////////////////////////////////////////////////////////

    public final void onDone() {
        PostcardScreen.getScreen(owner).show(PostcardScreen.getDisplay(owner));
    }

    public final void onAdd(Address item) {
        PostcardScreen.getSession(owner).getAddresses().addElement(item);
        PostcardScreen.getSession(owner).update();
        PostcardScreen.refresh(owner);
        PostcardScreen.getScreen(owner).show(PostcardScreen.getDisplay(owner));
    }

    public final void onRemove(Address item) {
    }
}
