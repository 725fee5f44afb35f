package unnamed;

import com.velvinor.porting.Log;
import com.velvinor.porting.VectorList;

public final class PostcardSession{
	private VectorList messages;
	private VectorList items;
	private AddressListMessage controller;

	public PostcardSession(){
		controller=new AddressListMessage(this, this);
		items=new VectorList();
		messages=new VectorList();
	}
	
	public final VectorList getItems(){
		return items;
	}

	public final VectorList getMessages(){
		return messages;
	}

	public final void setTitle(String s){
		controller.setDefaultValue(s);
	}

	public final String getTitle(){
		return controller.getDefaultValue();
	}

	public final FileItem getItemById(int i){
		FileItem fileitem=null;
		PostcardSession form=this;
		int j=form.indexOfItem(i);
		if(j>=0)
			fileitem=(FileItem)items.elementAt(j);
		return fileitem;
	}
	
	public final int indexOfItem(int index){
		int i=-1;
		PostcardSession form=this;
		VectorList vectorlist=form.items;
		int j=vectorlist.size();
		for(int k=0;k<j;k++){
			FileItem fileitem;
			if((fileitem=(FileItem)vectorlist.elementAt(k))!=null&&fileitem.getType()==index){
				i=k;
				break;
			}
		}
		return i;
	}
	
	public final void dump(){
		Log.log(0," - - - Message - - - ");
		for(int i=0; i<messages.size(); i++){
			Address address;
			if((address=(Address)messages.elementAt(i)) instanceof StreetAddress)
				((StreetAddress)address).print();
			else 
			if(address instanceof EmailAddress)
				((EmailAddress)address).logAddress();
		}
		for(int i=0; i<items.size(); i++){
			FileItem fileitem;
			(fileitem=(FileItem)items.elementAt(i)).logDetails();
		}
		Log.log(0," - - -         - - - ");
	}

	public final Setting getSetting(){
		return controller;
	}

	public final int getTotalSize(){
		int i=0;
		int j=items.size();
		for(int k=0;k<j;k++){
			FileItem fileitem;
			if((fileitem=(FileItem)items.elementAt(k))!=null)
				i+=fileitem.getSize();
		}
		return i;
	}
	
	static VectorList messagesOf(PostcardSession form){
		return form.messages;
	}
	
	static VectorList itemsOf(PostcardSession form){
		return form.items;
	}
}
