/*
 * Handles gallery results when an image is to be viewed rather than picked: each callback closes
 * the loading indicator, then either opens the image view or, if one is already showing, swaps the
 * shown image. Unlike the picking listeners it never disposes the browser.
 */
package unnamed;

import com.velvinor.porting.Log;
import com.velvinor.porting.VectorList;

final class GalleryViewListener
implements ResultListener2
{
    private GalleryBrowser browser;

    GalleryViewListener(GalleryBrowser browser)
    {
        this.browser = browser;
    }

    public final void onNamedResult(boolean success, String path, VectorList files)
    {
        GalleryBrowser.closeLoading(browser);

        // The named result's success flag, path and files are not read; the view is opened or
        // updated with a null item.
        if (!GalleryBrowser.isShowingImage(browser))
        {
            GalleryBrowser.openImageView(browser, null);
        }
        else
        {
            GalleryBrowser.showSelectedImage(browser, null);
        }
    }

    public final void onResult(boolean success, int code, Object result)
    {
        GalleryBrowser.closeLoading(browser);

        if (success)
        {
            FileItem item = (FileItem) result;

            if (item.getType() == 3)
            {
                if (!GalleryBrowser.isShowingImage(browser))
                {
                    GalleryBrowser.openImageView(browser, item);
                }
                else
                {
                    GalleryBrowser.showSelectedImage(browser, item);
                }
            }
            else
            {
                // Items of any other type are only logged and the view is left unchanged.
                Log.log(0, "EmGalleryBrowser view not image: " + item.getPath());
            }
        }
        else if (result != null && result instanceof String)
        {
            GalleryBrowser.showMessage(browser, (String) result);
        }
        else
        {
            GalleryBrowser.showMessage(browser, ButtonIds.genericError);
        }
    }
}
