package unnamed;

import com.velvinor.porting.EnumerationWrapper;

/**
 * Listener that is given the entries of a listed directory.
 */
public interface StateListener {
	/**
	 * Callback method which is called when the directory has been listed.
	 * @param entries the names of the entries, or null if it could not be listed
	 * @param roots 	true if the entries are the file system roots
	 */
	public void onDirectoryListed (EnumerationWrapper entries, boolean roots);
}
