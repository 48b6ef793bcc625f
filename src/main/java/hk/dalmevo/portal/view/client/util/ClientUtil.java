/*
 * Client-side helpers for GWT code that format dates with DateTimeFormat, split a date into fixed
 * fields, and build and check dates from day, month and year. They also generate time-stamped
 * random keys, read and build URL query strings, and convert between String lists and arrays. The
 * field getters and conversion helpers return null on null input, but the formatting helpers do
 * not check for null.
 */
package hk.dalmevo.portal.view.client.util;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.user.client.Random;

import hk.dalmevo.portal.view.shared.event.JudPortalEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClientUtil {

	/**
	 * The month and day are unpadded so that text built from plain ints, such as yyyy + "-" + 3 +
	 * "-" + 7, matches what this pattern formats.
	 */
	private static final String YYYY_M_D = "yyyy-M-d";
	private static final String YYYY_MM_DD = "yyyy-MM-dd";
	/**
	 * Every field is separated by "-", so splitting on DATE_SEPARATOR gives seven parts: year,
	 * month, day, hour, minute, second and millisecond at indexes 0 to 6.
	 */
	private static final String YYYY_M_D_HH_MM_SS_F = "yyyy-MM-dd-HH-mm-ss-SSS";
	private static final String YYMDHHMMSSF = "yyMMddHHmmssSSS";
	private static final String DATE_SEPARATOR = "-";

	/**
	 * "HKT" is fixed text; the time is formatted in the browser's local time zone with no
	 * conversion.
	 */
	public static String getLongDatetimeFormat(Date date) {
		DateTimeFormat datef = DateTimeFormat.getFormat("dd MMMM yyyy");
		DateTimeFormat dayf = DateTimeFormat.getFormat("EEEE");
		DateTimeFormat timef = DateTimeFormat.getFormat("HH:mm");
		String dateStr = datef.format(date);
		String dayStr = dayf.format(date);
		String timeStr = timef.format(date);
		return dateStr + " - " + dayStr + " - HKT " + timeStr;
	}

	public static String getShortDatetimeFormat(Date date) {
		DateTimeFormat datef = DateTimeFormat.getFormat("dd MMM yyyy");
		DateTimeFormat timef = DateTimeFormat.getFormat("HH:mm");
		String dateStr = datef.format(date);
		String timeStr = timef.format(date);
		return dateStr + ", " + timeStr;
	}

	/**
	 * Standalone day of week: "0" is Sunday.
	 * 
	 * @param date
	 * @return
	 */
	public static boolean isSun(Date date) {
		DateTimeFormat f = DateTimeFormat.getFormat("c");
		String dayOfWeek = f.format(date);
		return dayOfWeek.equals("0");
	}

	/**
	 * Pattern "c" gives the standalone weekday number, 0 for Sunday and 6 for Saturday.
	 */
	public static boolean isSatOrSun(Date date) {
		DateTimeFormat f = DateTimeFormat.getFormat("c");
		String dayOfWeek = f.format(date);
		return dayOfWeek.equals("0") || dayOfWeek.equals("6");
	}

	public static String getDateFormat(Date date) {
		DateTimeFormat datef = DateTimeFormat.getFormat(YYYY_MM_DD);
		return datef.format(date);
	}

	/**
	 * Parses text built from the three ints, and any exception gives null. DateTimeFormat.parse is
	 * lenient, so an out-of-range value such as day 31 in month 2 rolls into March instead of
	 * failing.
	 */
	public static Date getDate(int d, int m, int yyyy) {
		Date retVal = null;
		try {
			retVal = DateTimeFormat.getFormat(YYYY_M_D).parse(yyyy + DATE_SEPARATOR + m + DATE_SEPARATOR + d);
		} catch (Exception e) {
			retVal = null;
		}
		return retVal;
	}

	public static String getYearAsString(Date date) {
		return date == null ? null : DateTimeFormat.getFormat(YYYY_M_D_HH_MM_SS_F).format(date).split(DATE_SEPARATOR)[0];
	}

	public static String getMonthAsString(Date date) {
		// Returns two digits with a leading zero, such as "03" for the third month, because the
		// pattern uses MM; the hour, minute and second getters pad the same way.
		return date == null ? null : DateTimeFormat.getFormat(YYYY_M_D_HH_MM_SS_F).format(date).split(DATE_SEPARATOR)[1];
	}

	public static String getDayAsString(Date date) {
		return date == null ? null : DateTimeFormat.getFormat(YYYY_M_D_HH_MM_SS_F).format(date).split(DATE_SEPARATOR)[2];
	}

	public static String getHourAsString(Date date) {
		return date == null ? null : DateTimeFormat.getFormat(YYYY_M_D_HH_MM_SS_F).format(date).split(DATE_SEPARATOR)[3];
	}

	public static String getMinuteAsString(Date date) {
		return date == null ? null : DateTimeFormat.getFormat(YYYY_M_D_HH_MM_SS_F).format(date).split(DATE_SEPARATOR)[4];
	}

	public static String getSecondAsString(Date date) {
		return date == null ? null : DateTimeFormat.getFormat(YYYY_M_D_HH_MM_SS_F).format(date).split(DATE_SEPARATOR)[5];
	}

	public static String getShortDatetimeString(Date date) {
		return date == null ? null : DateTimeFormat.getFormat(YYMDHHMMSSF).format(date);
	}

	public static String[] getDatetimeInfoAsStringArray(Date date) {
		return date == null ? null : DateTimeFormat.getFormat(YYYY_M_D_HH_MM_SS_F).format(date).split(DATE_SEPARATOR);
	}

	/**
	 * A date is valid when formatting the parsed date gives back the same text.
	 */
	public static boolean isValidDate(int d, int m, int yyyy) {
		boolean isvalidDate = true;
		try {

			String transformedInput = DateTimeFormat.getFormat(YYYY_M_D).format(ClientUtil.getDate(d, m, yyyy));
			String originalInput = yyyy + DATE_SEPARATOR + m + DATE_SEPARATOR + d;

			// For d=31, m=2 the lenient parse lands in early March, so the formatted text ends in
			// "-3-2" or "-3-3" and differs from the input. d=29, m=2 passes only in leap years.
			isvalidDate = transformedInput.equals(originalInput);

		} catch (Exception e) {
			isvalidDate = false;
		}
		return isvalidDate;
	}

	/**
	 * convert List to Array
	 * 
	 * @param list
	 * @return
	 */
	public static String[] getArrayByList(List<String> list) {
		String[] returnArray = null;
		if (list != null) {
			returnArray = new String[list.size()];
			for (int i = 0; i < list.size(); i++) {
				returnArray[i] = list.get(i);
			}
		}
		return returnArray;
	}

	/**
	 * convert Array to List
	 * 
	 * @param array
	 * @return
	 */
	public static List<String> getListByArray(String[] array) {
		List<String> returnList = null;
		if (array != null) {
			returnList = new ArrayList<String>();

			for (int i = 0; i < array.length; i++) {
				returnList.add(array[i]);
			}
		}
		return returnList;
	}

	public static String genRandomKey() {
		Date date = new Date();
		String[] datetimeInfo = getDatetimeInfoAsStringArray(date);
		String yyyy = datetimeInfo[0];
		String m = datetimeInfo[1];
		String d = datetimeInfo[2];
		String h = datetimeInfo[3];
		String min = datetimeInfo[4];
		String s = datetimeInfo[5];
		String f = datetimeInfo[6];
		// The key has the shape yyyyMMdd-00HH-00mm-00ss-SSS followed by nine random digits; for
		// example, an hour of 09 becomes 0009.
		String key1 = yyyy + m + d;
		String key2 = "00" + h;
		String key3 = "00" + min;
		String key4 = "00" + s;

		int start = 100000000;
		int end = 999999999;
		long range = end - start + (long) 1;
		// range is 900000000, computed as a long. nextDouble is below 1, so fraction runs from 0
		// to 899999999 and randomNum from 100000000 to 999999999, always nine digits.
		long fraction = (long) (range * Random.nextDouble());
		int randomNum = (int) (fraction + start);

		String key5 = f + randomNum;
		return key1 + "-" + key2 + "-" + key3 + "-" + key4 + "-" + key5;
	}

	/**
	 * generate "yyMMddHHmmssSSS" + 4 digit random number
	 * 
	 * @return
	 */
	public static String genShortRandomKey() {
		Date date = new Date();
		String datetimeStr = getShortDatetimeString(date);

		int start = 1000;
		int end = 9999;
		long range = end - start + (long) 1;
		// Same scheme with a range of 9000, giving a number from 1000 to 9999; with the
		// fifteen-digit timestamp the key is 19 characters.
		long fraction = (long) (range * Random.nextDouble());
		int randomNum = (int) (fraction + start);
		return datetimeStr + randomNum;
	}

	/**
	 * Appends parameters after "?" when the url has none yet, otherwise after "&". Parameters are
	 * added as given, without encoding, and a null url gives null.
	 */
	public static String genQueryString(String url, String parameters) {
		if (url != null) {
			if (url.indexOf("?") == -1) {
				return url + "?" + parameters;
			} else {
				return url + "&" + parameters;
			}
		}
		return null;
	}

	public static String getQueryStringParameter(String url, String key) {
		String value = null;
		if (url != null) {
			// A missing "?", or one at the very end, yields an empty query, so the lookup finds
			// nothing and returns null.
			String queryStr = (url.indexOf("?") != -1 && url.indexOf("?") != url.length() - 1) ? url.substring(url.indexOf("?") + 1) : "";
			Map<String, String> paramPairs = getQueryStringParamPairs(queryStr);
			value = paramPairs.get(key);
		}
		return value;
	}

	public static Map<String, String> getQueryStringParamPairs(String queryStr) {
		Map<String, String> map = new HashMap<String, String>();
		if (queryStr != null && !queryStr.isEmpty()) {
			String[] params = queryStr.split("&|\\?");
			for (String param : params) {
				if (param.indexOf("=") != -1) {
					// For a=1 the pair is (a, 1). For a= the split drops the empty tail, and for
					// a=b=c it gives three parts; either way a maps to "". Parts without "=" are
					// skipped, and a later duplicate key overwrites an earlier one.
					String[] pair = param.split("=");
					if(pair.length == 2){
						map.put(pair[0], pair[1]);
					}else{
						map.put(pair[0], "");
					}
				}
			}
		}
		return map;
	}

	public static String getUrlWithoutQueryStringParameter(String url) {
		String value = url;
		if (url != null) {
			// Here the substring keeps the "?", so subtracting its length removes the "?" as well;
			// for a url ending in "?" nothing is removed.
			String queryStr = (url.indexOf("?") != -1 && url.indexOf("?") != url.length() - 1) ? url.substring(url.indexOf("?")) : "";
			if (queryStr != null && !queryStr.isEmpty()) {
				value = url.substring(0, url.length() - queryStr.length());
			}
		}
		return value;
	}

	/**
	 * Saves the session id for the event code before storing the query map. A null eventCd skips
	 * both steps, and a null qMap skips only the map.
	 */
	public static void saveUrlParameter(String eventCd, Map<String, String> qMap, JudPortalEvent tailEvent) {
		if (eventCd != null) {
			JudPortalUtil.saveSessionIdByPortalEventCd(eventCd);
			if (qMap != null) {
				JudPortalUtil.setPortalEventSessionMap(eventCd, qMap, tailEvent);
			}
		}
	}
	
	/**
	 * Gives "N/A" for null; empty strings pass through unchanged.
	 */
	public static String getStringValue(String str){
		if(str == null){
			return "N/A";	
		}else{
			return str;
		}
	}
}
