package unnamed;

/**
 * StringCallback
 *
 * Event callback that responds to an event with a single string.
 */
public interface StringCallback {
	/**
	* Called when the event needs to be handled.
	*
	* @param value the resulting data from the event
	*/
	void accept(String value);
} // StringCallback
