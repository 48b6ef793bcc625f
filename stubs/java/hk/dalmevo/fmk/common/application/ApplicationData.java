/*
 * Stand-in for the maker's framework class of the same name (not available here): the application
 * data attached to a JudiciaryUser (session id, log key and named keys). A JavaBean, so that it
 * travels inside the user's XML.
 */
package hk.dalmevo.fmk.common.application;

import java.util.HashMap;
import java.util.Map;

public class ApplicationData {

	private Map<String, String> keys = new HashMap<String, String>();
	private String sessionId;
	private String logKey;

	public ApplicationData() {
	}

	public void addKey(String key, String value) {
		keys.put(key, value);
	}

	public Map<String, String> getKeys() {
		return keys;
	}

	public void setKeys(Map<String, String> keys) {
		this.keys = keys;
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public String getLogKey() {
		return logKey;
	}

	public void setLogKey(String logKey) {
		this.logKey = logKey;
	}
}
