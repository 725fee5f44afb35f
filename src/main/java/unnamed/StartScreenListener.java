/*
 * Browser callbacks for a postcard screen. Both paths copy the registry's "start_folder" value
 * into the postcard settings and request a sync before touching the screen; back then just
 * redisplays the form, while a file selection appends the item to the postcard session, refreshes
 * the form and shows it.
 */
package unnamed;

import com.velvinor.porting.Log;
import com.velvinor.porting.VectorList;

final class StartScreenListener implements BrowserListener {
    private PostcardScreen screen;
    
    StartScreenListener(PostcardScreen screen) {
        this.screen = screen;
    }
    
    public final void onBack() {        
        PostcardSettings postcardSettings = PostcardSettings.getInstance();
        postcardSettings.setSetting("start_folder", 
            ((String)ObjectRegistry.getValue("start_folder")));

        System.out.println("Flushing path on back: " +
            ObjectRegistry.getValue("start_folder"));
        postcardSettings.requestSync(new NullListenerA(this));
        
        PostcardScreen.getForm(this.screen).show(PostcardScreen.getDisplay(this.screen));
    }

    public final void onFileSelected(FileItem item) {
        try {
            PostcardSettings postcardSettings = PostcardSettings.getInstance();
            postcardSettings.setSetting("start_folder", 
                    ((String)ObjectRegistry.getValue("start_folder")));
            
            System.out.println("Flushing path on select: " +
                    ObjectRegistry.getValue("start_folder"));
            postcardSettings.requestSync(new NullListenerB(this));
            
            PostcardSession postcard = PostcardScreen.getPostcard(this.screen);
            VectorList items = postcard.getItems();

            items.addElement(item);

            // refreshForm runs after the append so the form reflects the new item before it is
            // shown.
            PostcardScreen.refreshForm(this.screen);
            
            PostcardScreen.getForm(this.screen).show(PostcardScreen.getDisplay(this.screen));
        }
        catch (Exception e) {
            // Any exception here is only logged; the steps after the failure, including showing
            // the form, are skipped.
            Log.log(2, "EmPostcardStartScreen Exception fileSelected: " + e.getMessage());
        }
    }
}
