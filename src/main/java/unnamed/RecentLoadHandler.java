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
		RecentRecipientList.setList(list, (VectorList)obj);
		RecentRecipientList.sortByKey(list, RecentRecipientList.getList(list));
		if(!RecentRecipientList.isPendingRefresh(list)){
			// no result callback is held here, so this call throws a NullPointerException
			((ResponseCallback)null).onResult(true, 0, RecentRecipientList.getList(list));
			return;
		}
		boolean flag1=false;
		int j=RecentRecipientList.getList(list).size();
		RecentRecipientList.clearPendingRefresh(list, false);
		for(int k=0;k<j;k++){
			TextPair pair1=(TextPair)RecentRecipientList.getList(list).elementAt(k);
			if(RecentRecipientList.getPendingName(list).equals(pair1.getSecond())){
				flag1=true;
				name=pair1.getFirst();
				break;
			}
		}
		if(!flag1){			
			((ResponseCallback)null).onResult(false, i, null);
			return;
		}
		Setting setting=new AddressSerializer().getAdapter();
		if(list.archive!=null){
			try{
				list.archive.beginLoad(setting, name, null);
			}catch(Exception e){
				Log.log(2, (new StringBuffer("EmPostcardRecentList: Getting exception from loadingByName: ")).append(e.getMessage()).toString());
				e.printStackTrace();
				((ResponseCallback)null).onResult(false, 0, null);
			}
		}else{
			((ResponseCallback)null).onResult(false, 0, null);
		}
		return;
	}
	
	RecentLoadHandler(RecentRecipientList recentrecipientlist){
		this(recentrecipientlist, (byte)0);
	}
}
