package unnamed;

import com.velvinor.porting.VectorList;

final class LoadHandler implements ResultListener2 {
	
	private MailCompose owner;

   LoadHandler(MailCompose owner) {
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
   }
}
