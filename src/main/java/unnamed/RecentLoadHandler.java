package unnamed;

import com.velvinor.porting.Log;
import com.velvinor.porting.VectorList;

final class RecentLoadHandler implements ResponseCallback{
	private RecentRecipientList list;
	private RecentLoadHandler(RecentRecipientList owner, byte ignored){
	  	list = owner;
	}
	public final void onResult(boolean flag, int i, Object obj){
		String name=Setting.DEFAULT_VALUE;
		RecentRecipientList.setRecipients(list, (VectorList)obj);
		RecentRecipientList.sortRecipients(list, RecentRecipientList.getRecipients(list));
		if(!RecentRecipientList.isPendingRefresh(list)){
			// the sorted recipients go to the list's select callback
			RecentRecipientList.getSelectCallback(list).onResult(true, 0, RecentRecipientList.getRecipients(list));
			return;
		}
		boolean flag1=false;
		int j=RecentRecipientList.getRecipients(list).size();
		RecentRecipientList.resetPendingRefresh(list, false);
		for(int k=0;k<j;k++){
			TextPair pair1=(TextPair)RecentRecipientList.getRecipients(list).elementAt(k);
			if(RecentRecipientList.getPendingName(list).equals(pair1.getSecond())){
				flag1=true;
				name=pair1.getFirst();
				break;
			}
		}
		if(!flag1){			
			RecentRecipientList.getSelectCallback(list).onResult(false, i, null);
			return;
		}
		Setting setting=new AddressSerializer().getAdapter();
		if(list.archive!=null){
			try{
				list.archive.beginLoad(setting, name, null);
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
	
	RecentLoadHandler(RecentRecipientList recentrecipientlist){
		this(recentrecipientlist, (byte)0);
	}
}
