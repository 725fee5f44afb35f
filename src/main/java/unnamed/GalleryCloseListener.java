/*
 * Gallery load listener that always closes the loading indicator first; a successful named result
 * also enters the category and refills the viewer, while a plain result does nothing more.
 */
package unnamed;

import com.velvinor.porting.VectorList;

final class GalleryCloseListener
implements ResultListener2
{
    private GalleryBrowser browser;

    GalleryCloseListener(GalleryBrowser browser)
    {
        this.browser = browser;
    }

    public final void onNamedResult(boolean success, String path, VectorList files)
    {
        GalleryBrowser.closeLoading(browser);

        if (success)
        {
            // The path is pushed before the filtered items are set, and the viewer is cleared
            // before its renderer is reset and it reloads.
            GalleryBrowser.getPathStack(browser).pushCategory(path);
            GalleryBrowser.setItems(browser, GalleryBrowser.filterImageItems(browser, files));
            GalleryBrowser.getViewer(browser).clearItems();
            GalleryBrowser.getViewer(browser).setRenderer(GalleryBrowser.getRenderer(browser));
            GalleryBrowser.getViewer(browser).reload();
        }
    }

    public final void onResult(boolean success, int code, Object result)
    {
        GalleryBrowser.closeLoading(browser);
    }
}
