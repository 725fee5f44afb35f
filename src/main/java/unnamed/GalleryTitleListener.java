/*
 * Ignores the selected string and, whenever one arrives, makes the browser's viewer show the
 * browser's screen.
 */
package unnamed;

final class GalleryTitleListener
implements StringCallback
{
    private GalleryBrowser browser;

    GalleryTitleListener(GalleryBrowser browser)
    {
        this.browser = browser;
    }

    public final void accept(String selection)
    {
        GalleryBrowser.getViewer(browser).show(GalleryBrowser.getScreen(browser));
    }
}
