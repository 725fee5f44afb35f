/*
 * Receives a result delivered either as text or as raw bytes.
 */
package unnamed;

public interface ResultListener {
    void onText(String data);

    void onBytes(byte[] cached);
}
