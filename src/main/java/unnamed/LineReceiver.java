/*
 * A single callback that is handed one line of text at a time.
 */
package unnamed;

public interface LineReceiver {
    void addLine(String line);
}
