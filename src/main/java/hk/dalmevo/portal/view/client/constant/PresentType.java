/*
 * Lists the ways a portal item can be presented, each with a type name and a one-letter uid
 * prefix.
 */
package hk.dalmevo.portal.view.client.constant;

/**
 * Constant class for the ways a portal item is presented.
 * 
 */
public enum PresentType {

	PORTLET("PORTLET", "P"),

	TAB("TAB", "T"),

	POPUP("POPUP", "W"),

	QUICKLINK("QUICKLINK", "Q"),

	MENU("MENU", "M");

	private final String type;
	private final String uidPrefix;

	private PresentType(String type, String uidPrefix) {
		this.type = type;
		this.uidPrefix = uidPrefix;
	}

	public String getType() {
		return this.type;
	}

	public String getUidPrefix() {
		return this.uidPrefix;
	}
	
	/**
	 * Unlike AppType, the text is not trimmed and a miss gives null. valueOf throws on null or
	 * unknown names, and the catch keeps returnType null.
	 */
	public static PresentType matchValueOf(String compareVal) {
		PresentType returnType = null;
		try {
			returnType = PresentType.valueOf(compareVal);
		} catch (Exception e) {
			//Dont do anything
		}
		return returnType;
	}

}
