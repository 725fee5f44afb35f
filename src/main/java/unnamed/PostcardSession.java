/*
 * Holds a postcard being composed: a list of addresses (street or email), a list of FileItem
 * attachments, and a Setting adapter that stores the card id. Attachments can be looked up by
 * type, their sizes summed, and the whole message logged through dump.
 */
package unnamed;

import com.velvinor.porting.Log;
import com.velvinor.porting.VectorList;

public final class PostcardSession{
	private VectorList addresses;
	private VectorList items;
	private AddressListMessage setting;

	public PostcardSession(){
		setting=new AddressListMessage(this, this);
		items=new VectorList();
		addresses=new VectorList();
	}
	
	public final VectorList getItems(){
		return items;
	}

	public final VectorList getAddresses(){
		return addresses;
	}

	public final void setCardId(String id){
		setting.setId(id);
	}

	public final String getCardId(){
		return setting.getId();
	}

	/**
	 * Returns null when indexOfItem finds nothing.
	 */
	public final FileItem getItemOfType(int type){
		FileItem item=null;
		int index=indexOfItem(type);
		if(index>=0)
			item=(FileItem)items.elementAt(index);
		return item;
	}
	
	/**
	 * Linear scan that returns the index of the first item with the given type, or -1 when none
	 * matches. Null entries are skipped.
	 */
	public final int indexOfItem(int type){
		int index=-1;
		int count=items.size();
		for(int k=0;k<count;k++){
			FileItem item;
			if((item=(FileItem)items.elementAt(k))!=null&&item.getType()==type){
				index=k;
				break;
			}
		}
		return index;
	}
	
	/**
	 * Street and email addresses each log in their own format. Addresses of any other type are
	 * passed over.
	 */
	public final void dump(){
		Log.log(0," - - - Message - - - ");
		for(int i=0; i<addresses.size(); i++){
			Address address;
			if((address=(Address)addresses.elementAt(i)) instanceof StreetAddress)
				((StreetAddress)address).print();
			else 
			if(address instanceof EmailAddress)
				((EmailAddress)address).logAddress();
		}
		for(int i=0; i<items.size(); i++){
			((FileItem)items.elementAt(i)).logDetails();
		}
		Log.log(0," - - -         - - - ");
	}

	public final Setting getSetting(){
		return setting;
	}

	/**
	 * Adds up getSize over the non-null items, so an empty list gives 0.
	 */
	public final int getTotalSize(){
		int total=0;
		int count=items.size();
		for(int k=0;k<count;k++){
			FileItem item;
			if((item=(FileItem)items.elementAt(k))!=null)
				total+=item.getSize();
		}
		return total;
	}
	
	/**
	 * Static accessors that give package classes the session's lists.
	 */
	static VectorList addressesOf(PostcardSession session){
		return session.addresses;
	}
	
	static VectorList itemsOf(PostcardSession session){
		return session.items;
	}
}
