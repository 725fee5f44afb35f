/*
 * Hides the form's progress bar and shows a timed message box. The Success branch uses the success
 * title and every other result uses the error title. Both boxes reuse the screen's listener, title
 * bar layout, menu backdrop and display.
 */
package unnamed;

final class ResultHandler implements StringCallback {
	private FormScreen owner;

	ResultHandler(FormScreen screen) {
		owner = screen;
	}

	public final void accept(String result) {
		FormScreen.getProgressBar(owner).hide();
		if(result == "Success") {
			TimedMessageBox messageBox = new TimedMessageBox(ButtonIds.SUCCESS_TITLE, FormScreen.getListener(owner));
			messageBox.setTitleBar(FormScreen.getScreenLayout(owner));
			messageBox.setBackdrop(FormScreen.getMenu(owner));
			messageBox.show(FormScreen.getDisplay(owner));
		} else {
			TimedMessageBox messageBox = new TimedMessageBox(ButtonIds.ERROR_TITLE, FormScreen.getListener(owner));
			messageBox.setTitleBar(FormScreen.getScreenLayout(owner));
			messageBox.setBackdrop(FormScreen.getMenu(owner));
			messageBox.show(FormScreen.getDisplay(owner));
		}
	}
}
