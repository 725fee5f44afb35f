/*
 * Address-book screen that lists stored recipients below two fixed rows, one for a new postal
 * address and one for a new e-mail address. start and startPicking both open a
 * RecentRecipientList, load icons, build a PagedList and begin an asynchronous load; startPicking
 * also sets pickMode, which changes the menus and makes select load the chosen address. Results
 * come back through handler objects built with this, which reach the screen's state through the
 * package static accessors at the end. onCommand dispatches every button by which command object
 * it is. pathStack records category levels so that back can climb them, and clearState closes the
 * archive before callback.onDone.
 */
package unnamed;

import java.io.IOException;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.EmImage;
import com.velvinor.porting.GameScreen;
import com.velvinor.porting.TextInputScreen;
import com.velvinor.porting.VectorList;
import javax.microedition.lcdui.Command;

public final class MailCompose implements CommandHandler, ScreenListener {
	private ButtonCommand selectCommand;
	private ButtonCommand sendToCommand;
	private ButtonCommand askDeleteCommand;
	private ButtonCommand keepCommand;
	private ButtonCommand deleteCommand;
	private ButtonCommand editCommand;
	private ButtonCommand backCommand;
	private ButtonCommand saveEmailCommand;
	private ButtonCommand cancelInputCommand;
	
	private PagedList form;
	
	private EmImage emailIcon;
	private EmImage mailIcon;
	
	private VectorList entries;
	
	private PageCallback callback;
	
	private DisplayManager display;
	
	private TextLabel titleField;
	
	/**
	 * Yields [category, id] pairs: buildPath gives the starting pair and levelUp the parent pair,
	 * or null at the top.
	 */
	private CategoryNavigator pathStack = new CategoryNavigator();
	
	private ProgressBar progressBar;
	
	private Address currentAddress;
	
	private boolean pickMode = false;

	private TextInputScreen emailInput;
	
	/**
	 * True while the input screen is editing an existing EmailAddress rather than creating one;
	 * set by handlers through setEdited and cleared on cancel.
	 */
	private boolean edited = false;
	
	RecentRecipientList addressBook;
	
	public MailCompose() {
		super();
	}
	
	public final void startPicking(final DisplayManager displayManager, PageCallback callback) {
		// pick a recipient
		display = displayManager;
		this.callback = callback;
		addressBook = new RecentRecipientList();
		pickMode = true;

		loadIcons();
		
		// buildForm must come before fetchAddresses, because showProgress centres its bar using
		// the form's canvas size.
		buildForm();
		fetchAddresses();
	}
	
  public final void start(
    final DisplayManager displayManager, PageCallback callback
  ) {
		display = displayManager;
		this.callback = callback;
		addressBook = new RecentRecipientList();
		
		loadIcons();
		buildForm();
		fetchAddresses();
  }

	private void buildForm() {
		form = new PagedList(this);

		selectCommand = new ButtonCommand(ButtonIds.SELECT, Command.ITEM, 0);
		// The label ids do not match the actions bound here; onCommand decides the action only by
		// which field holds the command.
		editCommand = new ButtonCommand(ButtonIds.CANCEL, Command.ITEM, 0);
		if (!pickMode) {
			// sendToCommand stays null in pick mode, and updateCommands adds it only outside pick
			// mode.
			sendToCommand = new ButtonCommand(LocaleStrings.sendToLabel, Command.ITEM, 0);
		}
		askDeleteCommand = new ButtonCommand(ButtonIds.SEND, Command.ITEM, 4);
		backCommand = new ButtonCommand(ButtonIds.OK, Command.BACK, 7);
		deleteCommand = new ButtonCommand(ButtonIds.ADD, Command.ITEM, 8);
		keepCommand = new ButtonCommand(ButtonIds.ADDRESS, Command.ITEM, 9);
		saveEmailCommand = new ButtonCommand(ButtonIds.SEARCH, Command.ITEM, 10);
		// It shares the label and BACK type with backCommand but is a separate object, so
		// onCommand tells them apart.
		cancelInputCommand = new ButtonCommand(ButtonIds.OK, Command.BACK, 10);
		
		updateCommands();

		form.setPrimaryListener(this);

		form.enableLetterSearch(true, 2);

		titleField = new TextLabel();
		if (titleField != null) {
			titleField.setTopText(LocaleStrings.addressBookLabel);
			titleField.setWidth(form.getCanvasWidth());
			titleField.setShowMiddle(false);
			form.setTitleBar(titleField);
		}
		form.setBackdrop(Styles.getDefault());
		ItemListRenderer renderer = new ItemListRenderer();
		form.setRenderer(renderer);
		form.show(display);
	}
	
	private void updateCommands() {
		form.clearMenuCommands();
		int row = form.getSelectedIndex();
		// Rows 0 and 1 are the fixed "new" rows and get only select and back. Stored entries get
		// edit and send-to, or select and edit in pick mode, plus delete and back.
		if (row < 2) {
			form.addCommand(selectCommand);
			form.addCommand(backCommand);
		} else {
			if (!pickMode) {
				form.addCommand(editCommand);
				form.addCommand(sendToCommand);
			} else {
				form.addCommand(selectCommand);
				form.addCommand(editCommand);
			}
			form.addCommand(askDeleteCommand);
			form.addCommand(backCommand);
		}
	}

	
	private void fetchAddresses() {
		showProgress();
		addressBook.openArchive();
		String[] root = pathStack.buildPath("root");
		// The root pair is [category, id], passed here id first.
		addressBook.traverseAndSelectAddress(root[1], root[0], new LoadHandler(this));
	}
	
