/*
 * Receives the page list loaded by PostcardScreen2 and stops the screen's progress bar on any
 * reply.
 */
package unnamed;

import com.velvinor.porting.VectorList;

final class PageListListener implements ResultListener2 {
  private PostcardScreen2 screen;

  PageListListener(PostcardScreen2 screen) {
    this.screen = screen;
  }

  public final void onResult(boolean success, int code, Object result) {
    PostcardScreen2.stopProgress(screen);
  }

  public final void onNamedResult(boolean success, String currentPath,
                                  VectorList pages) {
    PostcardScreen2.stopProgress(screen);

    // On success the path and list replace the screen's state, and the form is cleared and
    // redrawn. On failure the previous pages stay.
    if (success) {
      PostcardScreen2.setCurrentPath(screen, currentPath);
      PostcardScreen2.setPages(screen, pages);
      PostcardScreen2.getForm(screen).clearItems();
      PostcardScreen2.getForm(screen).reload();
    }
  }
}
