package unnamed;

final class FolderRefreshListener implements StringCallback {
    private PostcardScreen browser;
    
    FolderRefreshListener(PostcardScreen browser) {
        this.browser = browser;
    }
    
    public final void accept(String unused) {
        if (unused.equals("Sent")) {
            PostcardScreen.getForm(this.browser).clearItems();
            PostcardScreen.getNavigator(this.browser).accept("Back");
            return;
        }
        PostcardScreen.getForm(this.browser).show(PostcardScreen.getDisplay(this.browser));
    }
}
