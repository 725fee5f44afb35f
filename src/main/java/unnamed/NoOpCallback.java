/*
 * Accepts any result and does nothing; the browser argument is not kept.
 */
package unnamed;

final class NoOpCallback
implements ResponseCallback
{
    NoOpCallback(GalleryBrowser browser)
    {
    }

    public final void onResult(boolean success, int code, Object payload)
    {
    }
}
