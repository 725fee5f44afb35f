package unnamed;

import com.velvinor.porting.EnumerationWrapper;

/**
 * Listener that is notified about a change of state.
 */
public interface StateListener {
	/**
	 * Callback method which is called when the state changes.
	 * @param component the object whose state changed
	 * @param isEnabled 	the new state
	 */
	public void onStateChanged (EnumerationWrapper component, boolean isEnabled);
}
