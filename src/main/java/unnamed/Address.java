/*
 * Exposes an address string and an associated Setting.
 */
package unnamed;

public interface Address {
	String getAddress();

	Setting getAdapter();
}
