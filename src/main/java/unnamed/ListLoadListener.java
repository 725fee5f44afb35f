/*
 * Handles load results for a PostcardScreen2, always stopping its progress display first. A plain
 * result passes a successful Account to the screen's listener or shows a message; a named result
 * stores path and pages, then clears and reloads the form.
 */
package unnamed;

import com.velvinor.porting.VectorList;

final class ListLoadListener implements ResultListener2 {
    ListLoadListener(PostcardScreen2 screen) {
        this.owner = screen;
    }
    
    public final void onResult(boolean success, int code, Object result) {
        PostcardScreen2.stopProgress(owner);
        
        // Update controls
        if (success) {
            PostcardScreen2.getListener(this.owner).onCardReady((Account) result);
        } else if (result != null && result instanceof String) {
            // A failure carrying a String shows that text; other failures show the default
            // message.
            PostcardScreen2.showInfo(this.owner, (String) result);
        } else {
            PostcardScreen2.showInfo(this.owner, ButtonIds.DEFAULT_MESSAGE);
        }
    }
    
    public final void onNamedResult(boolean success, String path, VectorList pages) {
        PostcardScreen2.stopProgress(this.owner);
        
        if (success) {
            PostcardScreen2.setCurrentPath(this.owner, path);
            PostcardScreen2.setPages(this.owner, pages);
            PostcardScreen2.getForm(this.owner).clearItems();
            PostcardScreen2.getForm(this.owner).reload();
        }
    }

    private PostcardScreen2 owner;
}
