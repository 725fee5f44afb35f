/*
 * Ignores the string it receives and shows the owning screen's form again on that screen's
 * display.
 */
package unnamed;

final class ResetListener implements StringCallback {
    private PostcardScreen2 owner;
    
    ResetListener(PostcardScreen2 owner) {
        this.owner = owner;
    }
    
    public final void accept(String dummy) {
        PostcardScreen2.getForm(this.owner).show(PostcardScreen2.getDisplay(this.owner));
    }
}
