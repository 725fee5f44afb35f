package unnamed;

import com.velvinor.porting.ButtonCommand;
import com.velvinor.porting.CommandHandler;
import com.velvinor.porting.DisplayManager;
import com.velvinor.porting.EmGraphics;
import com.velvinor.porting.GameScreen;
import com.velvinor.porting.KeyCodes;
import com.velvinor.porting.TextFont;

public final class AddressForm extends Form implements InputListener, CommandHandler{

	private DisplayManager navigator;
	private TextFont style;
	private StreetAddress address;
	private StringCallback listener2;
	private TabStrip inputForm;
	private ButtonCommand saveCommand;
	private ButtonCommand backCommand2;
	private int rowHeight;
	private int step;

	public AddressForm(DisplayManager navigator, StreetAddress address,
			StringCallback listener){
		style=TextFont.create(0, 0, ThemeColors.colorFocusText);
		this.address=null;
    this.rowHeight=2*style.getHeight()+4;
    this.step=0;
		this.navigator=navigator;
		this.address=address;
		this.listener2=listener;
		this.inputForm=new TabStrip(this);
		this.inputForm.setSelectedIndex(0);
		this.inputForm.setWidth(getWidth2());
		this.inputForm.setShowMiddle(true);
		this.inputForm.setFontSize(ThemeColors.colorFocusText);
		this.inputForm.addTab(ButtonIds.nameTab, ThemeColors.flagCentered);
		this.inputForm.addTab(ButtonIds.addressTab, ThemeColors.flagCentered);
		this.inputForm.addTab(ButtonIds.countryLabel, ThemeColors.flagCentered);
		setParentLayer(this.inputForm);
		topOffset=this.inputForm.measureHeight();
		setMenu(Styles.getDefault());
		saveCommand=new ButtonCommand(ButtonIds.saveLabel, 8, 0);
		backCommand2=new ButtonCommand(ButtonIds.backLabel, 2, 1);
		addCommand(saveCommand);
		addCommand(backCommand2);
		setPrimaryListener(this);
		closeMenu();
	}