	private void clearState() {
		if (addressBook != null) {
			addressBook.closeArchive();
		}
		mailIcon = null;
		emailIcon = null;
	}
	
	/**
	 * Rebuilds the menu for whichever row is now selected.
	 */
	public final void updateTitle() {
		updateCommands();
	}

	public final void onCommand(ButtonCommand command, GameScreen screen) {
		
		// Row 0 opens a blank street-address form, row 1 opens an empty e-mail input. Any other
		// row loads the selected address in pick mode and starts editing otherwise.
		if (command.equals(selectCommand)) {
			int row = form.getSelectedIndex();
			if (row == 0) {
				currentAddress = new StreetAddress();
				AddressForm addForm = new AddressForm(display, (StreetAddress)currentAddress, new ComposeTask(this));
				addForm.show(display);
			} else if (row == 1) {
				showInput("");
			} else if (pickMode) {
				if (form != null) {
					if (entries.size() > 0) {
						// Stored entries start at row 2; for example row 4 maps to entries element
						// 2.
						int entryIndex = form.getSelectedIndex() - 2;
						TextPair pair = (TextPair)entries.elementAt(entryIndex);
						if (pair != null) {
							addressBook.loadAddressById(pair.getFirst(), new AddressResultHandler(this));
						}
					}
				}
			} else {
				editEntry();
			}
		} else if (command.equals(editCommand)) {
			editEntry();
		} else if (command.equals(sendToCommand)) {
			if (form != null) {
				if (entries.size() > 0) {
					int entryIndex = form.getSelectedIndex() - 2;
					TextPair pair = (TextPair)entries.elementAt(entryIndex);
					if (pair != null) {
						addressBook.loadAddressById(pair.getFirst(), new ArchiveListener(this));
					}
				}
			}
		} else if (command.equals(askDeleteCommand)) {
			// The confirmation box sends its delete and keep answers back to this onCommand.
			TimedMessageBox confirmBox = new TimedMessageBox(ButtonIds.CONFIRM_MESSAGE, null);
			TextLabel footer = new TextLabel();
			footer.setTopText(ButtonIds.SEND);
			footer.setShowMiddle(false);

			footer.setWidth(confirmBox.getCanvasWidth());
			confirmBox.disableAutoHide();
			confirmBox.setTitleBar(footer);
			confirmBox.setBackdrop(Styles.getDefault());
			
			confirmBox.show(display);
			confirmBox.addCommand(deleteCommand);
			confirmBox.addCommand(keepCommand);
			confirmBox.setPrimaryListener(this);
		} else if (command.equals(keepCommand)) {
			form.show(display);
		} else if (command.equals(deleteCommand)) {
			int entryIndex = form.getSelectedIndex() - 2;
			TextPair pair = (TextPair)entries.elementAt(entryIndex);
			if (pair != null) {
				// The list is shown again before the asynchronous delete, and ReplyListener
				// handles its outcome.
				form.show(display);
				addressBook.deleteAddress(pair.getFirst(), new ReplyListener(this));
			}

		} else if (command.equals(saveEmailCommand)) {
			TimedMessageBox messageBox;
			if (emailInput != null) {
				String text = emailInput.getText();
				// accept only input that looks like an e-mail address
				boolean valid = (text.indexOf('@') > -1 && text.indexOf(' ') == -1);
				if (valid) {
					// When edited is set, currentAddress is cast to EmailAddress and changed in
					// place, so edited must only be true while it holds one.
					if (!edited) {
						currentAddress = new EmailAddress(text);
					} else {
						EmailAddress emailAddress = (EmailAddress)currentAddress;
						emailAddress.setAddress(text);
					}
					// The address is stored wrapped in an AddressSerializer; ConnectCallback
					// receives the result.
					addressBook.storeAddress(new AddressSerializer(currentAddress), new ConnectCallback(this));
				} else {
					messageBox = new TimedMessageBox(LocaleStrings.invalidAddressMsg, new NamedCallback(this, text));
					TextLabel footer = new TextLabel();
					footer.setTopText(LocaleStrings.invalidAddressMsg);
					footer.setShowMiddle(false);
					footer.setWidth(messageBox.getCanvasWidth());
					messageBox.setTitleBar(footer);
					messageBox.setBackdrop(Styles.getDefault());
					messageBox.show(display);
					
				}
			}
		} else if (command.equals(cancelInputCommand)) {
			edited = false;
			form.setBackdrop(Styles.getDefault());
			form.show(display);
		} else if (command.equals(backCommand)) {
			// up, "exit" to previous level
			hideProgress();
			// A non-null pair reloads the parent level; null means the screen is already at the
			// top, so it exits.
			String[] pathPair = pathStack.levelUp();
			if (pathPair != null) {
				String category = pathPair[0];
				String id = pathPair[1];
				
				showProgress();

				addressBook.traverseAndSelectAddress(id, category, new ResponseHandler(this));
			} else {
				// top level, exit
				clearState();
				// The archive is closed before the caller is told the screen is finished.
				callback.onDone();
			}
		}
	}
	
