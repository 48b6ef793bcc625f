/*
 * Builds and reads JSON text with GWT's JSON classes. The three writers serialize a JSONObject to
 * a string, or return null when the input is null or cannot be parsed as an object, or when the
 * work throws; the thrown case is also logged. Each reader comes in two forms: one takes a
 * JSONObject, and one takes raw text, parses it leniently through toJsonObject and then delegates.
 * The readers swallow every exception, so a null object, a missing key or a wrong value type gives
 * null, or false for booleans.
 */
package hk.dalmevo.portal.view.client.util;

import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.json.client.JSONParser;
import com.google.gwt.json.client.JSONString;
import com.google.gwt.json.client.JSONValue;

import java.util.Map;
import java.util.Set;

public class JsonUtil {
	
	// Convert Map to Json Message by using existing package
	public static String toJsonMsgFromMap(Map<String, String> keyValueMap) {
		String returnJsonStr = null;
		try {
			JSONObject jObj = new JSONObject();
			if (keyValueMap != null) {
				Set<String> keySet = keyValueMap.keySet();
				if (keySet != null) {
					for (String eachKey : keySet) {
						
						String valueStr = keyValueMap.get(eachKey);
						// A null map value becomes an empty JSON string, so every key in the map
						// is still written.
						JSONValue jv = new JSONString((valueStr != null) ? valueStr : "");
						
						jObj.put(eachKey, jv);
					}
					// A null map gives a null result, while an empty map gives "{}".
					returnJsonStr = jObj.toString();
				}
			}
		}
		catch (Exception e) {
			LogUtil.consoleLog("[ERROR]: getJsonMsgByKeyValue(): " + e.getMessage());
		}
		
		return returnJsonStr;
	}
	
	public static String addJsonMap(String jsonStr, String addKey, String addJsonStr) {
		String returnJsonStr = null;
		try {
			JSONObject jObj = toJsonObject(jsonStr);
			if (jObj != null) {
				JSONValue jv = null;
				if (addJsonStr != null && !addJsonStr.isEmpty()) {
					// The added text is parsed as a nested object, unlike addJsonStringValMap,
					// which stores it as a plain string. Text that is not a JSON object makes
					// toJsonObject return null, and that null is what gets put under addKey.
					jv = toJsonObject(addJsonStr);
				}
				else 
					jv = new JSONString("");
				
				jObj.put(addKey, jv);
				returnJsonStr = jObj.toString();
			}
		}
		catch (Exception e) {
			LogUtil.consoleLog("[ERROR]: addJsonMap(): " + e.getMessage());
		}
		
		return returnJsonStr;
	}
	
	public static String addJsonStringValMap(String jsonStr, String addKey, String addJsonStr) {
		String returnJsonStr = null;
		try {
			JSONObject jObj = toJsonObject(jsonStr);
			if (jObj != null) {
				JSONValue jv = null;
				if (addJsonStr != null && !addJsonStr.isEmpty()) 
					jv = new JSONString(addJsonStr);
				else 
					jv = new JSONString("");
				
				jObj.put(addKey, jv);
				returnJsonStr = jObj.toString();
			}
		}
		catch (Exception e) {
			LogUtil.consoleLog("[ERROR]: addJsonMap(): " + e.getMessage());
		}
		
		return returnJsonStr;
	}
	
	/**
	 * Treats empty text, and "null" or "undefined" in any letter case, as an absent value.
	 */
	private static String getJsStr(String jsStr) {
		String ret = jsStr;
		
		if (ret == null || ret.isEmpty() 
				|| ret.equalsIgnoreCase("null") 
				|| ret.equalsIgnoreCase("undefined")) {
			ret = null;
		}
		
		return ret;
	}
	
	private static JSONObject toJsonObject(String jsonMsg) {
		try {
			// isObject returns null when the JSON is an array or a scalar, so only object text
			// yields a result.
			return JSONParser.parseLenient(jsonMsg).isObject();
		} catch (Exception e) {
			return null;
		}
	}
	
	public static String getStringFromJson(JSONObject jsonObj, String key) {
		try {
			// For a missing key, get returns null, and the NullPointerException that follows is
			// caught below.
			if (jsonObj.get(key).isString() != null) {
				return getJsStr(jsonObj.get(key).isString().stringValue());
			} else if (jsonObj.get(key).isNumber() != null) {
				// Numbers go through doubleValue, so a stored 5 comes back as "5.0".
				return "" + jsonObj.get(key).isNumber().doubleValue();
			} else if (jsonObj.get(key).isBoolean() != null) {
				return "" + jsonObj.get(key).isBoolean().booleanValue();
			} else {
				return null;
			}
		} catch (Exception e) {
			return null;
		}
	}
	
	public static JSONObject getObjectFromJson(JSONObject jsonObj, String key) {
		try {
			return jsonObj.get(key).isObject();
		} catch (Exception e) {
			return null;
		}
	}
	
	public static JSONArray getArrayFromJson(JSONObject jsonObj, String key) {
		try {
			return jsonObj.get(key).isArray();
		} catch (Exception e) {
			return null;
		}
	}

	public static Double getDoubleFromJson(JSONObject jsonObj, String key) {
		try {
			return new Double(jsonObj.get(key).isNumber().doubleValue());
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean getBooleanFromJson(JSONObject jsonObj, String key) {
		try {
			return jsonObj.get(key).isBoolean().booleanValue();
		} catch (Exception e) {
			// A missing key or a non-boolean value returns the same false as a stored false.
			return false;
		}
	}

	public static String getStringFromJson(String jsonMsg, String key) {
		try {
			// If the parse fails, a null object is passed on, and the inner overload catches the
			// resulting exception.
			return getStringFromJson(toJsonObject(jsonMsg), key);
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONObject getObjectFromJson(String jsonMsg, String key) {
		try {
			return getObjectFromJson(toJsonObject(jsonMsg), key);
		} catch (Exception e) {
			return null;
		}
	}

	public static JSONArray getArrayFromJson(String jsonMsg, String key) {
		try {
			return getArrayFromJson(toJsonObject(jsonMsg), key);
		} catch (Exception e) {
			return null;
		}
	}

	public static Double getDoubleFromJson(String jsonMsg, String key) {
		try {
			return getDoubleFromJson(toJsonObject(jsonMsg), key);
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean getBooleanFromJson(String jsonMsg, String key) {
		try {
			return getBooleanFromJson(toJsonObject(jsonMsg), key);
		} catch (Exception e) {
			return false;
		}
	}
}
