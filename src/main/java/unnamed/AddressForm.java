/*
 * Edits a StreetAddress over three tabs: the names and street, then house number, postal code and
 * city, then region and country. The step field picks the tab. showFields rebuilds the items from
 * the address, and storeFields copies the text back before each tab change, so edits survive
 * switching. Left and right keys move between tabs. Save stores the visible tab, checks the
 * required fields and sends "Save" to the listener, while back sends "Back".
 */
package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.GameScreen;
import com.velvinor.porting.KeyCodes;
import com.velvinor.porting.TextFont;
import javax.microedition.lcdui.Command;

public final class AddressForm extends Form implements InputListener, CommandHandler{

	private DisplayManager displayManager;
	private TextFont font;
	private StreetAddress address;
	private StringCallback listener;
	private TabStrip tabStrip;
	private ButtonCommand saveCommand;
	private ButtonCommand backCommand;
	/**
	 * Height of one field row: two lines of the small font plus 4 pixels, so a 12-pixel font gives
	 * 2*12+4 = 28.
	 */
	private int rowHeight;
	/**
	 * Current tab, 0 to 2. showFields, storeFields, paint and the key handler all read it to
	 * decide which address properties the visible items map to.
	 */
	private int step;

	/**
	 * The address must be non-null, because showFields reads from it before the constructor
	 * returns.
	 */
	public AddressForm(DisplayManager displayManager, StreetAddress address,
			StringCallback listener){
		font=TextFont.create(0, TextFont.DEFAULT_STYLE, ThemeColors.fontSizeSmall);
		this.address=null;
    // rowHeight depends on the font, so the font has to be created before this line.
    this.rowHeight=2*font.getHeight()+4;
    this.step=0;
		this.displayManager=displayManager;
		this.address=address;
		this.listener=listener;
		this.tabStrip=new TabStrip(this);
		this.tabStrip.setSelectedIndex(0);
		this.tabStrip.setWidth(getCanvasWidth());
		this.tabStrip.setShowMiddle(true);
		this.tabStrip.setFontSize(ThemeColors.fontSizeSmall);
		this.tabStrip.addTab(ButtonIds.nameTab, ThemeColors.flagCentered);
		this.tabStrip.addTab(ButtonIds.addressTab, ThemeColors.flagCentered);
		this.tabStrip.addTab(ButtonIds.countryLabel, ThemeColors.flagCentered);
		setTitleBar(this.tabStrip);
		// Fields are placed from topOffset+3, so the tab strip must be installed and measured
		// before showFields runs.
		topOffset=this.tabStrip.measureHeight();
		setBackdrop(Styles.getDefault());
		saveCommand=new ButtonCommand(ButtonIds.saveLabel, Command.ITEM, 0);
		backCommand=new ButtonCommand(ButtonIds.backLabel, Command.BACK, 1);
		addCommand(saveCommand);
		addCommand(backCommand);
		setPrimaryListener(this);
		// Starts on the first tab, matching the tab strip's selected index 0.
		showFields();
	}

