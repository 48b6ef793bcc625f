/*
 * Parses JSON object text and returns the String stored under key; a missing key yields null, and
 * parse errors, non-object text or non-string values are trace-logged and yield null.
 */
package hk.dalmevo.portal.view.server.util;

import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

public class JsonUtil {

	public JsonUtil() {
	}

	public static String getStringFromJson(String jsonStr, String key) {
		String returnStr = null;
		try {
			JSONParser parser = new JSONParser();
			JSONObject jObj = (JSONObject) parser.parse(jsonStr);
			returnStr = (String) jObj.get(key);

		} catch (Exception e) {
			LogUtil.logTrace("JsonUtil.getStringFromJson() error due to :" + e.getMessage());
		}
		return returnStr;
	}

}
