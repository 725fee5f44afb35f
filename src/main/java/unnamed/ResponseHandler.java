package unnamed;

import com.velvinor.porting.VectorList;

final class ResponseHandler implements ResultListener2 {
	
	private MailCompose owner;

   ResponseHandler(MailCompose owner) {
      this.owner = owner;
   }

   public final void onNamedResult(boolean flag, String name, VectorList h) {
		MailCompose.stopProgress(owner);
      if (flag) {
         MailCompose.getResources(owner).pushCategory(name);
         MailCompose.setEntries(owner, h);
			MailCompose.getForm(owner).clearItems();
			MailCompose.getForm(owner).openMenu();
      }
   }

   public final void onResult(boolean flag, int n, Object obj) {
      MailCompose.stopProgress(owner);
      if (flag) {
         AddressSerializer serializer = (AddressSerializer) obj;
         MailCompose.clearStateOf(owner);
			MailCompose.getCallback(owner).onAdd(serializer.getDelegate());
			return;
		}
		if (obj != null && obj instanceof String) {
			MailCompose.showAlert(owner, (String) obj);
			return;
		}
		MailCompose.showAlert(owner, ButtonIds.ERROR_TITLE);
	}
}