	/**
	 * Returns null for a row past the loaded entries. An entry whose text contains '@' gets the
	 * e-mail icon, and any other entry gets the mail icon.
	 */
	public final BaseItem getItem(int index) {
		IconLabelItem item = null;
		String text;
		// rows 0 and 1 are the fixed "new" entries, the stored entries follow
		int entryIndex = index - 2;
				
		if (index == 0) {
			item = new IconLabelItem();
			item.setText(LocaleStrings.newAddressLabel);
		} else if (index == 1) {
			item = new IconLabelItem();
			item.setText(LocaleStrings.newEmailLabel);
		} else {
			if (entryIndex < entries.size()) {
				TextPair pair = (TextPair)entries.elementAt(entryIndex);
				item = new IconLabelItem();
				text = pair.getSecond();
				
				item.setText(text);
				if (text.indexOf("@") >= 0) {
					item.setIcon(emailIcon);
				} else {
					item.setIcon(mailIcon);
				}
			}
		}
		return item;
	}
	
	public final void showInput(String text) {
		emailInput = new TextInputScreen(LocaleStrings.emailLabel, text, 80, 1);
		
		emailInput.addCommand(saveEmailCommand);
		emailInput.addCommand(cancelInputCommand);
		emailInput.setCommandHandler(this);
		emailInput.show(display);
	}
		

	private void editEntry() {
		if (form != null) {
			if (entries.size() > 0) {
				int entryIndex = form.getSelectedIndex() - 2;
				TextPair pair = (TextPair)entries.elementAt(entryIndex);
				if (pair != null) {
					String id = pair.getFirst();
					addressBook.loadAddressById(id, new SessionResponseHandler(this));
				}
			}
		}
	}

	private void showProgress() {
		// Any previous bar is hidden first so only one is shown. The 150x10 bar is centred: a
		// 240x320 canvas puts it at x 45, y 155.
		hideProgress();
		progressBar = new ProgressBar();
		progressBar.setMode(0);
		progressBar.setBounds(new Rect((form.getCanvasWidth() - 150) / 2, (form.getCanvasHeight() - 10) / 2, 150, 10));
		progressBar.show();
	}
	
	private void hideProgress() {
		if (progressBar != null) {
			progressBar.hide();
			progressBar = null;
		}
	}
	
	/**
	 * Each icon is loaded only once. An IOException is printed, and if the mail icon fails, the
	 * e-mail icon is not attempted in that call.
	 */
	private void loadIcons() {
		try {
			if (mailIcon == null) {
				mailIcon = EmImage.fromResource("/res/mail_icon.gif");
			}
			if (emailIcon == null) {
				emailIcon = EmImage.fromResource("/res/A.PNG");
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * These static helpers let the handler classes in this package read and change the screen's
	 * private state.
	 */
	static void stopProgress(MailCompose mailCompose) {
		mailCompose.hideProgress();
	}

	static CategoryNavigator getPathStack(MailCompose mailCompose) {
		return mailCompose.pathStack;
	}

	static void setEntries(MailCompose mailCompose, VectorList entries) {
		mailCompose.entries = entries;
	}

	static PagedList getForm(MailCompose mailCompose) {
		return mailCompose.form;
	}

	static boolean isPickMode(MailCompose mailCompose) {
		return mailCompose.pickMode;
	}

	static boolean isEdited(MailCompose mailCompose) {
		return mailCompose.edited;
	}

	static PageCallback getCallback(MailCompose mailCompose) {
		return mailCompose.callback;
	}

	static Address getAddress(MailCompose mailCompose) {
		return mailCompose.currentAddress;
	}

	static void runFetch(MailCompose mailCompose) {
		mailCompose.fetchAddresses();
	}

	static DisplayManager getDisplay(MailCompose mailCompose) {
		return mailCompose.display;
	}

	static void setEdited(MailCompose mailCompose, boolean edited) {
		mailCompose.edited = edited;
	}

	static void clearStateOf(MailCompose mailCompose) {
		mailCompose.clearState();
	}

	/**
	 * Shows a message box with an error title and the given text; MessageCallback handles its
	 * dismissal.
	 */
	static void showAlert(MailCompose mailCompose, String message) {
		TimedMessageBox messageBox = new TimedMessageBox(ButtonIds.ERROR_MESSAGE, new MessageCallback(mailCompose));
		TextLabel footer = new TextLabel();
		footer.setTopText(message);
		footer.setShowMiddle(false);
		footer.setWidth(messageBox.getCanvasWidth());
		messageBox.setTitleBar(footer);
		messageBox.setBackdrop(Styles.getDefault());
		messageBox.show(mailCompose.display);
	}

	static void setAddress(MailCompose mailCompose, Address address) {
		mailCompose.currentAddress = address;
	}
}