	private void closeMenu(){
		TextArea textarea;
		clearItems();
		switch(step){
		case 0: // '\0'
			int i=topOffset+3;
			clearItems();
			(textarea=new TextArea(2, true)).resize(getWidth2()-6, rowHeight);
			textarea.setUnfocusedColor(ThemeColors.flagBordered);
			textarea.setLabel(ButtonIds.firstNameLabel);
			textarea.setSentenceMode(1);
			textarea.setDisplay(navigator, this);
			textarea.setPosition(3, i);
			textarea.setAlignment(17);
			textarea.setMaxLength(16);
			textarea.setText(address.getFirstName());
			textarea.setFontStyle2(ThemeColors.colorFocusText);
			i+=rowHeight;
			addItem(textarea);
			(textarea=new TextArea(2, true)).resize(getWidth2()-6, rowHeight);
			textarea.setUnfocusedColor(ThemeColors.flagBordered);
			textarea.setLabel(ButtonIds.lastNameLabel);
			textarea.setSentenceMode(1);
			textarea.setDisplay(navigator, this);
			textarea.setPosition(3, i);
			textarea.setAlignment(17);
			textarea.setMaxLength(16);
			textarea.setText(address.getLastName());
			textarea.setFontStyle2(ThemeColors.colorFocusText);
			i+=rowHeight;
			addItem(textarea);
			(textarea=new TextArea(2, true)).resize(getWidth2()-6, rowHeight);
			textarea.setUnfocusedColor(ThemeColors.flagBordered);
			textarea.setLabel(ButtonIds.streetNameLabel);
			textarea.setSentenceMode(1);
			textarea.setDisplay(navigator, this);
			textarea.setPosition(3, i);
			textarea.setAlignment(17);
			textarea.setMaxLength(16);
			textarea.setText(address.getStreetName());
			textarea.setFontStyle2(ThemeColors.colorFocusText);
			addItem(textarea);
			selectFirst(0);
			break;
		case 1: // '\001'
			int j=topOffset+3;
			clearItems();
			(textarea=new TextArea(2, true)).resize(getWidth2()-6, rowHeight);
			textarea.setUnfocusedColor(ThemeColors.flagBordered);
			textarea.setLabel(ButtonIds.houseNumberLabel);
			textarea.setSentenceMode(1);
			textarea.setDisplay(navigator, this);
			textarea.setPosition(3, j);
			textarea.setAlignment(17);
			textarea.setMaxLength(16);
			textarea.setText(address.getHouseNumber());
			textarea.setFontStyle2(ThemeColors.colorFocusText);
			j+=rowHeight;
			addItem(textarea);
			Label label;
			(label=new Label(2, true)).resize(getWidth2()-6, rowHeight);
			label.setUnfocusedColor(ThemeColors.flagBordered);
			label.setLabel(ButtonIds.postalCodeLabel);
			label.setDisplay(navigator, this);
			label.setPosition(3, j);
			label.setAlignment(17);
			label.setMaxLength(16);
			label.setText(address.getPostalCode());
			label.setFontStyle2(ThemeColors.colorFocusText);
			j+=rowHeight;
			addItem(label);
			(textarea=new TextArea(2, true)).resize(getWidth2()-6, rowHeight);
			textarea.setUnfocusedColor(ThemeColors.flagBordered);
			textarea.setLabel(ButtonIds.cityLabel);
			textarea.setSentenceMode(1);
			textarea.setDisplay(navigator, this);
			textarea.setPosition(3, j);
			textarea.setAlignment(17);
			textarea.setMaxLength(16);
			textarea.setText(address.getCity());
			textarea.setFontStyle2(ThemeColors.colorFocusText);
			addItem(textarea);
			selectFirst(0);
			break;
		case 2: // '\002'
			int k=topOffset+3;
			clearItems();
			(textarea=new TextArea(2, true)).resize(getWidth2()-6, rowHeight);
			textarea.setUnfocusedColor(ThemeColors.flagBordered);
			textarea.setLabel(ButtonIds.regionLabel);
			textarea.setSentenceMode(1);
			textarea.setDisplay(navigator, this);
			textarea.setPosition(3, k);
			textarea.setAlignment(17);
			textarea.setMaxLength(16);
			textarea.setText(address.getRegion());
			textarea.setFontStyle2(ThemeColors.colorFocusText);
			k+=rowHeight;
			addItem(textarea);
			(textarea=new TextArea(2, true)).resize(getWidth2()-6, rowHeight);
			textarea.setUnfocusedColor(ThemeColors.flagBordered);
			textarea.setLabel(ButtonIds.countryLabel);
			textarea.setSentenceMode(1);
			textarea.setDisplay(navigator, this);
			textarea.setPosition(3, k);
			textarea.setAlignment(17);
			textarea.setMaxLength(16);
			textarea.setFontStyle2(ThemeColors.colorFocusText);
			String s;
			if((s=address.getCountry())==null||s.length()==0)
				s="Sweden";
			textarea.setText(s);
			addItem(textarea);
			selectFirst(0);
			break;
		}
	}

