package hk.dalmevo.portal.view.client.util;

import java.util.HashMap;
import java.util.Map;

/**
 * Client-wide map of shared objects (event buses, the RPC service) by key. get returns null for a
 * key never put.
 */
public class Registry {

	/**
	 * One static map for the whole client; a later put with the same key replaces the earlier
	 * value.
	 */
	private static final Map<String, Object> registry = new HashMap<String, Object>();

	public static Object get(String key) {
		return registry.get(key);
	}

	public static void put(String key, Object value) {
		registry.put(key, value);
	}
}
