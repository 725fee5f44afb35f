/*
 * Response callback that also receives percentage progress updates.
 */
package unnamed;

public interface IndexCallback
   extends ResponseCallback {

   void onProgress(int percent);
}
