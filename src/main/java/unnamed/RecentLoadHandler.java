/*
 * Takes the loaded recent recipients of a RecentRecipientList and stores and sorts them. With no
 * name lookup pending, it passes the sorted list to the select callback. Otherwise it finds the
 * recipient whose name matches and starts loading that address from the archive. Each failure
 * reports false to the select callback, while a load that starts leaves the callback for later.
 */
package unnamed;

import com.velvinor.porting.Log;
import com.velvinor.porting.VectorList;

final class RecentLoadHandler implements ResponseCallback{
	private RecentRecipientList list;
	private RecentLoadHandler(RecentRecipientList owner, byte ignored){
	  	list = owner;
	}
	/**
	 * The result is cast to a VectorList whose entries are TextPair, first holding the id and
	 * second the name.
	 */
	public final void onResult(boolean success, int code, Object result){
		String id=Setting.DEFAULT_VALUE;
		RecentRecipientList.setRecipients(list, (VectorList)result);
		RecentRecipientList.sortRecipients(list, RecentRecipientList.getRecipients(list));
		if(!RecentRecipientList.isPendingRefresh(list)){
			// the sorted recipients go to the list's select callback
			RecentRecipientList.getSelectCallback(list).onResult(true, 0, RecentRecipientList.getRecipients(list));
			return;
		}
		boolean found=false;
		int count=RecentRecipientList.getRecipients(list).size();
		// Clearing the flag before the search makes the next result go to the plain-list branch.
		RecentRecipientList.resetPendingRefresh(list, false);
		for(int k=0;k<count;k++){
			TextPair pair=(TextPair)RecentRecipientList.getRecipients(list).elementAt(k);
			if(RecentRecipientList.getPendingName(list).equals(pair.getSecond())){
				found=true;
				id=pair.getFirst();
				break;
			}
		}
		// When no recipient has the pending name, failure is reported with the code this result
		// arrived with.
		if(!found){			
			RecentRecipientList.getSelectCallback(list).onResult(false, code, null);
			return;
		}
		// A fresh serializer's adapter receives the load, keyed by the matched pair's first value.
		Setting setting=new AddressSerializer().getAdapter();
		if(list.archive!=null){
			try{
				list.archive.beginLoad(setting, id, null);
			}catch(Exception e){
				Log.log(2, (new StringBuffer("EmPostcardRecentList: Getting exception from loadingByName: ")).append(e.getMessage()).toString());
				e.printStackTrace();
				RecentRecipientList.getSelectCallback(list).onResult(false, 0, null);
			}
		}else{
			RecentRecipientList.getSelectCallback(list).onResult(false, 0, null);
		}
		return;
	}
	
	/**
	 * Delegates to the private constructor, whose byte argument is ignored.
	 */
	RecentLoadHandler(RecentRecipientList list){
		this(list, (byte)0);
	}
}
