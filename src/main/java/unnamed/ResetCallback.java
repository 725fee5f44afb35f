/*
 * After a finished action, labels the dialog "Success", clears the busy flag and drops the
 * screen's sender.
 */
package unnamed;

final class ResetCallback implements StringCallback {

  private ListScreen owner;

  ResetCallback(ListScreen owner) {
    this.owner = owner;
  }

  public final void accept(String other) {
    ListScreen.getDialog(owner).setLabel("Success");
    ListScreen.clearBusy(owner, false);
    owner.sender = null;
  }
}
