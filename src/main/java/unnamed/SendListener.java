/*
 * Reports a postcard send's outcome to a ListScreen. Completion and errors both dismiss the
 * dialog, clear the previewing and busy flags and show a message: SEND_DONE for success, or the
 * error text. Progress values update the dialog bar and repaint the form.
 */
package unnamed;

import com.velvinor.porting.Log;

final class SendListener implements ProgressListener {
  private ListScreen owner;

  SendListener(ListScreen owner) {
    this.owner = owner;
  }

  public final void onDone() {
    Log.log(0, "Send SUCCESS ");
    ListScreen.dismissDialog(owner);
    ListScreen.clearPreviewing(owner, false);
    ListScreen.clearBusy(owner, false);
    ListScreen.showMessage(owner, ButtonIds.SEND_DONE);
  }

  public final void onMessage(String message) {
    Log.log(0, "Send ERROR ");
    ListScreen.dismissDialog(owner);
    ListScreen.clearPreviewing(owner, false);
    ListScreen.clearBusy(owner, false);
    ListScreen.showMessage(owner, message);
  }

  public final void onProgress(int progress) {
    System.out.println("Message progress: " + progress);
    ListScreen.getDialog(owner).setProgress(progress);
    ListScreen.getForm(owner).repaint();
  }
}
