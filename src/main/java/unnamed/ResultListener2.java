/*
 * Callback with two forms: a generic result with a success flag and code, and a named result
 * carrying a list.
 */
package unnamed;

import com.velvinor.porting.VectorList;

public interface ResultListener2{
	public abstract void onResult(boolean success, int code, Object result);
	public abstract void onNamedResult(boolean success, String name, VectorList results);
}