	/**
	 * Drops all items and adds the current step's fields. Each is the canvas width minus 6 and is
	 * placed 3 pixels from the left. Rows stack rowHeight apart from 3 pixels below the tab strip,
	 * so topOffset 20 and rowHeight 28 put them at y 23, 51 and 79. Focus goes to the first item.
	 * A step outside 0..2 leaves the form empty.
	 */
	private void showFields(){
		TextArea textarea;
		clearItems();
		switch(step){
		case 0:
			int nameRowY=topOffset+3;
			clearItems();
			textarea=new TextArea(2, true);
			textarea.resize(getCanvasWidth()-6, rowHeight);
			textarea.setUnfocusedColor(ThemeColors.flagBordered);
			textarea.setLabel(ButtonIds.firstNameLabel);
			textarea.setSentenceMode(1);
			textarea.setDisplay(displayManager, this);
			textarea.setPosition(3, nameRowY);
			textarea.setAlignment(17);
			// Each field holds at most 16 characters.
			textarea.setMaxLength(16);
			textarea.setText(address.getFirstName());
			textarea.setFontSize(ThemeColors.fontSizeSmall);
			nameRowY+=rowHeight;
			addItem(textarea);
			textarea=new TextArea(2, true);
			textarea.resize(getCanvasWidth()-6, rowHeight);
			textarea.setUnfocusedColor(ThemeColors.flagBordered);
			textarea.setLabel(ButtonIds.lastNameLabel);
			textarea.setSentenceMode(1);
			textarea.setDisplay(displayManager, this);
			textarea.setPosition(3, nameRowY);
			textarea.setAlignment(17);
			textarea.setMaxLength(16);
			textarea.setText(address.getLastName());
			textarea.setFontSize(ThemeColors.fontSizeSmall);
			nameRowY+=rowHeight;
			addItem(textarea);
			textarea=new TextArea(2, true);
			textarea.resize(getCanvasWidth()-6, rowHeight);
			textarea.setUnfocusedColor(ThemeColors.flagBordered);
			textarea.setLabel(ButtonIds.streetNameLabel);
			textarea.setSentenceMode(1);
			textarea.setDisplay(displayManager, this);
			textarea.setPosition(3, nameRowY);
			textarea.setAlignment(17);
			textarea.setMaxLength(16);
			textarea.setText(address.getStreetName());
			textarea.setFontSize(ThemeColors.fontSizeSmall);
			addItem(textarea);
			selectFirst(0);
			break;
		case 1:
			int addressRowY=topOffset+3;
			clearItems();
			textarea=new TextArea(2, true);
			textarea.resize(getCanvasWidth()-6, rowHeight);
			textarea.setUnfocusedColor(ThemeColors.flagBordered);
			textarea.setLabel(ButtonIds.houseNumberLabel);
			textarea.setSentenceMode(1);
			textarea.setDisplay(displayManager, this);
			textarea.setPosition(3, addressRowY);
			textarea.setAlignment(17);
			textarea.setMaxLength(16);
			textarea.setText(address.getHouseNumber());
			textarea.setFontSize(ThemeColors.fontSizeSmall);
			addressRowY+=rowHeight;
			addItem(textarea);
			// The postal code row is built as a Label, with the same size, position and length
			// limit as the text fields.
			Label label=new Label(2, true);
			label.resize(getCanvasWidth()-6, rowHeight);
			label.setUnfocusedColor(ThemeColors.flagBordered);
			label.setLabel(ButtonIds.postalCodeLabel);
			label.setDisplay(displayManager, this);
			label.setPosition(3, addressRowY);
			label.setAlignment(17);
			label.setMaxLength(16);
			label.setText(address.getPostalCode());
			label.setFontSize(ThemeColors.fontSizeSmall);
			addressRowY+=rowHeight;
			addItem(label);
			textarea=new TextArea(2, true);
			textarea.resize(getCanvasWidth()-6, rowHeight);
			textarea.setUnfocusedColor(ThemeColors.flagBordered);
			textarea.setLabel(ButtonIds.cityLabel);
			textarea.setSentenceMode(1);
			textarea.setDisplay(displayManager, this);
			textarea.setPosition(3, addressRowY);
			textarea.setAlignment(17);
			textarea.setMaxLength(16);
			textarea.setText(address.getCity());
			textarea.setFontSize(ThemeColors.fontSizeSmall);
			addItem(textarea);
			selectFirst(0);
			break;
		case 2:
			int countryRowY=topOffset+3;
			clearItems();
			textarea=new TextArea(2, true);
			textarea.resize(getCanvasWidth()-6, rowHeight);
			textarea.setUnfocusedColor(ThemeColors.flagBordered);
			textarea.setLabel(ButtonIds.regionLabel);
			textarea.setSentenceMode(1);
			textarea.setDisplay(displayManager, this);
			textarea.setPosition(3, countryRowY);
			textarea.setAlignment(17);
			textarea.setMaxLength(16);
			textarea.setText(address.getRegion());
			textarea.setFontSize(ThemeColors.fontSizeSmall);
			countryRowY+=rowHeight;
			addItem(textarea);
			textarea=new TextArea(2, true);
			textarea.resize(getCanvasWidth()-6, rowHeight);
			textarea.setUnfocusedColor(ThemeColors.flagBordered);
			textarea.setLabel(ButtonIds.countryLabel);
			textarea.setSentenceMode(1);
			textarea.setDisplay(displayManager, this);
			textarea.setPosition(3, countryRowY);
			textarea.setAlignment(17);
			textarea.setMaxLength(16);
			textarea.setFontSize(ThemeColors.fontSizeSmall);
			String country;
			// A null or empty country is shown as "Sweden". The default reaches the address only
			// when storeFields later copies the field back.
			if((country=address.getCountry())==null||country.length()==0)
				country="Sweden";
			textarea.setText(country);
			addItem(textarea);
			selectFirst(0);
			break;
		}
	}

