/*
 * Redisplays the postcard screen's form on its display whenever a string event arrives, ignoring
 * the string itself.
 */
package unnamed;

final class FileRefreshListener implements StringCallback {
    private PostcardScreen screen;
    
    FileRefreshListener(PostcardScreen screen) {
        this.screen = screen;
    }
    
    public final void accept(String dummy) {
        PostcardScreen.getForm(this.screen).show(PostcardScreen.getDisplay(this.screen));
    }
}
