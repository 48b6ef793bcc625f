/*
 * Maps each kind of portal application to a string key and a numeric id, and turns free text back
 * into a kind, falling back to APP_UNKNOWN.
 */
package hk.dalmevo.portal.view.client.constant;

/**
 * Constant class that associate with the portal app.
 * 
 */
public enum AppType {

	APP_UNKNOWN("APP_UNKNOWN", 0),

	APP_JSF("APP_JSF", 1),

	APP_FLEX("APP_FLEX", 2),

	APP_GWT("APP_GWT", 3),

	APP_OTHERS("APP_OTHERS", 4);

	private final String appKey;
	private final int appKeyId;

	private AppType(String appKey, int appKeyId) {
		this.appKey = appKey;
		this.appKeyId = appKeyId;
	}

	public String getAppKey() {
		return this.appKey;
	}

	public int getAppKeyId() {
		return this.appKeyId;
	}

	/**
	 * Matches the trimmed text against the constant names, so " APP_GWT " gives APP_GWT. Null,
	 * unmatched text or any exception leaves APP_UNKNOWN.
	 */
	public static AppType matchValueOf(String compareVal) {
		AppType returnType = APP_UNKNOWN;
		try {
			if(compareVal != null) {
				returnType = AppType.valueOf(compareVal.trim());
			}
		} catch (Exception e) {
			//Dont do anything
		}
		return returnType;
	}

}
