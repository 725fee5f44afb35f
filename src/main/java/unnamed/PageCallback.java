/*
 * Receives notice of each Address added or removed, plus a completion signal.
 */
package unnamed;

public interface PageCallback {
    void onDone();

    void onAdd(Address address);

    void onRemove(Address address);
}
