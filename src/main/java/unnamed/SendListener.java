package unnamed;

import com.velvinor.porting.Log;

final class SendListener implements ProgressListener {
  private ListScreen owner;

  SendListener(ListScreen owner) {
    this.owner = owner;
  }

  public final void onDone() {
    Log.log(0, "Send SUCCESS ");
    ListScreen.clearPreview(owner);
    ListScreen.setLoading(owner, false);
    ListScreen.setStatusText(owner, ButtonIds.SEND_DONE);
  }

  public final void onMessage(String message) {
    Log.log(0, "Send ERROR ");
    ListScreen.clearPreview(owner);
    ListScreen.setLoading(owner, false);
    ListScreen.setStatusText(owner, message);
  }

  public final void onProgress(int progress) {
    System.out.println("Message progress: " + progress);
    ListScreen.getDisplay(owner).setProgress(progress);
    ListScreen.getNavigator(owner).repaint2();
  }
}
