package hk.dalmevo.portal.view.client.constant;

/**
 * Keys of the map that JudPortalService.getInitInfo() returns, shared by the service and
 * JudPortalMain.onSuccessInitInfo().
 */
public class InitInfoKey {

	/** PortalUserVO of the signed-in user. */
	public static final String PORTAL_USER = "PORTAL_USER";

	/** String, the portal session id given to the applications as pid. */
	public static final String SESSION_ID = "SESSION_ID";

	/** String, the environment name shown in the header title (e.g. DEV). */
	public static final String ENV = "ENV";

	/** String, the session's log key passed on to quick links; may be null. */
	public static final String LOG_KEY = "LOG_KEY";

	/** Date, the server time. */
	public static final String SERVER_DATETIME = "SERVER_DATETIME";

	/** String, minutes until the session times out. */
	public static final String SESSION_TIMEOUT_IN_MIN = "SESSION_TIMEOUT_IN_MIN";

	/** String, seconds between two fetches of the notifications. */
	public static final String SCHEDULE_FETCH_NOTI_MSG_IN_SEC = "SCHEDULE_FETCH_NOTI_MSG_IN_SEC";

	/** List of PortalProjectVO. */
	public static final String PORTAL_PROJECT_LIST = "PORTAL_PROJECT_LIST";

	/** List of PortletVO of all portal pages. */
	public static final String PORTLET_LIST = "PORTLET_LIST";

	/** List of QuickLinkVO of all portal pages. */
	public static final String QUICK_LINK_LIST = "QUICK_LINK_LIST";

	/** List of ShortcutVO. */
	public static final String SHORTCUT_LIST = "SHORTCUT_LIST";

	/** List of PortalMaintenanceConfigVO. */
	public static final String MAINTENANCE_CONFIG_LIST = "MAINTENANCE_CONFIG_LIST";

	/** List of HolidayVO. */
	public static final String HOLIDAY_LIST = "HOLIDAY_LIST";

	/** List of ScreenIdVO. */
	public static final String SCREEN_ID_LIST = "SCREEN_ID_LIST";

	/** Map of login name to user XML, for the user and the users he acts for. */
	public static final String ACTING_USER_MAP = "ACTING_USER_MAP";

	/** Map of login name to the list of UserGroupVO, for the user and the users he acts for. */
	public static final String ACTING_USER_GROUP_MAP = "ACTING_USER_GROUP_MAP";

	/** Map of project code to the list of its function codes in the user's menus. */
	public static final String PROJECT_FUNCTION_MAP = "PROJECT_FUNCTION_MAP";

	/** Map of court code to court level code. */
	public static final String COURT_CD_TO_COURT_LV_MAP = "COURT_CD_TO_COURT_LV_MAP";

	/** Map of court code to its description. */
	public static final String COURT_CD_DESC_MAP = "COURT_CD_DESC_MAP";

	/** Map of court level code to its description. */
	public static final String COURT_LV_DESC_MAP = "COURT_LV_DESC_MAP";

	/** Map of court group code to its description. */
	public static final String COURT_GROUP_DESC_MAP = "COURT_GROUP_DESC_MAP";

	/** List of PortalMenuConfigVO. */
	public static final String MENU_CONFIG_LIST = "MENU_CONFIG_LIST";

	/** Map of message code to BusinessMessageVO. */
	public static final String BUSINESS_MESSAGE_MAP = "BUSINESS_MESSAGE_MAP";

	/** List of PortalPrintAliasMappingVO. */
	public static final String PRINT_ALIAS_MAPPING_LIST = "PRINT_ALIAS_MAPPING_LIST";

	/** List of PortalPrefVO of the user. */
	public static final String PORTAL_PREF_LIST = "PORTAL_PREF_LIST";

	/** List of PortalWorkStationPrefVO of the user's workstation. */
	public static final String WORKSTATION_PREF_LIST = "WORKSTATION_PREF_LIST";

}
