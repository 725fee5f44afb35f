package unnamed;

final class FileRefreshListener implements StringCallback {
    private PostcardScreen browser;
    
    FileRefreshListener(PostcardScreen browser) {
        this.browser = browser;
    }
    
    public final void accept(String dummy) {
        PostcardScreen.getForm(this.browser).show(PostcardScreen.getDisplay(this.browser));
    }
}
