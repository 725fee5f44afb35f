package unnamed;

import java.io.IOException;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.EmImage;
import com.velvinor.porting.GameScreen;
import com.velvinor.porting.TextInputScreen;
import com.velvinor.porting.VectorList;

public final class MailCompose implements CommandHandler, ScreenListener {
	private ButtonCommand selectCommand;
	private ButtonCommand prevCommand;
	private ButtonCommand sendCommand;
	private ButtonCommand addressCommand;
	private ButtonCommand addCommand;
	private ButtonCommand cancelCommand;
	private ButtonCommand doneCommand;
	private ButtonCommand searchCommand;
	private ButtonCommand helpCommand;
	
	private PagedList form;
	
	private EmImage addressIcon;
	private EmImage defaultIcon;
	
	private VectorList entries;
	
	private PageCallback callback;
	
	private DisplayManager display;
	
	private TextLabel header;
	
	private CategoryNavigator resources = new CategoryNavigator();
	
	private ProgressBar progressBar;
	
	private Address currentAddress;
	
	private boolean replyMode = false;

	private TextInputScreen inputField;
	
	private boolean edited = false;
	
	RecentRecipientList connector;
	
	public MailCompose() {
		super();
	}
	
	public final void startReply(final DisplayManager displayManager, PageCallback callback) {
		// reply
		display = displayManager;
		this.callback = callback;
		connector = new RecentRecipientList();
		replyMode = true;

		loadIcons();
		
		buildForm();
		fetchAddresses();
	}
	
  public final void start(
    final DisplayManager displayManager, PageCallback callback
  ) {
		display = displayManager;
		this.callback = callback;
		connector = new RecentRecipientList();
		
		loadIcons();
		buildForm();
		fetchAddresses();
  }

	private void buildForm() {
		form = new PagedList(this);

		selectCommand = new ButtonCommand(ButtonIds.SELECT, 8, 0);
		cancelCommand = new ButtonCommand(ButtonIds.CANCEL, 8, 0);
		if (!replyMode) {
			prevCommand = new ButtonCommand(LocaleStrings.sendToLabel, 8, 0);
		}
		sendCommand = new ButtonCommand(ButtonIds.SEND, 8, 4);
		doneCommand = new ButtonCommand(ButtonIds.OK, 2, 7);
		addCommand = new ButtonCommand(ButtonIds.ADD, 8, 8);
		addressCommand = new ButtonCommand(ButtonIds.ADDRESS, 8, 9);
		searchCommand = new ButtonCommand(ButtonIds.SEARCH, 8, 10);
		helpCommand = new ButtonCommand(ButtonIds.OK, 2, 10);
		
		updateCommands();

		form.setPrimaryListener(this);

		form.startAnimation(true, 2);

		header = new TextLabel();
		if (header != null) {
			header.setTopText(LocaleStrings.addressBookLabel);
			header.setWidth(form.getWidth2());
			header.setShowMiddle(false);
			form.setFooter(header);
		}
		CanvasListener defaultColors = Styles.getDefault();
		form.setHeader(defaultColors);
		ItemListRenderer renderer = new ItemListRenderer();
		form.setRenderer(renderer);
		form.show(display);
	}
	
	private void updateCommands() {
		form.clearMenuCommands();
		int sz = form.closeMenu();
		if (sz < 2) {
			form.addCommand(selectCommand);
			form.addCommand(doneCommand);
		} else {
			if (!replyMode) {
				form.addCommand(cancelCommand);
				form.addCommand(prevCommand);
			} else {
				form.addCommand(selectCommand);
				form.addCommand(cancelCommand);
			}
			form.addCommand(sendCommand);
			form.addCommand(doneCommand);
		}
	}

	
	private void fetchAddresses() {
		showProgress();
		connector.openArchive();
		String[] sessionInfo = resources.buildPath("root");
		connector.traverseAndSelectAddress(sessionInfo[1], sessionInfo[0], new LoadHandler(this));
	}
	
