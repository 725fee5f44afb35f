/*
 * Lets a caller decide, one key code at a time, whether a key is accepted.
 */
package unnamed;

public interface KeyFilter{
	public abstract boolean accepts(int keyCode);
}
