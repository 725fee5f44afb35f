/*
 * Picks a file from gallery results: each callback closes the loading indicator, a successful
 * named result pushes the category and reloads the viewer with filtered items, and a successful
 * item result goes to the browser's listener before the browser is disposed. Failed item results
 * only show a message, so the browser stays open.
 */
package unnamed;

import com.velvinor.porting.Log;
import com.velvinor.porting.VectorList;

final class GalleryImageListenerB
implements ResultListener2
{
    private GalleryBrowser browser;

    GalleryImageListenerB(GalleryBrowser browser)
    {
        this.browser = browser;
    }

    public final void onNamedResult(boolean success, String path, VectorList files)
    {
        GalleryBrowser.closeLoading(browser);

        if (success)
        {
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

        if (success)
        {
            FileItem item = (FileItem) result;

            // For type 3 the path is logged and the hand-off is guarded; an exception from the
            // listener is logged and turned into onBack, and disposal below runs either way.
            if (item.getType() == 3)
            {
                try
                {
                    Log.log(0, "EmGalleryBrowser image: " + item.getPath());
                    GalleryBrowser.getListener(browser).onFileSelected(item);
                }
                catch (Exception e)
                {
                    Log.log(2, "EmGalleryBrowser exception when creating image.");
                    e.printStackTrace();
                    GalleryBrowser.getListener(browser).onBack();
                }
            }
            else
            {
                GalleryBrowser.getListener(browser).onFileSelected(item);
            }

            GalleryBrowser.disposeBrowser(browser);
        }
        else if (result != null && result instanceof String)
        {
            GalleryBrowser.showMessage(browser, (String) result);
        }
        else
        {
            // Failures carry a String message to show, otherwise ButtonIds.genericError is used.
            GalleryBrowser.showMessage(browser, ButtonIds.genericError);
        }
    }
}
