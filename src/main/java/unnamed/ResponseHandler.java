/*
 * Handles MailCompose results, stopping progress first in both paths. A named result acts like a
 * category load, and a plain result either delivers an address or reports an error.
 */
package unnamed;

import com.velvinor.porting.VectorList;

final class ResponseHandler implements ResultListener2 {
	
	private MailCompose owner;

   ResponseHandler(MailCompose owner) {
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
      if (success) {
         // On success the result must be an AddressSerializer. State is cleared before its
         // delegate is handed to the callback.
         AddressSerializer serializer = (AddressSerializer) result;
         MailCompose.clearStateOf(owner);
			MailCompose.getCallback(owner).onAdd(serializer.getDelegate());
			return;
		}
		// On failure, a String result becomes the alert text; any other result shows the generic
		// error title.
		if (result != null && result instanceof String) {
			MailCompose.showAlert(owner, (String) result);
			return;
		}
		MailCompose.showAlert(owner, ButtonIds.ERROR_TITLE);
	}
}