	private void selectNext(){
		switch(step){
		case 0: // '\0'
			BaseItem ctrl;
			if((ctrl=getItem(0))!=null&&(ctrl instanceof TextArea)){
				TextArea textarea=(TextArea)ctrl;
				address.setFirstName(textarea.getFormattedText());
			}
			if((ctrl=getItem(1))!=null&&(ctrl instanceof TextArea)){
				TextArea textarea1=(TextArea)ctrl;
				address.setLastName(textarea1.getFormattedText());
			}
			if((ctrl=getItem(2))!=null&&(ctrl instanceof TextArea)){
				TextArea textarea2=(TextArea)ctrl;
				address.setStreetName(textarea2.getFormattedText());
			}
			break;

		case 1: // '\001'
			BaseItem _ctrl;
			if((_ctrl=getItem(0))!=null&&(_ctrl instanceof TextArea)){
				TextArea textarea3=(TextArea)_ctrl;
				address.setHouseNumber(textarea3.getFormattedText());
			}
			if((_ctrl=getItem(1))!=null&&(_ctrl instanceof TextArea)){
				TextArea textarea4=(TextArea)_ctrl;
				address.setPostalCode(textarea4.getFormattedText());
			}
			if((_ctrl=getItem(2))!=null&&(_ctrl instanceof TextArea)){
				TextArea textarea5=(TextArea)_ctrl;
				address.setCity(textarea5.getFormattedText());
			}
			break;

		case 2: // '\002'
			BaseItem _ctrl1;
			if((_ctrl1=getItem(0))!=null&&(_ctrl1 instanceof TextArea)){
				TextArea textarea6=(TextArea)_ctrl1;
				address.setRegion(textarea6.getFormattedText());
			}
			if((_ctrl1=getItem(1))!=null&&(_ctrl1 instanceof TextArea)){
				TextArea textarea7=(TextArea)_ctrl1;
				address.setCountry(textarea7.getFormattedText());
			}
			break;
		}
	}

	public final void paint(EmGraphics emgraphics){
		super.paint(emgraphics);
		switch(step){
		case 0: // '\0'
			emgraphics.setColor(ThemeColors.flagCentered);
			break;
		case 1: // '\001'
			emgraphics.setColor(ThemeColors.flagCentered);
			break;
		case 2: // '\002'
			emgraphics.setColor(ThemeColors.flagCentered);
			break;
		}
	}

	public final boolean keyPressed(int i){
		boolean flag;
		if(flag=processKey(i))
			repaint2();
		else
		if(i==KeyCodes.leftKey){
			if(step>0){
				selectNext();
				step--;
				inputForm.setSelectedIndex(step);
				closeMenu();
				repaint2();
			}
		}else
		if(i==KeyCodes.rightKey){
			if(step<2){
				selectNext();
				step++;
				inputForm.setSelectedIndex(step);
				closeMenu();
				repaint2();
			}
		}else
			super.keyPressed(i);
		return flag;
	}

	public final boolean pointerPressed(int i, int j){
		boolean flag;
		if(flag=processPointer(i, j))
			layoutSoftKeys();
		else
		if(j<topOffset&&inputForm!=null&&(flag=inputForm.hitTest(i, j))){
			closeMenu();
			repaint2();
		}
		return flag;
	}

	public final void onCommand(ButtonCommand buttoncommand, GameScreen display){
		if(buttoncommand==saveCommand){
			selectNext();
			{
				AddressForm form=this;
			String s2=form.address.getFullName().trim();
			String s3=form.address.getHouseNumber();
			String s4=form.address.getCity();
			String s5=form.address.getCountry();
			boolean flag=s2!=null&&s2.length()>0&&s3!=null&&s3.length()>0&&s4!=null&&s4.length()>0&&s5!=null&&s5.length()>0;
					if(flag){
						clearItems();
						listener2.accept("Save");
					}else{
						String s = "Namn, gata, stad och land måste fyllas i.";
						AddressForm form2 = this;
						TimedMessageBox messageBox=
							new TimedMessageBox(s, new ReloadListener2(form2));
						TextLabel footer = new TextLabel();
						footer.setTopText("Felaktig adress");
						footer.setShowMiddle(false);
						footer.setWidth(messageBox.getWidth2());
						messageBox.setFooter(footer);
						messageBox.setOverlay(Styles.getDefault());
						messageBox.show(form2.navigator);
					}
				}
		}else
		if(buttoncommand==backCommand2){
			clearItems();
			listener2.accept("Back");
		}else
			super.onCommand(buttoncommand, display);
	}
	
	public final void setStep(int i){
		AddressForm form=this;
		form.step=i;
		form.inputForm.setSelectedIndex(form.step);
		form.closeMenu();
		form.repaint2();
	}
	
	static DisplayManager getNavigator(AddressForm form){
		return form.navigator;
	}
}
