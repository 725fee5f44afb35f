/*
 * Runs after a message is shown: for the SEND_DONE message it tells the screen's navigator "Sent",
 * and for any other message it shows the list form again.
 */
package unnamed;

final class StatusCallback implements StringCallback {

  private ListScreen owner;
  private String message;

  StatusCallback(ListScreen owner, String message) {
    this.owner = owner;
    this.message = message;
  }

  public final void accept(String other) {
    if (ButtonIds.SEND_DONE.equals(message)) {
      ListScreen.getNavigator(owner).accept("Sent");
    } else {
      ListScreen.getForm(owner).show(ListScreen.getDisplay(owner));
    }
  }
}
