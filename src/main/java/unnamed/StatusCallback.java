package unnamed;

final class StatusCallback implements StringCallback {

  private ListScreen owner;

  StatusCallback(ListScreen owner) {
    this.owner = owner;
  }

  public final void accept(String other) {
    ListScreen.getDialog(owner).setMessage("Success");
  }
}
