/*
 * Process-wide key/value store in a static map created on the first write; storing null removes
 * the key, and a read before any write returns null.
 */
package unnamed;

import com.velvinor.porting.HashtableMap;

public final class ObjectRegistry {
	private static HashtableMap store;
	
	public static void setValue(String key, Object value) {
				if (store == null) {
					store = new HashtableMap();
				}
				if (value == null) {
					store.remove(key);
				} else { 
					store.put(key, value);
				}
			}
			
	public static Object getValue(String key) {
		Object value = null;
		if (store != null) {
			value = store.get(key);
		}
		
		return value;
	}
	
}
