/*
 * Handles a string result for a postcard screen: "Sent" clears the form and navigates back;
 * anything else redisplays the form.
 */
package unnamed;

final class FolderRefreshListener implements StringCallback {
    private PostcardScreen screen;
    
    FolderRefreshListener(PostcardScreen screen) {
        this.screen = screen;
    }
    
    public final void accept(String result) {
        if (result.equals("Sent")) {
            PostcardScreen.getForm(this.screen).clearItems();
            PostcardScreen.getNavigator(this.screen).accept("Back");
            // Returning here keeps the form from being shown again after navigating back.
            return;
        }
        PostcardScreen.getForm(this.screen).show(PostcardScreen.getDisplay(this.screen));
    }
}
