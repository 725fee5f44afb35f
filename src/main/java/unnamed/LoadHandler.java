/*
 * Handles a category load for MailCompose. Progress is stopped on any outcome. Only a success
 * pushes the category and stores the new entries, then clears the form before reloading it.
 */
package unnamed;

import com.velvinor.porting.VectorList;

final class LoadHandler implements ResultListener2 {
	
	private MailCompose owner;

   LoadHandler(MailCompose owner) {
      this.owner = owner;
   }

   public final void onNamedResult(boolean success, String category, VectorList entries) {
		MailCompose.stopProgress(owner);
      if (success) {
         MailCompose.getPathStack(owner).pushCategory(category);
         MailCompose.setEntries(owner, entries);
			MailCompose.getForm(owner).clearItems();
			MailCompose.getForm(owner).reload();
      }
   }

   public final void onResult(boolean success, int code, Object result) {
      MailCompose.stopProgress(owner);
   }
}