	/**
	 * Copies items 0, 1 and 2 of the current step into the address, using the same order in which
	 * showFields added them. An item that is missing or is not a TextArea is skipped, and that
	 * property keeps its old value. This must run before step changes, because showFields discards
	 * the items.
	 */
	private void storeFields(){
		switch(step){
		case 0:
			BaseItem nameTabItem;
			if((nameTabItem=getItem(0))!=null&&(nameTabItem instanceof TextArea)){
				TextArea field=(TextArea)nameTabItem;
				address.setFirstName(field.getFormattedText());
			}
			if((nameTabItem=getItem(1))!=null&&(nameTabItem instanceof TextArea)){
				TextArea field=(TextArea)nameTabItem;
				address.setLastName(field.getFormattedText());
			}
			if((nameTabItem=getItem(2))!=null&&(nameTabItem instanceof TextArea)){
				TextArea field=(TextArea)nameTabItem;
				address.setStreetName(field.getFormattedText());
			}
			break;

		case 1:
			BaseItem addressTabItem;
			if((addressTabItem=getItem(0))!=null&&(addressTabItem instanceof TextArea)){
				TextArea field=(TextArea)addressTabItem;
				address.setHouseNumber(field.getFormattedText());
			}
			if((addressTabItem=getItem(1))!=null&&(addressTabItem instanceof TextArea)){
				TextArea field=(TextArea)addressTabItem;
				address.setPostalCode(field.getFormattedText());
			}
			if((addressTabItem=getItem(2))!=null&&(addressTabItem instanceof TextArea)){
				TextArea field=(TextArea)addressTabItem;
				address.setCity(field.getFormattedText());
			}
			break;

		case 2:
			BaseItem countryTabItem;
			if((countryTabItem=getItem(0))!=null&&(countryTabItem instanceof TextArea)){
				TextArea field=(TextArea)countryTabItem;
				address.setRegion(field.getFormattedText());
			}
			if((countryTabItem=getItem(1))!=null&&(countryTabItem instanceof TextArea)){
				TextArea field=(TextArea)countryTabItem;
				address.setCountry(field.getFormattedText());
			}
			break;
		}
	}

	/**
	 * Paints the base form, then sets the drawing colour for the current step.
	 */
	public final void paint(EmGraphics g){
		super.paint(g);
		switch(step){
		case 0:
			g.setColor(ThemeColors.flagCentered);
			break;
		case 1:
			g.setColor(ThemeColors.flagCentered);
			break;
		case 2:
			g.setColor(ThemeColors.flagCentered);
			break;
		}
	}

	/**
	 * processKey gets the key first, and the form repaints when it consumes it. Otherwise left and
	 * right move one tab, limited to 0..2, storing the fields before the switch and rebuilding
	 * them after. Any other key goes to the superclass. The return value reflects only processKey,
	 * so a tab switch returns false.
	 */
	public final boolean keyPressed(int keyCode){
		boolean handled;
		if(handled=processKey(keyCode))
			repaint();
		else
		if(keyCode==KeyCodes.leftKey){
			if(step>0){
				storeFields();
				step--;
				tabStrip.setSelectedIndex(step);
				showFields();
				repaint();
			}
		}else
		if(keyCode==KeyCodes.rightKey){
			if(step<2){
				storeFields();
				step++;
				tabStrip.setSelectedIndex(step);
				showFields();
				repaint();
			}
		}else
			super.keyPressed(keyCode);
		return handled;
	}

	/**
	 * A press consumed by processPointer lays out the soft keys again. Otherwise a press above
	 * topOffset goes to the tab strip, and a hit rebuilds the fields for the current step. Returns
	 * whether either of them consumed the press.
	 */
	public final boolean pointerPressed(int x, int y){
		boolean handled;
		if(handled=processPointer(x, y))
			layoutSoftKeys();
		else
		if(y<topOffset&&tabStrip!=null&&(handled=tabStrip.hitTest(x, y))){
			showFields();
			repaint();
		}
		return handled;
	}

	/**
	 * Save requires a non-empty trimmed full name, house number, city and country. Because the
	 * full name is the first and last names joined by a space, two empty names trim to "" and
	 * fail. On success the items are cleared and the listener gets "Save". Otherwise a timed
	 * message box is shown and the form stays open.
	 */
	public final void onCommand(ButtonCommand command, GameScreen screen){
		if(command==saveCommand){
			storeFields();
			{
			String name=address.getFullName().trim();
			String houseNumber=address.getHouseNumber();
			String city=address.getCity();
			String country=address.getCountry();
			boolean complete=name!=null&&name.length()>0&&houseNumber!=null&&houseNumber.length()>0&&city!=null&&city.length()>0&&country!=null&&country.length()>0;
					if(complete){
						clearItems();
						listener.accept("Save");
					}else{
						String message = "Namn, gata, stad och land måste fyllas i.";
						TimedMessageBox messageBox=
							new TimedMessageBox(message, new ReloadListener2(this));
						TextLabel footer = new TextLabel();
						footer.setTopText("Felaktig adress");
						footer.setShowMiddle(false);
						footer.setWidth(messageBox.getCanvasWidth());
						messageBox.setTitleBar(footer);
						messageBox.setBackdrop(Styles.getDefault());
						messageBox.show(displayManager);
					}
				}
		}else
		if(command==backCommand){
			clearItems();
			listener.accept("Back");
		}else
			super.onCommand(command, screen);
	}
	
	/**
	 * Jumps straight to a tab without storing the visible fields, so pending edits on the current
	 * tab are dropped.
	 */
	public final void setStep(int newStep){
		step=newStep;
		tabStrip.setSelectedIndex(step);
		showFields();
		repaint();
	}
	
	/**
	 * Lets other classes in the package reach the form's display manager.
	 */
	static DisplayManager getDisplayManager(AddressForm form){
		return form.displayManager;
	}
}
