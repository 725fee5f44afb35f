/*
 * Response callback that ignores its arguments and always calls GalleryBrowser.clearLoader on its
 * browser with null.
 */
package unnamed;

final class GalleryClearListener
implements ResponseCallback
{
    private GalleryBrowser browser;

    GalleryClearListener(GalleryBrowser browser)
    {
        this.browser = browser;
    }

    public final void onResult(boolean success, int code, Object result)
    {
        GalleryBrowser.clearLoader(browser, null);
    }
}