	private void clearState() {
		if (connector != null) {
			connector.loadAll();
		}
		defaultIcon = null;
		addressIcon = null;
	}
	
	public final void updateTitle() {
		updateCommands();
	}

	public final void onCommand(ButtonCommand command, GameScreen screen) {
		
		if (command.equals(selectCommand)) {
			int sz = form.closeMenu();
			if (sz == 0) {
				currentAddress = (Address)new StreetAddress();
				AddressForm addForm = new AddressForm(display, (StreetAddress)currentAddress, new ComposeTask(this));
				addForm.show(display);
			} else if (sz == 1) {
				showInput("");
			} else if (replyMode) {
				if (form != null) {
					if (entries.size() > 0) {
						int ix = form.closeMenu() - 2;
						TextPair pair = (TextPair)entries.elementAt(ix);
						if (pair != null) {
							connector.loadAddressById(pair.getFirst(), new AddressResultHandler(this));
						}
					}
				}
			} else {
				fetchEntry();
			}
		} else if (command.equals(cancelCommand)) {
			fetchEntry();
		} else if (command.equals(prevCommand)) {
			if (form != null) {
				if (entries.size() > 0) {
					int ix = form.closeMenu() - 2;
					TextPair pair = (TextPair)entries.elementAt(ix);
					if (pair != null) {
						connector.loadAddressById(pair.getFirst(), new ArchiveListener(this));
					}
				}
			}
		} else if (command.equals(sendCommand)) {
			TimedMessageBox box = new TimedMessageBox(ButtonIds.CONFIRM_MESSAGE, null);
			TextLabel ticker = new TextLabel();
			ticker.setTopText(ButtonIds.SEND);
			ticker.setShowMiddle(false);

			ticker.setWidth(box.getWidth2());
			box.openMenu();
			box.setFooter(ticker);
			CanvasListener defaultColors = Styles.getDefault();
			box.setOverlay(defaultColors);
			
			box.show(display);
			box.addCommand(addCommand);
			box.addCommand(addressCommand);
			box.setPrimaryListener(this);
		} else if (command.equals(addressCommand)) {
			form.show(display);
		} else if (command.equals(addCommand)) {
			int ix = form.closeMenu() - 2;
			TextPair pair = (TextPair)entries.elementAt(ix);
			if (pair != null) {
				form.show(display);
				connector.deleteAddress(pair.getFirst(), new ReplyListener(this));
			}

		} else if (command.equals(searchCommand)) {
			TimedMessageBox messageBox;
			if (inputField != null) {
				String str = inputField.getText();
				String s = str;
				// accept only input that looks like an e-mail address
				boolean valid = (s.indexOf('@') > -1 && s.indexOf(' ') == -1);
				if (valid) {
					if (!edited) {
						String address = str;
						currentAddress = (Address)new EmailAddress(address);
					} else {
						EmailAddress adr = (EmailAddress)currentAddress;
						adr.setAddress(str);
					}
					connector.storeAddress(new AddressSerializer(currentAddress), new ConnectCallback(this));
				} else {
					messageBox = new TimedMessageBox(LocaleStrings.invalidAddressMsg, new NamedCallback(this, str));
					TextLabel ticker = new TextLabel();
					ticker.setTopText(LocaleStrings.invalidAddressMsg);
					ticker.setShowMiddle(false);
					ticker.setWidth(messageBox.getWidth2());
					messageBox.setFooter(ticker);
					CanvasListener defaultColors = Styles.getDefault();
					messageBox.setOverlay(defaultColors);
					messageBox.show(display);
					
				}
			}
		} else if (command.equals(helpCommand)) {
			edited = false;
			CanvasListener defaultColors = Styles.getDefault();
			form.setHeader(defaultColors);
			form.show(display);
		} else if (command.equals(doneCommand)) {
			// up, "exit" to previous level
			hideProgress();
			String[] pathPair = resources.levelUp();
			if (pathPair != null) {
				String username = pathPair[0];
				String safePath = pathPair[1];
				
				showProgress();

				connector.traverseAndSelectAddress(safePath, username, new ResponseHandler(this));
			} else {
				// top level, exit
				clearState();
				callback.onDone();
			}
		}
	}
	
