package hk.dalmevo.portal.view.server.util;

import hk.dalmevo.fmk.common.resource.AppResourceUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.parser.JSONParser;

/**
 * Reads the portal's data file, a JSON object, with json-simple. The setting PORTAL.DATA.FILE
 * names the file: a file on disk, read again when it changes, or else a classpath resource
 * (portal-data.json by default), read once. A "${KEY}" in a text value is replaced by the setting
 * KEY, so URLs follow PORTAL.URL.
 */
public class PortalDataUtil {

	/**
	 * The setting names either a file on disk or a classpath resource; an empty or blank setting
	 * falls back to the default resource name.
	 */
	public static final String DATA_FILE_KEY = "PORTAL.DATA.FILE";
	private static final String DEFAULT_DATA_FILE = "portal-data.json";
	/**
	 * Group 1 is the setting key. At least one character is needed, so "${}" is left as it is, and
	 * a key never contains "}".
	 */
	private static final Pattern SETTING_PATTERN = Pattern.compile("\\$\\{([^}]+)\\}");

	private static JSONObject data;
	private static String dataLocation;
	private static long dataModified;

	/**
	 * @return the data file's root object; throws if it cannot be read
	 */
	public static synchronized JSONObject getData() {
		String location = getSetting(DATA_FILE_KEY);
		if (location == null || location.trim().isEmpty()) {
			location = DEFAULT_DATA_FILE;
		}
		File file = new File(location);
		// A classpath resource always gives 0 here, so it is read only once. A disk file is read
		// again whenever its timestamp differs, whether newer or older.
		long modified = file.isFile() ? file.lastModified() : 0;
		// A change of the setting alone forces a reload, even when the new location has the same
		// timestamp.
		if (data == null || !location.equals(dataLocation) || modified != dataModified) {
			try (InputStream in = file.isFile() ? new FileInputStream(file)
					: PortalDataUtil.class.getClassLoader().getResourceAsStream(location)) {
				if (in == null) {
					throw new IllegalStateException("Portal data file not found: " + location);
				}
				Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
				// A root that is not an object fails this cast, and the failure is rethrown below
				// as IllegalStateException.
				data = (JSONObject) new JSONParser().parse(reader);
				// Cache fields are set only after a successful parse. A failed read keeps the
				// previous data, and the next call tries again.
				dataLocation = location;
				dataModified = modified;
				LogUtil.logInfo("PortalDataUtil.getData(): loaded " + location);
			} catch (IllegalStateException e) {
				throw e;
			} catch (Exception e) {
				throw new IllegalStateException("Unable to read portal data file " + location + ": " + e.getMessage(), e);
			}
		}
		return data;
	}

	public static String getSetting(String key) {
		return AppResourceUtil.getInstance().getAppConfigData().getValue(key);
	}

	/**
	 * @return the objects of the array under the key, an empty list when there is none
	 */
	public static List<JSONObject> getList(JSONObject obj, String key) {
		List<JSONObject> list = new ArrayList<JSONObject>();
		Object val = (obj == null) ? null : obj.get(key);
		if (val instanceof JSONArray) {
			for (Object each : (JSONArray) val) {
				// An element that is not an object throws ClassCastException rather than being
				// skipped.
				list.add((JSONObject) each);
			}
		}
		return list;
	}

	/**
	 * @return the texts of the array under the key, an empty list when there is none
	 */
	public static List<String> getStringList(JSONObject obj, String key) {
		List<String> list = new ArrayList<String>();
		Object val = (obj == null) ? null : obj.get(key);
		if (val instanceof JSONArray) {
			for (Object each : (JSONArray) val) {
				list.add(resolve((String) each));
			}
		}
		return list;
	}

	public static JSONObject getObject(JSONObject obj, String key) {
		return (obj == null) ? null : (JSONObject) obj.get(key);
	}

	public static String getString(JSONObject obj, String key) {
		return (obj == null) ? null : resolve((String) obj.get(key));
	}

	public static Integer getInteger(JSONObject obj, String key) {
		Object val = (obj == null) ? null : obj.get(key);
		// A fraction is cut off, so 2.7 gives 2. A text value such as "3" throws
		// ClassCastException.
		return (val == null) ? null : Integer.valueOf(((Number) val).intValue());
	}

	public static int getInt(JSONObject obj, String key, int defaultVal) {
		Integer val = getInteger(obj, key);
		return (val == null) ? defaultVal : val.intValue();
	}

	public static boolean getBoolean(JSONObject obj, String key) {
		// Only a JSON true counts. The text "true" gives false.
		return (obj != null) && Boolean.TRUE.equals(obj.get(key));
	}

	/**
	 * Dates are written "yyyy-MM-dd" or "yyyy-MM-dd HH:mm", in the server's time zone.
	 */
	public static Date getDate(JSONObject obj, String key) {
		String val = getString(obj, key);
		if (val == null) {
			return null;
		}
		try {
			// A new formatter is made on each call because SimpleDateFormat is not thread-safe. A
			// ten-character value takes the date-only pattern; anything longer takes the one with
			// time.
			return new SimpleDateFormat(val.length() > 10 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd").parse(val);
		} catch (Exception e) {
			throw new IllegalStateException("Bad date [" + val + "] of " + key + " in portal data", e);
		}
	}

	/**
	 * Replaces each "${KEY}" by the setting KEY; an unknown setting is left as it is.
	 */
	public static String resolve(String val) {
		if (val == null || val.indexOf("${") < 0) {
			return val;
		}
		Matcher m = SETTING_PATTERN.matcher(val);
		StringBuffer sb = new StringBuffer();
		while (m.find()) {
			String setting = getSetting(m.group(1));
			// quoteReplacement makes a "$" or "\" in a setting literal. An unknown key puts back
			// the whole "${KEY}".
			m.appendReplacement(sb, Matcher.quoteReplacement(setting == null ? m.group() : setting));
		}
		m.appendTail(sb);
		return sb.toString();
	}
}
