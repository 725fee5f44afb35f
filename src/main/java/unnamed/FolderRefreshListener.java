package unnamed;

final class FolderRefreshListener implements StringCallback {
    private PostcardScreen browser;
    
    FolderRefreshListener(PostcardScreen browser) {
        this.browser = browser;
    }
    
    public final void accept(String unused) {
        PostcardScreen.getForm(this.browser).show(PostcardScreen.getDisplay(this.browser));
    }
}
