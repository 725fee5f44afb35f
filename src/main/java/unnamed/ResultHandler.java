package unnamed;

final class ResultHandler implements StringCallback {
	private FormScreen owner;

	ResultHandler(FormScreen formscreen) {
		owner = formscreen;
	}

	public final void accept(String s) {
		FormScreen.getPopup(owner).hide();
		if(s == "Success") {
			TimedMessageBox messagebox = new TimedMessageBox(ButtonIds.SUCCESS_TITLE, FormScreen.getListener(owner));
			messagebox.setFooter(FormScreen.getScreenLayout(owner));
			messagebox.setOverlay(FormScreen.getMenu(owner));
			messagebox.show(FormScreen.getDisplay(owner));
		} else {
			TimedMessageBox messagebox1 = new TimedMessageBox(ButtonIds.ERROR_TITLE, FormScreen.getListener(owner));
			messagebox1.setFooter(FormScreen.getScreenLayout(owner));
			messagebox1.setOverlay(FormScreen.getMenu(owner));
			messagebox1.show(FormScreen.getDisplay(owner));
		}
	}
}
