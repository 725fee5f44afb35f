/*
 * Receives percentage progress, completion and text messages from a long-running operation.
 */
package unnamed;

public interface ProgressListener {

   void onProgress(int percent);

   void onDone();

   void onMessage(String message);
}
