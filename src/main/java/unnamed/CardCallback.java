/*
 * Callback pair that signals either a card-ready account or a cancellation.
 */
package unnamed;

public interface CardCallback {

  void onCardReady(Account account);

  void onCancel();
}