	public final BaseItem getItem(int ix) {
		IconLabelItem item = null;
		String text;
		// rows 0 and 1 are the fixed "new" entries, the stored entries follow
		int actualIx = ix - 2;
				
		if (ix == 0) {
			item = new IconLabelItem();
			item.setText(LocaleStrings.newAddressLabel);
		} else if (ix == 1) {
			item = new IconLabelItem();
			item.setText(LocaleStrings.newEmailLabel);
		} else {
			if (actualIx < entries.size()) {
				TextPair pair = (TextPair)entries.elementAt(actualIx);
				item = new IconLabelItem();
				text = pair.getSecond();
				
				item.setText(text);
				if (text.indexOf("@") >= 0) {
					item.setIcon(addressIcon);
				} else {
					item.setIcon(defaultIcon);
				}
			}
		}
		return item;
	}
	
	public final void showInput(String dflt) {
		inputField = new TextInputScreen(LocaleStrings.emailLabel, dflt, 80, 1);
		
		inputField.addCommand(searchCommand);
		inputField.addCommand(helpCommand);
		inputField.setCommandHandler(this);
		inputField.show(display);
	}
		

	private void fetchEntry() {
		if (form != null) {
			if (entries.size() > 0) {
				int ix = form.closeMenu() - 2;
				TextPair pair = (TextPair)entries.elementAt(ix);
				if (pair != null) {
					String id = pair.getFirst();
					connector.loadAddressById(id, new SessionResponseHandler(this));
				}
			}
		}
	}

	private void showProgress() {
		hideProgress();
		progressBar = new ProgressBar();
		int w2 = 150;
		int h2 = 10;
		progressBar.setMax(0);
		progressBar.setBounds(new Rect((form.getWidth2() - w2) / 2, (form.getHeight2() - h2) / 2, w2, h2));
		progressBar.show();
	}
	
	private void hideProgress() {
		if (progressBar != null) {
			progressBar.hide();
			progressBar = null;
		}
	}
	
	private void loadIcons() {
		try {
			if (defaultIcon == null) {
				defaultIcon = EmImage.fromResource("/res/mail_icon.gif");
			}
			if (addressIcon == null) {
				addressIcon = EmImage.fromResource("/res/A.PNG");
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	static void stopProgress(MailCompose mailCompose) {
		mailCompose.hideProgress();
	}

	static CategoryNavigator getResources(MailCompose mailCompose) {
		return mailCompose.resources;
	}

	static void setEntries(MailCompose mailCompose, VectorList entries2) {
		mailCompose.entries = entries2;
	}

	static PagedList getForm(MailCompose mailCompose) {
		return mailCompose.form;
	}

	static boolean isReplyMode(MailCompose mailCompose) {
		return mailCompose.replyMode;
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

	static void setEdited(MailCompose mailCompose, boolean b) {
		mailCompose.edited = b;
	}

	static void clearStateOf(MailCompose mailCompose) {
		mailCompose.clearState();
	}

	static void showAlert(MailCompose mailCompose, String string) {
		TimedMessageBox messageBox = new TimedMessageBox(ButtonIds.ERROR_MESSAGE, new MessageCallback(mailCompose));
		TextLabel ticker2 = new TextLabel();
		ticker2.setTopText(string);
		ticker2.setShowMiddle(false);
		ticker2.setWidth(messageBox.getWidth2());
		messageBox.setFooter(ticker2);
		CanvasListener defaultColors = Styles.getDefault();
		messageBox.setOverlay(defaultColors);
		messageBox.show(mailCompose.display);
	}

	static void setAddress(MailCompose mailCompose, Address adr) {
		mailCompose.currentAddress = adr;
	}
}
