/*
 * Serves the portal client's RPC calls from one JSON data set fetched through PortalDataUtil,
 * turning its entries into client VOs on every call. getInitInfo assembles the start-up map under
 * InitInfoKey keys. The other methods answer later requests: menus, inbox paging, notifications,
 * print preferences, and crypto and file checks made through web-service clients. Per-user changes
 * live in the static USER_STATES map, which getUserState creates lazily and which every session of
 * the same login name shares until the server stops. Per-page state lives in HTTP session
 * attributes, and each call that takes a user XML first passes it through getAllowedLoginName.
 */
package hk.dalmevo.portal.view.server;

import hk.dalmevo.fmk.common.security.user.JudiciaryUser;
import hk.dalmevo.fmk.common.util.CommonUtil;
import hk.dalmevo.fmk.ejb.cfs.CentralizedFileService;
import hk.dalmevo.fmk.ejb.fmksecsrv.FmkSecurityService;
import hk.dalmevo.fmk.ejb.webservice.WSClientHandler;
import hk.dalmevo.fmk.model.cfs.biz.dto.CfsFileInfoDTO;
import hk.dalmevo.fmk.model.cfs.biz.dto.FileDTO;
import hk.dalmevo.fmk.model.crypto.biz.dto.DecryptResponseDTO;
import hk.dalmevo.fmk.view.AbstractController;
import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.client.constant.InitInfoKey;
import hk.dalmevo.portal.view.client.constant.PresentType;
import hk.dalmevo.portal.view.client.service.JudPortalService;
import hk.dalmevo.portal.view.client.util.MessageUtil;
import hk.dalmevo.portal.view.client.vo.BusinessMessageVO;
import hk.dalmevo.portal.view.client.vo.DisplayMonitorVO;
import hk.dalmevo.portal.view.client.vo.HolidayVO;
import hk.dalmevo.portal.view.client.vo.JudSecurePortletMsgEventVO;
import hk.dalmevo.portal.view.client.vo.MenuItemVO;
import hk.dalmevo.portal.view.client.vo.PortalInboxAttachmentVO;
import hk.dalmevo.portal.view.client.vo.PortalInboxContentVO;
import hk.dalmevo.portal.view.client.vo.PortalInboxSubjectAreaVO;
import hk.dalmevo.portal.view.client.vo.PortalMaintenanceConfigVO;
import hk.dalmevo.portal.view.client.vo.PortalMenuConfigVO;
import hk.dalmevo.portal.view.client.vo.PortalNotifcationContentVO;
import hk.dalmevo.portal.view.client.vo.PortalPrefVO;
import hk.dalmevo.portal.view.client.vo.PortalPrintAliasMappingVO;
import hk.dalmevo.portal.view.client.vo.PortalProjectVO;
import hk.dalmevo.portal.view.client.vo.PortalSiteProjectVO;
import hk.dalmevo.portal.view.client.vo.PortalUserVO;
import hk.dalmevo.portal.view.client.vo.PortalWorkStationPrefVO;
import hk.dalmevo.portal.view.client.vo.PortletVO;
import hk.dalmevo.portal.view.client.vo.PrintQueueVO;
import hk.dalmevo.portal.view.client.vo.QuickLinkVO;
import hk.dalmevo.portal.view.client.vo.ScreenIdVO;
import hk.dalmevo.portal.view.client.vo.ShortcutVO;
import hk.dalmevo.portal.view.client.vo.UserActingVO;
import hk.dalmevo.portal.view.client.vo.UserContactVO;
import hk.dalmevo.portal.view.client.vo.UserGroupVO;
import hk.dalmevo.portal.view.client.vo.WorkstationVO;
import hk.dalmevo.portal.view.server.util.JsonUtil;
import hk.dalmevo.portal.view.server.util.LogUtil;
import hk.dalmevo.portal.view.server.util.PortalDataUtil;
import hk.dalmevo.portal.view.shared.event.JudPortletEvent;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpSession;

import org.json.simple.JSONObject;

/**
 * <b>{@link JudPortalServiceImpl}</b> - GWT RPC service of the portal. The portal's data comes from
 * the data file read by PortalDataUtil; what a user changes (inbox and notifications read or
 * removed, preferences, workstation preferences) is kept in memory by login name while the server
 * runs, and what belongs to the page (acting user, event and portlet sessions, auto logout time) in
 * the HTTP session.
 */
@WebServlet("/portal/judPortalService")
public class JudPortalServiceImpl extends AbstractController implements JudPortalService {

	private static final long serialVersionUID = 1L;

	/* Settings */
	private static final String ENV_KEY = "PORTAL.ENV";
	/**
	 * Keys of settings read through getSetting. A missing or blank setting falls back to the
	 * string defaults below, which are strings because the init map sends them to the client as
	 * String values.
	 */
	private static final String SESSION_TIMEOUT_KEY = "PORTAL.SESSION.TIMEOUT.MIN";
	private static final String FETCH_NOTI_MSG_KEY = "PORTAL.NOTI.FETCH.SEC";
	private static final String LOG_LEVEL_KEY = "PORTAL.LOG.LEVEL";
	private static final String DEFAULT_SESSION_TIMEOUT_IN_MIN = "30";
	private static final String DEFAULT_FETCH_NOTI_MSG_IN_SEC = "30";

	/* Session attributes */
	private static final String SESSION_USER_KEY = "JudiciaryUser";
	private static final String SESSION_LOG_KEY = "logKey";
	/**
	 * Holds the Date set by startAutoLogout(Date), which isAutoLogout compares with the current
	 * time.
	 */
	private static final String AUTO_LOGOUT_DT_KEY = "PORTAL_AUTO_LOGOUT_DT";
	/**
	 * Each of these attributes holds a two-level map built by getSessionMap. The first level is
	 * keyed by application session id, event code or portlet uid; the second by the caller's own
	 * keys.
	 */
	private static final String ACTING_USER_KEY = "PORTAL_ACTING_USER";
	private static final String EVENT_SESSION_KEY = "PORTAL_EVENT_SESSION";
	private static final String PORTLET_SESSION_KEY = "PORTAL_PORTLET_SESSION";
	/**
	 * Login names chosen by the two prepare methods for later inbox and notification calls.
	 * getInitInfo removes both, so a reloaded page starts again with the signed-in user.
	 */
	private static final String INBOX_USER_KEY = "PORTAL_INBOX_USER";
	private static final String NOTI_USER_KEY = "PORTAL_NOTI_USER";

	/* User properties */
	private static final String LOGIN_NAME = "LOGIN_NAME";
	/**
	 * Used as both an internal and an external property name when toActingUser builds an acted-for
	 * user.
	 */
	private static final String ORGANISATION_NAME = "ORGANISATION_NAME";

	/* Keys of the session maps */
	private static final String SESSION_ID = "SESSION_ID";
	/**
	 * Keys of the acting-user map that updateActingUser fills. SESSION_ID is the key
	 * saveSessionIdByPortalEventCd uses inside an event map.
	 */
	private static final String COURT_CODE = "COURT_CODE";
	private static final String COURT_LEVEL_CODE = "COURT_LEVEL_CODE";
	private static final String COURT_GROUP_CODE = "COURT_GROUP_CODE";

	/**
	 * Projects whose appCd equals this code go to every user, whatever the user's appList says.
	 */
	private static final String PORTAL_APP_CD = "PORTAL";
	/**
	 * Status strings set on inbox VOs. A message gets the read status when its id is in the user's
	 * readInboxIds, and the unread status otherwise.
	 */
	private static final String INBOX_STATUS_UNREAD = "" + MessageUtil.INBOX_ACCESS_STATE_INIT;
	private static final String INBOX_STATUS_READ = "" + MessageUtil.INBOX_ACCESS_STATE_READ;

	/** What the users changed, by login name. */
	private static final Map<String, UserState> USER_STATES = new ConcurrentHashMap<String, UserState>();
	/**
	 * Ids for workstation preferences created at run time. incrementAndGet makes the first one
	 * 1001, and all users draw from this one counter.
	 */
	private static final AtomicInteger WS_PREF_ID = new AtomicInteger(1000);

	/**
	 * Per-user state. The preference lists are copied from the data file on first use.
	 */
	private static class UserState {
		/**
		 * Concurrent sets, because markMessages adds to them without locking the state while other
		 * requests read them in the list methods.
		 */
		private final Set<Integer> readInboxIds = ConcurrentHashMap.newKeySet();
		private final Set<Integer> removedInboxIds = ConcurrentHashMap.newKeySet();
		private final Set<Integer> readNotiIds = ConcurrentHashMap.newKeySet();
		private final Set<Integer> shownNotiIds = ConcurrentHashMap.newKeySet();
		/**
		 * portalPrefs and wsPrefs are plain collections. After getUserState builds them, every
		 * read and write of them in this class happens inside synchronized (state).
		 */
		private Map<String, String> portalPrefs;
		private List<PortalWorkStationPrefVO> wsPrefs;
	}

	@Override
	public void init() throws ServletException {
		super.init();
		// Optional log level. A missing or blank value leaves LogUtil's level alone; a non-numeric
		// one makes Integer.parseInt throw NumberFormatException out of init.
		String logLevel = PortalDataUtil.getSetting(LOG_LEVEL_KEY);
		if (logLevel != null && !logLevel.trim().isEmpty()) {
			LogUtil.setPortalLogLevel(Integer.parseInt(logLevel.trim()));
		}
	}

	@Override
	public Date getServerDatetime() throws IllegalArgumentException {
		return new Date();
	}

	/**
	 * An empty map means there is no signed-in user (the client then goes to the logout page).
	 */
	@Override
	public Map<String, Serializable> getInitInfo() throws IllegalArgumentException {
		// Returned empty, not null, in two cases: nobody is signed in, or the signed-in login name
		// has no entry in the data file.
		HashMap<String, Serializable> initMap = new HashMap<String, Serializable>();
		JudiciaryUser user = getUser();
		// findUserData runs only when there is a user, so the warning below prints a null login
		// name only in the no-user case.
		JSONObject userData = (user == null) ? null : findUserData(getLoginName(user));
		if (userData == null) {
			LogUtil.logWarn("JudPortalServiceImpl.getInitInfo(): no signed-in portal user [" + ((user == null) ? null : getLoginName(user)) + "]");
			return initMap;
		}
		String loginName = getLoginName(user);
		HttpSession session = getSession();
		// With these removed, later inbox and notification calls fall back to the signed-in user
		// until a prepare method picks another one.
		session.removeAttribute(INBOX_USER_KEY);
		session.removeAttribute(NOTI_USER_KEY);

		JSONObject data = PortalDataUtil.getData();
		// The user's projects decide which portlets, quick links, maintenance configs and menu
		// configs are sent below.
		Map<String, PortalProjectVO> projectMap = getUserProjectMap(userData);

		initMap.put(InitInfoKey.PORTAL_USER, toPortalUserVO(userData));
		initMap.put(InitInfoKey.SESSION_ID, user.getAppData().getSessionId());
		initMap.put(InitInfoKey.ENV, PortalDataUtil.getSetting(ENV_KEY));
		initMap.put(InitInfoKey.LOG_KEY, (String) session.getAttribute(SESSION_LOG_KEY));
		initMap.put(InitInfoKey.SERVER_DATETIME, new Date());
		// a user's own session timeout in the data wins over the setting
		String userSessionTimeout = PortalDataUtil.getString(userData, "sessionTimeoutMin");
		// A user value is used as it is, untrimmed. Without one, a setting of " 45 " gives "45",
		// and a blank or missing setting gives the default "30".
		initMap.put(InitInfoKey.SESSION_TIMEOUT_IN_MIN, (userSessionTimeout != null) ? userSessionTimeout : getSetting(SESSION_TIMEOUT_KEY, DEFAULT_SESSION_TIMEOUT_IN_MIN));
		initMap.put(InitInfoKey.SCHEDULE_FETCH_NOTI_MSG_IN_SEC, getSetting(FETCH_NOTI_MSG_KEY, DEFAULT_FETCH_NOTI_MSG_IN_SEC));

		initMap.put(InitInfoKey.PORTAL_PROJECT_LIST, new ArrayList<PortalProjectVO>(projectMap.values()));
		initMap.put(InitInfoKey.PORTLET_LIST, getPortletVOList(data, projectMap));
		initMap.put(InitInfoKey.QUICK_LINK_LIST, getQuickLinkVOList(data, projectMap));
		initMap.put(InitInfoKey.SHORTCUT_LIST, getShortcutVOList(data));
		// Maintenance configs are filtered by project id, so the ids of the user's projects are
		// gathered first.
		List<Integer> projIds = new ArrayList<Integer>();
		for (PortalProjectVO eachVO : projectMap.values()) {
			projIds.add(eachVO.getProjId());
		}
		// The cast holds because findPortalMaintenanceConfigByProjIds builds an ArrayList. The map
		// needs a Serializable value, and the List interface is not one.
		initMap.put(InitInfoKey.MAINTENANCE_CONFIG_LIST, (ArrayList<PortalMaintenanceConfigVO>) findPortalMaintenanceConfigByProjIds(projIds));
		initMap.put(InitInfoKey.HOLIDAY_LIST, getHolidayVOList(data));
		initMap.put(InitInfoKey.SCREEN_ID_LIST, getScreenIdVOList(data));

		// the user himself and the users he acts for
		HashMap<String, String> actingUserMap = new HashMap<String, String>();
		HashMap<String, List<UserGroupVO>> actingUserGroupMap = new HashMap<String, List<UserGroupVO>>();
		// The signed-in user's entry is the XML of the session user itself. Each acted-for user is
		// rebuilt from the data file by toActingUser.
		actingUserMap.put(loginName, CommonUtil.toXML(user));
		actingUserGroupMap.put(loginName, getUserGroupVOList(userData));
		// Acting entries whose login name has no user in the data file are skipped. Map keys come
		// from the acted-for user's own loginName in the data.
		for (JSONObject eachActing : PortalDataUtil.getList(userData, "acting")) {
			JSONObject actingData = findUserData(PortalDataUtil.getString(eachActing, "actingLoginName"));
			if (actingData != null) {
				String actingLoginName = PortalDataUtil.getString(actingData, "loginName");
				actingUserMap.put(actingLoginName, CommonUtil.toXML(toActingUser(actingData, user)));
				actingUserGroupMap.put(actingLoginName, getUserGroupVOList(actingData));
			}
		}
		initMap.put(InitInfoKey.ACTING_USER_MAP, actingUserMap);
		initMap.put(InitInfoKey.ACTING_USER_GROUP_MAP, actingUserGroupMap);

		HashMap<String, String> courtCdToCourtLvMap = new HashMap<String, String>();
		HashMap<String, String> courtCdDescMap = new HashMap<String, String>();
		// A court without a level code gets no entry in the level map but still gets an entry in
		// the description map.
		for (JSONObject eachCourt : PortalDataUtil.getList(data, "courts")) {
			String courtCd = PortalDataUtil.getString(eachCourt, "courtCd");
			if (PortalDataUtil.getString(eachCourt, "courtLevelCd") != null) {
				courtCdToCourtLvMap.put(courtCd, PortalDataUtil.getString(eachCourt, "courtLevelCd"));
			}
			courtCdDescMap.put(courtCd, PortalDataUtil.getString(eachCourt, "desc"));
		}
		HashMap<String, String> courtLvDescMap = new HashMap<String, String>();
		for (JSONObject eachLevel : PortalDataUtil.getList(data, "courtLevels")) {
			courtLvDescMap.put(PortalDataUtil.getString(eachLevel, "courtLevelCd"), PortalDataUtil.getString(eachLevel, "desc"));
		}
		HashMap<String, String> courtGroupDescMap = new HashMap<String, String>();
		for (JSONObject eachGroup : PortalDataUtil.getList(data, "courtGroups")) {
			courtGroupDescMap.put(PortalDataUtil.getString(eachGroup, "courtGroupCd"), PortalDataUtil.getString(eachGroup, "desc"));
		}
		initMap.put(InitInfoKey.COURT_CD_TO_COURT_LV_MAP, courtCdToCourtLvMap);
		initMap.put(InitInfoKey.COURT_CD_DESC_MAP, courtCdDescMap);
		initMap.put(InitInfoKey.COURT_LV_DESC_MAP, courtLvDescMap);
		initMap.put(InitInfoKey.COURT_GROUP_DESC_MAP, courtGroupDescMap);

		// menus of the user's projects
		ArrayList<PortalMenuConfigVO> menuConfigVOList = new ArrayList<PortalMenuConfigVO>();
		HashMap<String, List<String>> projectFunctionMap = new HashMap<String, List<String>>();
		// With no court, level or group chosen, getUserRoles keeps every user group the user has.
		// These menus therefore show the widest set of functions.
		Set<String> roles = getUserRoles(userData, null, null, null);
		for (JSONObject eachCfg : PortalDataUtil.getList(data, "menuConfigs")) {
			// Only project codes the user has are kept. A menu config naming none of the user's
			// projects is left out entirely, together with its function codes.
			List<String> projCdList = new ArrayList<String>();
			for (String eachProjCd : PortalDataUtil.getStringList(eachCfg, "projCdList")) {
				if (projectMap.containsKey(eachProjCd)) {
					projCdList.add(eachProjCd);
				}
			}
			if (!projCdList.isEmpty()) {
				PortalMenuConfigVO cfgVO = new PortalMenuConfigVO();
				cfgVO.setGroupName(PortalDataUtil.getString(eachCfg, "groupName"));
				cfgVO.setMenuEndpoint(PortalDataUtil.getString(eachCfg, "menuEndpoint"));
				cfgVO.setMenuTitle(PortalDataUtil.getString(eachCfg, "menuTitle"));
				cfgVO.setMenuColor(PortalDataUtil.getString(eachCfg, "menuColor"));
				cfgVO.setProjCdList(projCdList);
				menuConfigVOList.add(cfgVO);
				// These items are built only to fill projectFunctionMap; the init map does not
				// carry the menu items themselves.
				List<MenuItemVO> menuItems = toMenuItemVOList(getMenuItems(data, cfgVO.getMenuEndpoint()), new HashSet<String>(projCdList), roles);
				addFunctionCodes(projectFunctionMap, menuItems);
			}
		}
		initMap.put(InitInfoKey.MENU_CONFIG_LIST, menuConfigVOList);
		initMap.put(InitInfoKey.PROJECT_FUNCTION_MAP, projectFunctionMap);

		HashMap<String, BusinessMessageVO> businessMessageMap = new HashMap<String, BusinessMessageVO>();
		for (JSONObject eachMsg : PortalDataUtil.getList(data, "businessMessages")) {
			BusinessMessageVO msgVO = new BusinessMessageVO();
			msgVO.setMessageCode(PortalDataUtil.getString(eachMsg, "messageCode"));
			msgVO.setMainMsgEnglish(PortalDataUtil.getString(eachMsg, "mainMsgEnglish"));
			msgVO.setSuppMsgEnglish(PortalDataUtil.getString(eachMsg, "suppMsgEnglish"));
			msgVO.setMainMsgChinese(PortalDataUtil.getString(eachMsg, "mainMsgChinese"));
			msgVO.setSuppMsgChinese(PortalDataUtil.getString(eachMsg, "suppMsgChinese"));
			msgVO.setMainMsgSimpleChinese(PortalDataUtil.getString(eachMsg, "mainMsgSimpleChinese"));
			msgVO.setSuppMsgSimpleChinese(PortalDataUtil.getString(eachMsg, "suppMsgSimpleChinese"));
			// If two messages share a code, the later entry in the data replaces the earlier one.
			businessMessageMap.put(msgVO.getMessageCode(), msgVO);
		}
		initMap.put(InitInfoKey.BUSINESS_MESSAGE_MAP, businessMessageMap);

		ArrayList<PortalPrintAliasMappingVO> printAliasMappingList = new ArrayList<PortalPrintAliasMappingVO>();
		for (JSONObject eachMapping : PortalDataUtil.getList(data, "printAliasMappings")) {
			printAliasMappingList.add(toPrintAliasMappingVO(eachMapping));
		}
		initMap.put(InitInfoKey.PRINT_ALIAS_MAPPING_LIST, printAliasMappingList);

		// Both casts hold because the two methods build ArrayLists. Both read the signed-in user's
		// USER_STATES entry and create it on first use.
		initMap.put(InitInfoKey.PORTAL_PREF_LIST, (ArrayList<PortalPrefVO>) getPortalPrefVOList());
		initMap.put(InitInfoKey.WORKSTATION_PREF_LIST, (ArrayList<PortalWorkStationPrefVO>) findPortalWorkStationPref());

		LogUtil.logInfo("JudPortalServiceImpl.getInitInfo(): portal loaded for [" + loginName + "]");
		return initMap;
	}

	@Override
	public List<PortalPrefVO> getPortalPrefVOList() {
		ArrayList<PortalPrefVO> prefList = new ArrayList<PortalPrefVO>();
		// Empty when the signed-in user is not in the data file. Otherwise the preferences come
		// out in key order, because portalPrefs is a TreeMap.
		UserState state = getSessionUserState();
		if (state != null) {
			synchronized (state) {
				for (Map.Entry<String, String> eachPref : state.portalPrefs.entrySet()) {
					PortalPrefVO prefVO = new PortalPrefVO();
					prefVO.setPrefKey(eachPref.getKey());
					prefVO.setPrefValue(eachPref.getValue());
					prefList.add(prefVO);
				}
			}
		}
		return prefList;
	}

	@Override
	public Boolean updatePortalPref(PortalPrefVO portalPref) {
		UserState state = getSessionUserState();
		// Only the key has to be present. A null value is stored as given, and a key that is
		// already there has its value replaced.
		if (state == null || portalPref == null || portalPref.getPrefKey() == null) {
			return Boolean.FALSE;
		}
		synchronized (state) {
			state.portalPrefs.put(portalPref.getPrefKey(), portalPref.getPrefValue());
		}
		LogUtil.logDebug("JudPortalServiceImpl.updatePortalPref(): [" + portalPref.getPrefKey() + "=" + portalPref.getPrefValue() + "]");
		return Boolean.TRUE;
	}

	@Override
	public Boolean savePortletSession(String portletUid, String sessionKey, String sessionValue) {
		// Values are kept per portlet uid in the HTTP session, so they end with the session. A
		// later call with the same key replaces the value.
		if (getUser() == null || portletUid == null || sessionKey == null) {
			return Boolean.FALSE;
		}
		getSessionMap(PORTLET_SESSION_KEY, portletUid).put(sessionKey, sessionValue);
		return Boolean.TRUE;
	}

	@Override
	public Boolean savePortalEventSession(String eventCd, String sessionKey, String sessionValue) {
		if (getUser() == null || eventCd == null || sessionKey == null) {
			return Boolean.FALSE;
		}
		getSessionMap(EVENT_SESSION_KEY, eventCd).put(sessionKey, sessionValue);
		return Boolean.TRUE;
	}

	@Override
	public Boolean savePortalEventSessionMap(String eventCd, Map<String, String> paramMap) {
		if (getUser() == null || eventCd == null) {
			return Boolean.FALSE;
		}
		Map<String, String> eventSession = getSessionMap(EVENT_SESSION_KEY, eventCd);
		// A null map still creates the event's map in the session and returns TRUE.
		if (paramMap != null) {
			eventSession.putAll(paramMap);
		}
		return Boolean.TRUE;
	}

	@Override
	public Boolean saveSessionIdByPortalEventCd(String eventCd) {
		JudiciaryUser user = getUser();
		if (user == null || eventCd == null) {
			return Boolean.FALSE;
		}
		// Puts the portal session id next to any values the other event-session methods saved
		// under the same event code.
		getSessionMap(EVENT_SESSION_KEY, eventCd).put(SESSION_ID, user.getAppData().getSessionId());
		return Boolean.TRUE;
	}

	/**
	 * The caller passes (actingUserXML, courtCode, courtLevelCode, courtGroupCode, projCdList,
	 * menuEndpoint): the menu items of the endpoint for the given projects, as far as the user of the
	 * XML (the signed-in user when null) may use them with his groups of the chosen court, court
	 * level or court group.
	 */
	@Override
	public List<MenuItemVO> findMenuList(String actingUserXML, String courtCode, String courtLevelCode, String courtGroupCode, List<String> projCdList, String menuEndpoint) {
		// getAllowedLoginName gives null for a user the signed-in user does not act for.
		// findUserData then gives null, and the method returns null.
		JSONObject userData = findUserData(getAllowedLoginName(actingUserXML));
		if (userData == null || menuEndpoint == null || projCdList == null) {
			return null;
		}
		// The requested projects are cut down to the user's own. For example, asking for [A, B]
		// when the user has only A leaves [A].
		Set<String> projCds = new HashSet<String>(projCdList);
		projCds.retainAll(getUserProjectMap(userData).keySet());
		// For example, courtCode "C1" keeps only group entries whose courtCd is C1. Null codes do
		// not filter at all.
		Set<String> roles = getUserRoles(userData, courtCode, courtLevelCode, courtGroupCode);
		List<MenuItemVO> menuItems = toMenuItemVOList(getMenuItems(PortalDataUtil.getData(), menuEndpoint), projCds, roles);
		LogUtil.logDebug("JudPortalServiceImpl.findMenuList(): [user=" + PortalDataUtil.getString(userData, "loginName") + ", courtCode=" + courtCode
				+ ", courtLevelCode=" + courtLevelCode + ", courtGroupCode=" + courtGroupCode + ", projCds=" + projCds + ", menuEndpoint="
				+ menuEndpoint + ", roles=" + roles + ", items=" + menuItems.size() + "]");
		return menuItems;
	}

	@Override
	public Boolean serverLog(int logLevel, String message) {
		// getSessionLoginName is null when nobody is signed in, so the prefix then reads [Client
		// null].
		String logVal = "[Client " + getSessionLoginName() + "] " + message;
		// logLevel is matched against LogUtil's constants. LOG_LEVEL_OFF writes nothing, and any
		// value outside the listed ones goes to logAll.
		switch (logLevel) {
		case LogUtil.LOG_LEVEL_OFF:
			break;
		case LogUtil.LOG_LEVEL_FATAL:
			LogUtil.logFatal(logVal);
			break;
		case LogUtil.LOG_LEVEL_ERROR:
			LogUtil.logError(logVal);
			break;
		case LogUtil.LOG_LEVEL_WARN:
			LogUtil.logWarn(logVal);
			break;
		case LogUtil.LOG_LEVEL_INFO:
			LogUtil.logInfo(logVal);
			break;
		case LogUtil.LOG_LEVEL_DEBUG:
			LogUtil.logDebug(logVal);
			break;
		case LogUtil.LOG_LEVEL_TRACE:
			LogUtil.logTrace(logVal);
			break;
		default:
			LogUtil.logAll(logVal);
			break;
		}
		return Boolean.TRUE;
	}

	/**
	 * The caller passes (logTitle, logVal).
	 */
	@Override
	public Boolean serverRemoteLog(String logTitle, String message) {
		LogUtil.logDebug("[Client " + getSessionLoginName() + "] " + logTitle + ": " + message);
		// Besides the debug line, the title and message go out as an instant message marked
		// "Logined", along with the user and the current request.
		LogUtil.sendInstantMessage(getUser(), getThreadLocalRequest(), logTitle, message, "Logined");
		return Boolean.TRUE;
	}

	@Override
	public Boolean serverRemoteActivityLog(String activityLog) {
		LogUtil.sendActivityLog(getUser(), getThreadLocalRequest(), activityLog);
		return Boolean.TRUE;
	}

	/**
	 * Ends the session of the signed-in user.
	 */
	@Override
	public Boolean logout() {
		JudiciaryUser user = getUser();
		if (user != null) {
			LogUtil.sendInstantMessage(user, getThreadLocalRequest(), "Portal Logout", "User [" + getLoginName(user) + "] logged out.", "Logout");
			LogUtil.logInfo("JudPortalServiceImpl.logout(): [" + getLoginName(user) + "]");
		}
		// The session is ended even when nobody is signed in. The result only tells whether there
		// was a user.
		getSession().invalidate();
		return Boolean.valueOf(user != null);
	}

	/**
	 * The caller passes (appSessionId, actingUserXML, courtCode, courtLevelCode, courtGroupCode):
	 * records, for the application session id, the user acted for (the signed-in user or one of
	 * the users he acts for) and the chosen court, court level or court group.
	 */
	@Override
	public Boolean updateActingUser(String appSessionId, String actingUserXML, String courtCode, String courtLevelCode, String courtGroupCode) {
		// Null when the XML cannot be read, or when it names a user the signed-in user does not
		// act for. The session map is then left unchanged.
		String loginName = getAllowedLoginName(actingUserXML);
		if (loginName == null || appSessionId == null) {
			return Boolean.FALSE;
		}
		Map<String, String> actingMap = getSessionMap(ACTING_USER_KEY, appSessionId);
		// Clearing first drops every key an earlier call left. The inner map is a synchronized
		// HashMap, so null court, level or group codes are stored as null values.
		actingMap.clear();
		actingMap.put(LOGIN_NAME, loginName);
		actingMap.put(COURT_CODE, courtCode);
		actingMap.put(COURT_LEVEL_CODE, courtLevelCode);
		actingMap.put(COURT_GROUP_CODE, courtGroupCode);
		LogUtil.logInfo("JudPortalServiceImpl.updateActingUser(): [appSessionId=" + appSessionId + ", acting=" + actingMap + "]");
		return Boolean.TRUE;
	}

	/**
	 * Auto logout now: the session ends and isAutoLogout then reports it.
	 */
	@Override
	public Boolean startAutoLogout() {
		JudiciaryUser user = getUser();
		if (user == null) {
			return Boolean.FALSE;
		}
		// Unlike startAutoLogout(Date), this ends the session at once. After that, isAutoLogout
		// finds no user and returns the current time.
		LogUtil.sendInstantMessage(user, getThreadLocalRequest(), "Portal Auto Logout", "User [" + getLoginName(user) + "] auto logged out.", "Logout");
		LogUtil.logInfo("JudPortalServiceImpl.startAutoLogout(): [" + getLoginName(user) + "]");
		getSession().invalidate();
		return Boolean.TRUE;
	}

	/**
	 * Records when the session times out unless the page extends it again.
	 */
	@Override
	public Boolean startAutoLogout(Date logoutTime) {
		if (getUser() == null || logoutTime == null) {
			return Boolean.FALSE;
		}
		// The time is only recorded here; the session ends once isAutoLogout sees that the time
		// has passed. A later call replaces the time.
		getSession().setAttribute(AUTO_LOGOUT_DT_KEY, logoutTime);
		LogUtil.logDebug("JudPortalServiceImpl.startAutoLogout(): [" + getSessionLoginName() + ", logoutTime=" + logoutTime + "]");
		return Boolean.TRUE;
	}

	/**
	 * @return null while the user is signed in; the time of the logout when the session has no user
	 *         or its auto logout time has passed (the session then ends)
	 */
	@Override
	public Date isAutoLogout() {
		// With no user the current time is returned, so a client is told of a logout even when the
		// session ended some other way.
		if (getUser() == null) {
			return new Date();
		}
		HttpSession session = getSession();
		Date logoutTime = (Date) session.getAttribute(AUTO_LOGOUT_DT_KEY);
		// For example, a logout time of 10:00 checked at 10:01 ends the session and returns 10:00.
		// A time still ahead, or no time set, returns null and keeps the session.
		if (logoutTime != null && logoutTime.before(new Date())) {
			LogUtil.logInfo("JudPortalServiceImpl.isAutoLogout(): session timed out at " + logoutTime + " [" + getSessionLoginName() + "]");
			session.invalidate();
			return logoutTime;
		}
		return null;
	}

	@Override
	public Boolean sessionLogOut() {
		// Checked before the session is ended, so the result says whether the ended session had a
		// user.
		boolean hasUser = getUser() != null;
		getSession().invalidate();
		return Boolean.valueOf(hasUser);
	}

	/**
	 * @return the maintenance configs of the projects whose window has not ended yet
	 */
	@Override
	public List<PortalMaintenanceConfigVO> findPortalMaintenanceConfigByProjIds(List<Integer> projIds) {
		// An empty list, not null, comes back for null ids.
		ArrayList<PortalMaintenanceConfigVO> cfgList = new ArrayList<PortalMaintenanceConfigVO>();
		if (projIds == null) {
			return cfgList;
		}
		JSONObject data = PortalDataUtil.getData();
		Date now = new Date();
		for (JSONObject eachCfg : PortalDataUtil.getList(data, "maintenanceConfigs")) {
			// Each config names its project by projCd. The project's projId, found in the projects
			// list, is what gets compared with the given ids.
			JSONObject project = findByKey(PortalDataUtil.getList(data, "projects"), "projCd", PortalDataUtil.getString(eachCfg, "projCd"));
			Integer projId = PortalDataUtil.getInteger(project, "projId");
			Date toDt = PortalDataUtil.getDate(eachCfg, "enableToDt");
			// Only the end of the window is checked. A config whose window starts in the future is
			// still returned; one whose enableToDt is exactly now is not.
			if (projId != null && projIds.contains(projId) && (toDt == null || toDt.after(now))) {
				PortalMaintenanceConfigVO cfgVO = new PortalMaintenanceConfigVO();
				cfgVO.setProjId(projId);
				cfgVO.setMantTitle(PortalDataUtil.getString(eachCfg, "mantTitle"));
				cfgVO.setMantMsg(PortalDataUtil.getString(eachCfg, "mantMsg"));
				cfgVO.setMantNote(PortalDataUtil.getString(eachCfg, "mantNote"));
				cfgVO.setMantUrl(PortalDataUtil.getString(eachCfg, "mantUrl"));
				cfgVO.setEnableFromDt(toTimestamp(PortalDataUtil.getDate(eachCfg, "enableFromDt")));
				cfgVO.setEnableToDt(toTimestamp(toDt));
				cfgList.add(cfgVO);
			}
		}
		return cfgList;
	}

	/**
	 * The caller passes (siteCd, projCd): the project's page on that site, while enabled.
	 */
	@Override
	public PortalSiteProjectVO getPortalSiteProject(String siteCd, String projCd) {
		JSONObject data = PortalDataUtil.getData();
		Date now = new Date();
		for (JSONObject eachSite : PortalDataUtil.getList(data, "siteProjects")) {
			Date fromDt = PortalDataUtil.getDate(eachSite, "enableFromDt");
			Date toDt = PortalDataUtil.getDate(eachSite, "enableToDt");
			// fromDt counts from its own moment on, while toDt ends just before it. For example, a
			// 09:00 to 17:00 window matches at 09:00 but not at 17:00. The first matching entry in
			// data order wins.
			if (siteCd != null && siteCd.equals(PortalDataUtil.getString(eachSite, "siteCd"))
					&& projCd != null && projCd.equals(PortalDataUtil.getString(eachSite, "projCd"))
					&& (fromDt == null || !fromDt.after(now)) && (toDt == null || toDt.after(now))) {
				PortalSiteProjectVO siteVO = new PortalSiteProjectVO();
				siteVO.setSiteCd(siteCd);
				siteVO.setProjCd(projCd);
				siteVO.setContxtUrl(PortalDataUtil.getString(eachSite, "contxtUrl"));
				siteVO.setMainPage(PortalDataUtil.getString(eachSite, "mainPage"));
				return siteVO;
			}
		}
		return null;
	}

	/**
	 * @param screenId the class name of the screen (as the client's getObjectClassName gives it, with
	 *            or without the "class " prefix)
	 */
	@Override
	public ScreenIdVO findScreenIdByObjClass(String screenId) {
		if (screenId != null) {
			// The screen id list is rebuilt from the data on every call, and the first matching
			// mapper name wins. For example, "a.B" matches a mapper name of "a.B" or "class a.B".
			for (ScreenIdVO eachVO : getScreenIdVOList(PortalDataUtil.getData())) {
				if (screenId.equals(eachVO.getMapperName()) || ("class " + screenId).equals(eachVO.getMapperName())) {
					return eachVO;
				}
			}
		}
		return null;
	}

	/**
	 * The caller passes (pptmId of the print alias mapping, workstation name, printer name, max.
	 * print count): the workstation's printer for that print alias.
	 */
	@Override
	public Boolean savePrintPref(int pptmId, String wsName, String printerName, int printMaxCount) {
		UserState state = getSessionUserState();
		// json-simple reads whole numbers as Long, so Integer 5 would not equal Long 5.
		// findByKey's numeric branch makes them match.
		JSONObject mapping = findByKey(PortalDataUtil.getList(PortalDataUtil.getData(), "printAliasMappings"), "pptmId", Integer.valueOf(pptmId));
		if (state == null || mapping == null || printerName == null) {
			return Boolean.FALSE;
		}
		PortalPrintAliasMappingVO aliasVO = toPrintAliasMappingVO(mapping);
		synchronized (state) {
			PortalWorkStationPrefVO prefVO = null;
			// The loop does not stop at the first hit. If several preferences share the alias, the
			// last one is the one changed.
			for (PortalWorkStationPrefVO eachVO : state.wsPrefs) {
				if (aliasVO.getPrintAlias().equals(eachVO.getPrintAlias())) {
					prefVO = eachVO;
				}
			}
			if (prefVO == null) {
				// A preference for an alias the user does not have yet gets a fresh run-time id
				// and is added to the user's list.
				prefVO = new PortalWorkStationPrefVO();
				prefVO.setWsPrefId(WS_PREF_ID.incrementAndGet());
				prefVO.setPrintAlias(aliasVO.getPrintAlias());
				state.wsPrefs.add(prefVO);
			}
			prefVO.setWsName(wsName);
			prefVO.setPrintType(aliasVO.getPrintType());
			prefVO.setPrinterName(printerName);
			prefVO.setPrintMaxCount(printMaxCount);
			// Every save stamps the version with the current time, whether the preference was
			// found or just created.
			prefVO.setVersion(new Date());
		}
		LogUtil.logDebug("JudPortalServiceImpl.savePrintPref(): [" + aliasVO.getPrintAlias() + " > " + printerName + "]");
		return Boolean.TRUE;
	}

	@Override
	public List<PortalWorkStationPrefVO> findPortalWorkStationPref() {
		ArrayList<PortalWorkStationPrefVO> prefList = new ArrayList<PortalWorkStationPrefVO>();
		UserState state = getSessionUserState();
		if (state != null) {
			synchronized (state) {
				for (PortalWorkStationPrefVO eachVO : state.wsPrefs) {
					// Copies are returned, so callers never hold the shared objects that the other
					// methods change under the lock.
					prefList.add(copyOf(eachVO));
				}
			}
		}
		return prefList;
	}

	/**
	 * Changes the printer, print type and max. count of the given preferences (found by id, else by
	 * print alias); a preference not found is added.
	 */
	@Override
	public Boolean updatePortalWorkStationPrefList(List<PortalWorkStationPrefVO> prefList) {
		UserState state = getSessionUserState();
		if (state == null || prefList == null) {
			return Boolean.FALSE;
		}
		synchronized (state) {
			for (PortalWorkStationPrefVO givenVO : prefList) {
				PortalWorkStationPrefVO prefVO = null;
				for (PortalWorkStationPrefVO eachVO : state.wsPrefs) {
					// A given id is matched by id only; a preference with no id is matched by
					// print alias. If several stored preferences match, the last one wins.
					if ((givenVO.getWsPrefId() != null && givenVO.getWsPrefId().equals(eachVO.getWsPrefId()))
							|| (givenVO.getWsPrefId() == null && givenVO.getPrintAlias() != null && givenVO.getPrintAlias().equals(eachVO.getPrintAlias()))) {
						prefVO = eachVO;
					}
				}
				if (prefVO == null) {
					// A preference that is not found is stored as a copy with a new counter id,
					// even if it carried an id. For example, a given id of 5 that is not in the
					// list gets the next counter value instead.
					prefVO = copyOf(givenVO);
					prefVO.setWsPrefId(WS_PREF_ID.incrementAndGet());
					state.wsPrefs.add(prefVO);
				}
				// The printer name is always overwritten, even with null. Print type and max count
				// change only when given.
				prefVO.setPrinterName(givenVO.getPrinterName());
				if (givenVO.getPrintType() != null) {
					prefVO.setPrintType(givenVO.getPrintType());
				}
				if (givenVO.getPrintMaxCount() != null) {
					prefVO.setPrintMaxCount(givenVO.getPrintMaxCount());
				}
				prefVO.setVersion(new Date());
				LogUtil.logDebug("JudPortalServiceImpl.updatePortalWorkStationPrefList(): [" + prefVO.getPrintAlias() + " > " + prefVO.getPrinterName() + "]");
			}
		}
		return Boolean.TRUE;
	}

	/**
	 * The caller passes (encryptedMsg, iframeUid): the message decrypted by the security service,
	 * with the uid of the iframe that sent it; null when it does not decrypt.
	 */
	@Override
	public JudSecurePortletMsgEventVO processingSecureMessage(String encryptedMsg, String uid) {
		JudiciaryUser user = getUser();
		if (user == null || encryptedMsg == null) {
			return null;
		}
		// SSWS is the web-service config code whose endpoint is used for FmkSecurityService;
		// encryptedMessage looks up the same code.
		String endpoint = WSClientHandler.getEndpointByWSConfigCode("SSWS");
		String decryptedMsg = getDecryptMessage(user, encryptedMsg, endpoint);
		if (decryptedMsg == null) {
			return null;
		}
		// Only the event and project code fields of the decrypted JSON are logged, not the whole
		// message.
		LogUtil.logDebug("JudPortalServiceImpl.processingSecureMessage(): [uid=" + uid + ", event="
				+ JsonUtil.getStringFromJson(decryptedMsg, JudPortletEvent.EventMsgKey.PORTLET_PSM_EVENT.getEventMsgKey()) + ", projCd="
				+ JsonUtil.getStringFromJson(decryptedMsg, JudPortletEvent.EventMsgKey.PORTLET_PSM_PROJ_CD.getEventMsgKey()) + "]");
		JudSecurePortletMsgEventVO eventVO = new JudSecurePortletMsgEventVO();
		eventVO.setUid(uid);
		eventVO.setMsg(decryptedMsg);
		return eventVO;
	}

	/**
	 * The caller passes (jsonMsg, iframe uid or the requesting class name): the message encrypted by
	 * the security service; null when it cannot be encrypted.
	 */
	@Override
	public String encryptedMessage(String msg, String requester) {
		JudiciaryUser user = getUser();
		if (user == null || msg == null) {
			return null;
		}
		String returnMessage = null;
		try {
			// A failure in the endpoint lookup, in building the client or in encrypting is logged,
			// and the result stays null.
			String endpoint = WSClientHandler.getEndpointByWSConfigCode("SSWS");
			FmkSecurityService ss = WSClientHandler.handleMessage(user, FmkSecurityService.class, endpoint);
			returnMessage = ss.encrypt(msg);
			LogUtil.logTrace("JudPortalServiceImpl.encryptedMessage(): [requester=" + requester + "] msg:\n" + msg + "\n(" + returnMessage + ")");
		} catch (Exception e) {
			LogUtil.logError("JudPortalServiceImpl.encryptedMessage() [requester=" + requester + "] Exception: " + e.getMessage());
		}
		return returnMessage;
	}

	/**
	 * The caller passes (userXml, repoCd, fileId): whether the central file service has the file.
	 */
	@Override
	public Boolean isFileAvailable(String userXml, String repoCd, String fileId) {
		// The acting check comes first. A null XML passes it when someone is signed in, and the
		// session user is then used for the file service call.
		if (getAllowedLoginName(userXml) == null || repoCd == null || fileId == null) {
			return Boolean.FALSE;
		}
		try {
			JudiciaryUser user = (userXml == null) ? getUser() : (JudiciaryUser) CommonUtil.toXMLObject(userXml);
			String endpoint = WSClientHandler.getEndpointByWSConfigCode("CFSWS");
			CentralizedFileService fss = WSClientHandler.handleMessage(user, CentralizedFileService.class, endpoint);
			CfsFileInfoDTO fDTO = new CfsFileInfoDTO();
			fDTO.setRepositoryCode(repoCd);
			fDTO.setSourceFileId(fileId);
			// Any non-null response counts as available. An exception from the service is logged
			// and counts as unavailable.
			FileDTO respDTO = fss.getFile(fDTO);
			LogUtil.logDebug("JudPortalServiceImpl.isFileAvailable(): [repoCd=" + repoCd + ", fileId=" + fileId + "] " + (respDTO != null));
			return Boolean.valueOf(respDTO != null);
		} catch (Exception e) {
			LogUtil.logError("JudPortalServiceImpl.isFileAvailable() Exception: " + e.getMessage());
			return Boolean.FALSE;
		}
	}

	/**
	 * The caller passes the XML of the user whose inbox is to be listed (the signed-in user when
	 * null).
	 */
	@Override
	public Boolean preparePortalInboxMsgByUser(String userXml) {
		String loginName = getAllowedLoginName(userXml);
		// For an unknown or not-allowed user, the earlier choice stays in the session and the
		// result is FALSE.
		if (findUserData(loginName) == null) {
			return Boolean.FALSE;
		}
		getSession().setAttribute(INBOX_USER_KEY, loginName);
		return Boolean.TRUE;
	}

	@Override
	public Boolean readPortalInboxMsgByUser(List<Integer> inboxMsgIds) {
		// Marking read and removing share one helper with different flags. Ids that are not in the
		// chosen user's inbox are ignored.
		return markMessages(getInboxLoginName(), "inbox", inboxMsgIds, true, false);
	}

	@Override
	public Boolean removeUserInboxMsg(List<Integer> inboxMsgIds) {
		return markMessages(getInboxLoginName(), "inbox", inboxMsgIds, false, true);
	}

	/**
	 * The caller passes (pageNumber, pageSize), the page counted from 1; newest first.
	 */
	@Override
	public List<PortalInboxContentVO> findValidInboxMsgByUser(int page, int pageSize) {
		// Page numbers below 1 are treated as 1. For example, 15 messages with page 2 and size 10
		// give indices 10 to 15, so 5 messages; page 3 gives an empty list.
		int pageNumber = Math.max(page, 1);
		List<PortalInboxContentVO> msgList = getValidInboxMsgList(getInboxLoginName());
		if (msgList == null) {
			return null;
		}
		int fromIdx = Math.min((pageNumber - 1) * pageSize, msgList.size());
		int toIdx = Math.min(fromIdx + Math.max(pageSize, 0), msgList.size());
		// Copied into a new ArrayList so the result does not hold a subList view of msgList.
		return new ArrayList<PortalInboxContentVO>(msgList.subList(fromIdx, toIdx));
	}

	@Override
	public Integer findValidInboxMsgCountByUser() {
		List<PortalInboxContentVO> msgList = getValidInboxMsgList(getInboxLoginName());
		// Counts every message that has not been removed, read or not, which is the same list
		// findValidInboxMsgByUser pages through.
		return (msgList == null) ? null : Integer.valueOf(msgList.size());
	}

	@Override
	public List<PortalInboxContentVO> findUserInboxMsg(List<Integer> inboxMsgIds) {
		List<PortalInboxContentVO> msgList = getValidInboxMsgList(getInboxLoginName());
		if (msgList == null || inboxMsgIds == null) {
			return null;
		}
		ArrayList<PortalInboxContentVO> returnList = new ArrayList<PortalInboxContentVO>();
		for (PortalInboxContentVO eachVO : msgList) {
			// Only the valid list is searched, so ids of removed messages, or of another user's
			// messages, return nothing.
			if (inboxMsgIds.contains(eachVO.getPortalInboxContentId())) {
				returnList.add(eachVO);
			}
		}
		return returnList;
	}

	/**
	 * The caller passes the XML of the user whose notifications are to be listed (the signed-in
	 * user when null).
	 */
	@Override
	public Boolean preparePortalnotifcationMsgByUser(String userXml) {
		String loginName = getAllowedLoginName(userXml);
		if (findUserData(loginName) == null) {
			return Boolean.FALSE;
		}
		getSession().setAttribute(NOTI_USER_KEY, loginName);
		return Boolean.TRUE;
	}

	@Override
	public List<PortalNotifcationContentVO> findNonReadPortalnotifcationMsgByUser() {
		// The non-read list keeps unread notifications whether shown or not. The non-show list
		// also drops those already shown.
		return getNotifcationMsgList(getNotiLoginName(), false);
	}

	@Override
	public List<PortalNotifcationContentVO> findNonShowPortalnotifcationMsgByUser() {
		return getNotifcationMsgList(getNotiLoginName(), true);
	}

	@Override
	public Boolean readPortalnotifcationMsgByUser(Integer notifcationMsgId) {
		// Reading a notification hides it from both lists. Marking it shown hides it only from the
		// non-show list.
		return markMessages(getNotiLoginName(), "notifications", Collections.singletonList(notifcationMsgId), true, false);
	}

	@Override
	public Boolean showedPortalnotifcationMsgByUser(Integer notifcationMsgId) {
		return markMessages(getNotiLoginName(), "notifications", Collections.singletonList(notifcationMsgId), false, true);
	}

	@Override
	public Boolean readAllPortalnotifcationMsgByUser() {
		String loginName = getNotiLoginName();
		List<Integer> ids = new ArrayList<Integer>();
		// Every notification id of the chosen user is collected and marked read in one
		// markMessages call.
		for (JSONObject eachMsg : PortalDataUtil.getList(findUserData(loginName), "notifications")) {
			ids.add(PortalDataUtil.getInteger(eachMsg, "id"));
		}
		return markMessages(loginName, "notifications", ids, true, false);
	}

	/* ******************************* Private Func ************************************ */

	private static String getSetting(String key, String defaultVal) {
		String val = PortalDataUtil.getSetting(key);
		// For example, " 60 " gives "60". A null or blank value gives defaultVal.
		return (val == null || val.trim().isEmpty()) ? defaultVal : val.trim();
	}

	private static String getLoginName(JudiciaryUser user) {
		return (user == null) ? null : user.getInternalUserProperty(LOGIN_NAME);
	}

	private String getSessionLoginName() {
		return getLoginName(getUser());
	}

	/**
	 * @return the user of the data file with this login name, or null
	 */
	private static JSONObject findUserData(String loginName) {
		// A null login name returns null at once, without reading the users list.
		return (loginName == null) ? null : findByKey(PortalDataUtil.getList(PortalDataUtil.getData(), "users"), "loginName", loginName);
	}

	private static JSONObject findByKey(List<JSONObject> list, String key, Object val) {
		for (JSONObject each : list) {
			Object eachVal = each.get(key);
			// Three ways to match, tried for each entry in order: plain equality; equality with
			// the stored value's string after PortalDataUtil.resolve; or, for an Integer key, the
			// same int value in any Number, so Integer 7 matches Long 7. The first entry that
			// matches is returned.
			if (val != null && eachVal != null && (val.equals(eachVal) || val.equals(PortalDataUtil.resolve(eachVal.toString()))
					|| (val instanceof Integer && eachVal instanceof Number && ((Number) eachVal).intValue() == ((Integer) val).intValue()))) {
				return each;
			}
		}
		return null;
	}

	/**
	 * @return the login name of the user in the XML (the signed-in user when null) if it is the
	 *         signed-in user or one he acts for, else null
	 */
	private String getAllowedLoginName(String userXml) {
		String ownLoginName = getSessionLoginName();
		// With nobody signed in the result is null, even if an XML is given. With no XML it is the
		// signed-in user's name.
		if (ownLoginName == null || userXml == null) {
			return ownLoginName;
		}
		String loginName;
		try {
			loginName = getLoginName((JudiciaryUser) CommonUtil.toXMLObject(userXml));
		} catch (Exception e) {
			// An XML that cannot be read is treated like a user who is not allowed.
			LogUtil.logWarn("JudPortalServiceImpl.getAllowedLoginName(): user XML not readable: " + e.getMessage());
			return null;
		}
		if (ownLoginName.equals(loginName)) {
			return ownLoginName;
		}
		// Only the signed-in user's own acting entries count. For example, user U with an entry
		// for V gets V back, and any other name gives null.
		for (JSONObject eachActing : PortalDataUtil.getList(findUserData(ownLoginName), "acting")) {
			if (loginName != null && loginName.equals(PortalDataUtil.getString(eachActing, "actingLoginName"))) {
				return loginName;
			}
		}
		LogUtil.logWarn("JudPortalServiceImpl.getAllowedLoginName(): [" + ownLoginName + "] does not act for [" + loginName + "]");
		return null;
	}

	/**
	 * A user acted for, in the signed-in user's session.
	 */
	private static JudiciaryUser toActingUser(JSONObject userData, JudiciaryUser sessionUser) {
		// The acted-for user gets the login and organisation names as both internal and external
		// properties. It carries the session user's app data, so getInitInfo's XML for it has the
		// same session data.
		JudiciaryUser actingUser = new JudiciaryUser();
		String loginName = PortalDataUtil.getString(userData, "loginName");
		String orgName = PortalDataUtil.getString(userData, "organisationName");
		actingUser.setInternalUserProperty(LOGIN_NAME, loginName);
		actingUser.setInternalUserProperty(ORGANISATION_NAME, orgName);
		actingUser.setExternalUserProperty(LOGIN_NAME, loginName);
		actingUser.setExternalUserProperty(ORGANISATION_NAME, orgName);
		actingUser.setAppData(sessionUser.getAppData());
		return actingUser;
	}

	private UserState getSessionUserState() {
		String loginName = getSessionLoginName();
		// Null when the signed-in user is not in the data file. The preference methods then return
		// empty lists or FALSE.
		return (findUserData(loginName) == null) ? null : getUserState(loginName);
	}

	private static UserState getUserState(String loginName) {
		// Check-then-create. Two first calls may each build a state, but putIfAbsent keeps only
		// one, and both callers return that one.
		UserState state = USER_STATES.get(loginName);
		if (state == null) {
			JSONObject userData = findUserData(loginName);
			state = new UserState();
			// A TreeMap keeps the preferences sorted by key for getPortalPrefVOList.
			state.portalPrefs = new TreeMap<String, String>();
			JSONObject prefs = PortalDataUtil.getObject(userData, "portalPrefs");
			if (prefs != null) {
				for (Object eachKey : prefs.keySet()) {
					state.portalPrefs.put((String) eachKey, PortalDataUtil.getString(prefs, (String) eachKey));
				}
			}
			state.wsPrefs = new ArrayList<PortalWorkStationPrefVO>();
			// Every stored workstation preference takes the name of the user's one workstation in
			// the data.
			String wsName = PortalDataUtil.getString(PortalDataUtil.getObject(userData, "workstation"), "workstationName");
			for (JSONObject eachPref : PortalDataUtil.getList(userData, "workstationPrefs")) {
				PortalWorkStationPrefVO prefVO = new PortalWorkStationPrefVO();
				prefVO.setWsPrefId(PortalDataUtil.getInteger(eachPref, "wsPrefId"));
				prefVO.setWsName(wsName);
				prefVO.setPrintAlias(PortalDataUtil.getString(eachPref, "printAlias"));
				prefVO.setPrintType(PortalDataUtil.getString(eachPref, "printType"));
				prefVO.setPrinterName(PortalDataUtil.getString(eachPref, "printerName"));
				prefVO.setPrintMaxCount(PortalDataUtil.getInteger(eachPref, "printMaxCount"));
				// Loaded preferences get as their version the time the state was first built, not
				// a time from the data.
				prefVO.setVersion(new Date());
				state.wsPrefs.add(prefVO);
			}
			UserState existing = USER_STATES.putIfAbsent(loginName, state);
			if (existing != null) {
				state = existing;
			}
		}
		return state;
	}

	@SuppressWarnings("unchecked")
	private Map<String, String> getSessionMap(String attrName, String key) {
		HttpSession session = getSession();
		// Both map levels are checked and created under the session's lock, so two concurrent
		// first calls on it do not each put their own map.
		synchronized (session) {
			Map<String, Map<String, String>> sessionMap = (Map<String, Map<String, String>>) session.getAttribute(attrName);
			if (sessionMap == null) {
				sessionMap = new ConcurrentHashMap<String, Map<String, String>>();
				session.setAttribute(attrName, sessionMap);
			}
			Map<String, String> keyMap = sessionMap.get(key);
			if (keyMap == null) {
				// A synchronized HashMap accepts null values, which ConcurrentHashMap would
				// reject. updateActingUser and the save methods may store nulls here.
				keyMap = Collections.synchronizedMap(new HashMap<String, String>());
				sessionMap.put(key, keyMap);
			}
			return keyMap;
		}
	}

	private String getPreparedLoginName(String attrName) {
		String loginName = (String) getSession().getAttribute(attrName);
		// The prepared name is used only while someone is signed in. Otherwise this is the
		// signed-in user's name, which is then null.
		return (loginName != null && getSessionLoginName() != null) ? loginName : getSessionLoginName();
	}

	private String getInboxLoginName() {
		return getPreparedLoginName(INBOX_USER_KEY);
	}

	private String getNotiLoginName() {
		return getPreparedLoginName(NOTI_USER_KEY);
	}

	/**
	 * Marks the user's messages (of the "inbox" or the "notifications") read and/or removed (shown,
	 * for notifications); ids not of the user are left out.
	 */
	private static Boolean markMessages(String loginName, String listKey, List<Integer> msgIds, boolean read, boolean removedOrShown) {
		JSONObject userData = findUserData(loginName);
		// FALSE for an unknown user or a null id list, with nothing marked.
		if (userData == null || msgIds == null) {
			return Boolean.FALSE;
		}
		UserState state = getUserState(loginName);
		boolean isInbox = "inbox".equals(listKey);
		boolean found = false;
		for (JSONObject eachMsg : PortalDataUtil.getList(userData, listKey)) {
			Integer msgId = PortalDataUtil.getInteger(eachMsg, "id");
			// For example, ids [3, 99] with an inbox holding only 3 mark message 3 and return
			// TRUE. Ids that match nothing return FALSE and change nothing.
			if (msgIds.contains(msgId)) {
				found = true;
				if (read) {
					(isInbox ? state.readInboxIds : state.readNotiIds).add(msgId);
				}
				if (removedOrShown) {
					(isInbox ? state.removedInboxIds : state.shownNotiIds).add(msgId);
				}
			}
		}
		LogUtil.logDebug("JudPortalServiceImpl.markMessages(): [" + loginName + ", " + listKey + ", ids=" + msgIds + ", read=" + read
				+ ", removedOrShown=" + removedOrShown + "] " + found);
		return Boolean.valueOf(found);
	}

	/**
	 * @return the user's inbox messages not removed, newest first; null when the user is unknown
	 */
	private static List<PortalInboxContentVO> getValidInboxMsgList(String loginName) {
		JSONObject userData = findUserData(loginName);
		if (userData == null) {
			return null;
		}
		UserState state = getUserState(loginName);
		List<PortalInboxContentVO> msgList = new ArrayList<PortalInboxContentVO>();
		for (JSONObject eachMsg : PortalDataUtil.getList(userData, "inbox")) {
			Integer msgId = PortalDataUtil.getInteger(eachMsg, "id");
			// Removed messages are skipped before any VO is built. Read ones stay in the list with
			// the read status.
			if (state.removedInboxIds.contains(msgId)) {
				continue;
			}
			PortalInboxContentVO msgVO = new PortalInboxContentVO();
			msgVO.setPortalInboxContentId(msgId);
			msgVO.setTitle(PortalDataUtil.getString(eachMsg, "title"));
			msgVO.setContent(PortalDataUtil.getString(eachMsg, "content"));
			msgVO.setMessageFrom(PortalDataUtil.getString(eachMsg, "messageFrom"));
			// A missing priority becomes "0".
			msgVO.setPriority(String.valueOf(PortalDataUtil.getInt(eachMsg, "priority", 0)));
			msgVO.setStatus(state.readInboxIds.contains(msgId) ? INBOX_STATUS_READ : INBOX_STATUS_UNREAD);
			msgVO.setCreateDt(PortalDataUtil.getDate(eachMsg, "createDt"));
			// The size is in whole kilobytes of the content's UTF-8 bytes, rounded down. For
			// example, 3000 bytes give 2, and anything under 1024 bytes gives 0.
			msgVO.setMessageSizeInLong(Long.valueOf(msgVO.getContent() == null ? 0 : msgVO.getContent().getBytes(java.nio.charset.StandardCharsets.UTF_8).length / 1024));
			List<String> subjectAreas = PortalDataUtil.getStringList(eachMsg, "subjectAreas");
			if (!subjectAreas.isEmpty()) {
				List<PortalInboxSubjectAreaVO> areaList = new ArrayList<PortalInboxSubjectAreaVO>();
				for (int i = 0; i < subjectAreas.size(); i++) {
					PortalInboxSubjectAreaVO areaVO = new PortalInboxSubjectAreaVO();
					areaVO.setSubjectAreaDesc(subjectAreas.get(i));
					// Sequence numbers count down: three areas get 3, 2, 1 in data order.
					// Attachments below are numbered the same way.
					areaVO.setSubjectAreaSeq(Integer.valueOf(subjectAreas.size() - i));
					areaList.add(areaVO);
				}
				msgVO.setInboxSubjectArea(areaList);
			}
			List<JSONObject> attachments = PortalDataUtil.getList(eachMsg, "attachments");
			if (!attachments.isEmpty()) {
				List<PortalInboxAttachmentVO> attachList = new ArrayList<PortalInboxAttachmentVO>();
				for (int i = 0; i < attachments.size(); i++) {
					PortalInboxAttachmentVO attachVO = new PortalInboxAttachmentVO();
					attachVO.setAttachmentRepoCd(PortalDataUtil.getString(attachments.get(i), "repoCd"));
					attachVO.setAttachmentFileId(PortalDataUtil.getString(attachments.get(i), "fileId"));
					attachVO.setAttachmentFileName(PortalDataUtil.getString(attachments.get(i), "fileName"));
					attachVO.setAttachmentSeq(Integer.valueOf(attachments.size() - i));
					attachList.add(attachVO);
				}
				msgVO.setInboxAttachment(attachList);
			}
			msgList.add(msgVO);
		}
		Collections.sort(msgList, new Comparator<PortalInboxContentVO>() {
			@Override
			public int compare(PortalInboxContentVO vo1, PortalInboxContentVO vo2) {
				// Newest createDt first. Equal times are ordered by id, highest id first.
				int result = vo2.getCreateDt().compareTo(vo1.getCreateDt());
				return (result != 0) ? result : vo2.getPortalInboxContentId().compareTo(vo1.getPortalInboxContentId());
			}
		});
		return msgList;
	}

	/**
	 * @return the user's notifications not read (and, with nonShowOnly, not shown yet); null when
	 *         the user is unknown
	 */
	private static List<PortalNotifcationContentVO> getNotifcationMsgList(String loginName, boolean nonShowOnly) {
		JSONObject userData = findUserData(loginName);
		if (userData == null) {
			return null;
		}
		UserState state = getUserState(loginName);
		ArrayList<PortalNotifcationContentVO> msgList = new ArrayList<PortalNotifcationContentVO>();
		for (JSONObject eachMsg : PortalDataUtil.getList(userData, "notifications")) {
			Integer msgId = PortalDataUtil.getInteger(eachMsg, "id");
			// Read notifications are left out of both lists; shown ones are left out only when
			// nonShowOnly is set. The list keeps data order.
			if (!state.readNotiIds.contains(msgId) && !(nonShowOnly && state.shownNotiIds.contains(msgId))) {
				PortalNotifcationContentVO msgVO = new PortalNotifcationContentVO();
				msgVO.setPortalNotifcationContentId(msgId);
				msgVO.setTitle(PortalDataUtil.getString(eachMsg, "title"));
				msgVO.setContent(PortalDataUtil.getString(eachMsg, "content"));
				msgVO.setCreateDt(PortalDataUtil.getDate(eachMsg, "createDt"));
				msgList.add(msgVO);
			}
		}
		return msgList;
	}

	private static PortalUserVO toPortalUserVO(JSONObject userData) {
		PortalUserVO userVO = new PortalUserVO();
		userVO.setLoginName(PortalDataUtil.getString(userData, "loginName"));
		userVO.setTitle(PortalDataUtil.getString(userData, "title"));
		userVO.setSurname(PortalDataUtil.getString(userData, "surname"));
		userVO.setGivenName(PortalDataUtil.getString(userData, "givenName"));
		userVO.setSurnameChi(PortalDataUtil.getString(userData, "surnameChi"));
		userVO.setGivenNameChi(PortalDataUtil.getString(userData, "givenNameChi"));
		userVO.setOrganisationName(PortalDataUtil.getString(userData, "organisationName"));
		userVO.setJjoFlag(PortalDataUtil.getBoolean(userData, "jjoFlag"));
		userVO.setJobTitle(PortalDataUtil.getString(userData, "jobTitle"));
		userVO.setJobTitleChi(PortalDataUtil.getString(userData, "jobTitleChi"));
		userVO.setEmail(PortalDataUtil.getString(userData, "email"));
		userVO.setRomaStaffId(PortalDataUtil.getString(userData, "romaStaffId"));
		userVO.setJpmuCd(PortalDataUtil.getString(userData, "jpmuCd"));
		userVO.setAppList(PortalDataUtil.getStringList(userData, "appList"));
		List<UserContactVO> contactList = new ArrayList<UserContactVO>();
		for (JSONObject eachContact : PortalDataUtil.getList(userData, "contacts")) {
			UserContactVO contactVO = new UserContactVO();
			contactVO.setContactType(PortalDataUtil.getString(eachContact, "contactType"));
			contactVO.setContactValue(PortalDataUtil.getString(eachContact, "contactValue"));
			contactList.add(contactVO);
		}
		userVO.setUserContactVOList(contactList);
		List<UserActingVO> actingList = new ArrayList<UserActingVO>();
		for (JSONObject eachActing : PortalDataUtil.getList(userData, "acting")) {
			UserActingVO actingVO = new UserActingVO();
			actingVO.setActingLoginName(PortalDataUtil.getString(eachActing, "actingLoginName"));
			actingVO.setActingPostTitle(PortalDataUtil.getString(eachActing, "actingPostTitle"));
			actingVO.setActingType(PortalDataUtil.getString(eachActing, "actingType"));
			actingVO.setEffectiveDtStart(PortalDataUtil.getDate(eachActing, "effectiveDtStart"));
			actingVO.setEffectiveDtEnd(PortalDataUtil.getDate(eachActing, "effectiveDtEnd"));
			actingList.add(actingVO);
		}
		userVO.setUserActingVOList(actingList);
		userVO.setUserGroupVOList(getUserGroupVOList(userData));
		JSONObject wsData = PortalDataUtil.getObject(userData, "workstation");
		// The workstation is optional. Without one, the user VO gets no workstation set.
		if (wsData != null) {
			WorkstationVO wsVO = new WorkstationVO();
			wsVO.setWorkstationName(PortalDataUtil.getString(wsData, "workstationName"));
			List<DisplayMonitorVO> monitorList = new ArrayList<DisplayMonitorVO>();
			for (String eachSize : PortalDataUtil.getStringList(wsData, "monitors")) {
				DisplayMonitorVO monitorVO = new DisplayMonitorVO();
				monitorVO.setMonitorSize(eachSize);
				monitorList.add(monitorVO);
			}
			wsVO.setDisplayMonVOList(monitorList);
			List<PrintQueueVO> printQueueList = new ArrayList<PrintQueueVO>();
			for (JSONObject eachQueue : PortalDataUtil.getList(wsData, "printers")) {
				PrintQueueVO queueVO = new PrintQueueVO();
				queueVO.setPrintQueueType(PortalDataUtil.getString(eachQueue, "printQueueType"));
				queueVO.setPrintQueue(PortalDataUtil.getString(eachQueue, "printQueue"));
				printQueueList.add(queueVO);
			}
			wsVO.setPrintQueueVOList(printQueueList);
			userVO.setWorkstationVO(wsVO);
		}
		return userVO;
	}

	private static ArrayList<UserGroupVO> getUserGroupVOList(JSONObject userData) {
		ArrayList<UserGroupVO> groupList = new ArrayList<UserGroupVO>();
		for (JSONObject eachGroup : PortalDataUtil.getList(userData, "groups")) {
			UserGroupVO groupVO = new UserGroupVO();
			groupVO.setAppCd(PortalDataUtil.getString(eachGroup, "appCd"));
			groupVO.setUserGroup(PortalDataUtil.getString(eachGroup, "userGroup"));
			groupVO.setCourtCd(PortalDataUtil.getString(eachGroup, "courtCd"));
			groupVO.setCourtLevelCd(PortalDataUtil.getString(eachGroup, "courtLevelCd"));
			groupVO.setSectionCd(PortalDataUtil.getString(eachGroup, "sectionCd"));
			groupList.add(groupVO);
		}
		return groupList;
	}

	/**
	 * @return the user groups of the user's group entries that match the chosen court, court level
	 *         (also through the court's level) and court group; a null choice matches all
	 */
	private static Set<String> getUserRoles(JSONObject userData, String courtCode, String courtLevelCode, String courtGroupCode) {
		Set<String> roles = new HashSet<String>();
		List<JSONObject> courts = PortalDataUtil.getList(PortalDataUtil.getData(), "courts");
		for (UserGroupVO eachVO : getUserGroupVOList(userData)) {
			// The level of the group's court is looked up, so a group that names only a court can
			// still match a chosen court level.
			String courtLevelOfCourt = PortalDataUtil.getString(findByKey(courts, "courtCd", eachVO.getCourtCd()), "courtLevelCd");
			// For example, a group with courtCd C1 and no level matches courtLevelCode L1 when the
			// court C1 has level L1. The court group code is compared with the group's userGroup,
			// and a group without a userGroup never adds a role.
			if ((courtCode == null || courtCode.equals(eachVO.getCourtCd()))
					&& (courtLevelCode == null || courtLevelCode.equals(eachVO.getCourtLevelCd()) || courtLevelCode.equals(courtLevelOfCourt))
					&& (courtGroupCode == null || courtGroupCode.equals(eachVO.getUserGroup()))
					&& eachVO.getUserGroup() != null) {
				roles.add(eachVO.getUserGroup());
			}
		}
		return roles;
	}

	/**
	 * @return the portal's own projects and those of the user's applications, by project code
	 */
	private static Map<String, PortalProjectVO> getUserProjectMap(JSONObject userData) {
		// A TreeMap orders the projects by project code. Two projects with the same code keep the
		// later one.
		Map<String, PortalProjectVO> projectMap = new TreeMap<String, PortalProjectVO>();
		List<String> appList = PortalDataUtil.getStringList(userData, "appList");
		for (JSONObject eachProj : PortalDataUtil.getList(PortalDataUtil.getData(), "projects")) {
			String appCd = PortalDataUtil.getString(eachProj, "appCd");
			if (PORTAL_APP_CD.equals(appCd) || appList.contains(appCd)) {
				PortalProjectVO projVO = new PortalProjectVO();
				projVO.setProjId(PortalDataUtil.getInteger(eachProj, "projId"));
				projVO.setProjCd(PortalDataUtil.getString(eachProj, "projCd"));
				projVO.setProjName(PortalDataUtil.getString(eachProj, "projName"));
				projVO.setAppType(PortalDataUtil.getString(eachProj, "appType"));
				projVO.setContextUrl(PortalDataUtil.getString(eachProj, "contextUrl"));
				projVO.setMainPage(PortalDataUtil.getString(eachProj, "mainPage"));
				projVO.setClientLog(PortalDataUtil.getInt(eachProj, "clientLog", 0));
				projectMap.put(projVO.getProjCd(), projVO);
			}
		}
		return projectMap;
	}

	private static ArrayList<PortletVO> getPortletVOList(JSONObject data, Map<String, PortalProjectVO> projectMap) {
		ArrayList<PortletVO> portletList = new ArrayList<PortletVO>();
		for (JSONObject eachPortlet : PortalDataUtil.getList(data, "portlets")) {
			PortalProjectVO projVO = projectMap.get(PortalDataUtil.getString(eachPortlet, "projCd"));
			if (projVO != null) {
				PortletVO portletVO = new PortletVO();
				// The uid is the portlet prefix, a dash, then the portletId. For example,
				// portletId 12 gives the prefix followed by -12.
				portletVO.setUid(PresentType.PORTLET.getUidPrefix() + "-" + PortalDataUtil.getInteger(eachPortlet, "portletId"));
				portletVO.setPresentType(PresentType.PORTLET);
				portletVO.setAppType(AppType.matchValueOf(projVO.getAppType()));
				portletVO.setPortalPageCd(PortalDataUtil.getString(eachPortlet, "portalPageCd"));
				portletVO.setPrjCd(projVO.getProjCd());
				portletVO.setPrjName(projVO.getProjName());
				portletVO.setUrl(PortalDataUtil.getString(eachPortlet, "url"));
				portletVO.setUrlMax(PortalDataUtil.getString(eachPortlet, "urlMax"));
				portletVO.setWithPid(true);
				portletVO.setPortletCol(PortalDataUtil.getInteger(eachPortlet, "portletCol"));
				portletVO.setPortletRow(PortalDataUtil.getInteger(eachPortlet, "portletRow"));
				portletVO.setPortletOffsetId(PortalDataUtil.getInteger(eachPortlet, "portletOffsetId"));
				portletVO.setPortletWidth(PortalDataUtil.getInteger(eachPortlet, "portletWidth"));
				portletVO.setPortletHeight(PortalDataUtil.getInteger(eachPortlet, "portletHeight"));
				portletVO.setFrameColor(PortalDataUtil.getString(eachPortlet, "frameColor"));
				portletVO.setRefreshFlag(PortalDataUtil.getBoolean(eachPortlet, "refreshFlag"));
				portletVO.setAutoRemove(PortalDataUtil.getBoolean(eachPortlet, "autoRemove"));
				portletList.add(portletVO);
			}
		}
		return portletList;
	}

	private static ArrayList<QuickLinkVO> getQuickLinkVOList(JSONObject data, Map<String, PortalProjectVO> projectMap) {
		ArrayList<QuickLinkVO> quickLinkList = new ArrayList<QuickLinkVO>();
		for (JSONObject eachLink : PortalDataUtil.getList(data, "quickLinks")) {
			PortalProjectVO projVO = projectMap.get(PortalDataUtil.getString(eachLink, "projCd"));
			if (projVO != null) {
				QuickLinkVO linkVO = new QuickLinkVO();
				linkVO.setPortalPageCd(PortalDataUtil.getString(eachLink, "portalPageCd"));
				linkVO.setDisplaySeq(PortalDataUtil.getInt(eachLink, "displaySeq", 0));
				// The uid joins page code and display seq. For example, page HOME and seq 3 give
				// the prefix followed by -HOME-3, so two links on one page with the same seq get
				// the same uid.
				linkVO.setUid(PresentType.QUICKLINK.getUidPrefix() + "-" + linkVO.getPortalPageCd() + "-" + linkVO.getDisplaySeq());
				linkVO.setPresentType(PresentType.QUICKLINK);
				linkVO.setAppType(AppType.matchValueOf(projVO.getAppType()));
				linkVO.setPrjCd(projVO.getProjCd());
				linkVO.setPrjName(projVO.getProjName());
				linkVO.setUrl(PortalDataUtil.getString(eachLink, "url"));
				linkVO.setBtnColor(PortalDataUtil.getString(eachLink, "btnColor"));
				quickLinkList.add(linkVO);
			}
		}
		return quickLinkList;
	}

	private static ArrayList<ShortcutVO> getShortcutVOList(JSONObject data) {
		ArrayList<ShortcutVO> shortcutList = new ArrayList<ShortcutVO>();
		for (JSONObject eachShortcut : PortalDataUtil.getList(data, "shortcuts")) {
			ShortcutVO shortcutVO = new ShortcutVO();
			shortcutVO.setShortcutName(PortalDataUtil.getString(eachShortcut, "shortcutName"));
			shortcutVO.setUrl(PortalDataUtil.getString(eachShortcut, "url"));
			shortcutVO.setDisplaySeq(PortalDataUtil.getInt(eachShortcut, "displaySeq", 0));
			shortcutVO.setIconInStr(PortalDataUtil.getString(eachShortcut, "iconInStr"));
			shortcutList.add(shortcutVO);
		}
		// Ascending display seq. Collections.sort is stable, so shortcuts with equal seqs keep
		// data order.
		Collections.sort(shortcutList, new Comparator<ShortcutVO>() {
			@Override
			public int compare(ShortcutVO vo1, ShortcutVO vo2) {
				return Integer.compare(vo1.getDisplaySeq(), vo2.getDisplaySeq());
			}
		});
		return shortcutList;
	}

	private static ArrayList<HolidayVO> getHolidayVOList(JSONObject data) {
		ArrayList<HolidayVO> holidayList = new ArrayList<HolidayVO>();
		for (JSONObject eachHoliday : PortalDataUtil.getList(data, "holidays")) {
			HolidayVO holidayVO = new HolidayVO();
			holidayVO.setDate(PortalDataUtil.getDate(eachHoliday, "date"));
			holidayVO.setDesc(PortalDataUtil.getString(eachHoliday, "desc"));
			holidayList.add(holidayVO);
		}
		return holidayList;
	}

	private static ArrayList<ScreenIdVO> getScreenIdVOList(JSONObject data) {
		ArrayList<ScreenIdVO> screenIdList = new ArrayList<ScreenIdVO>();
		for (JSONObject eachScreen : PortalDataUtil.getList(data, "screenIds")) {
			ScreenIdVO screenIdVO = new ScreenIdVO();
			screenIdVO.setMapperName(PortalDataUtil.getString(eachScreen, "mapperName"));
			screenIdVO.setScreenId(PortalDataUtil.getString(eachScreen, "screenId"));
			screenIdList.add(screenIdVO);
		}
		return screenIdList;
	}

	private static PortalPrintAliasMappingVO toPrintAliasMappingVO(JSONObject mapping) {
		PortalPrintAliasMappingVO mappingVO = new PortalPrintAliasMappingVO();
		mappingVO.setPptmId(PortalDataUtil.getInteger(mapping, "pptmId"));
		mappingVO.setPrintAlias(PortalDataUtil.getString(mapping, "printAlias"));
		mappingVO.setPrintQueueType(PortalDataUtil.getString(mapping, "printQueueType"));
		mappingVO.setPrintType(PortalDataUtil.getString(mapping, "printType"));
		mappingVO.setAliasDescDesc(PortalDataUtil.getString(mapping, "aliasDescDesc"));
		mappingVO.setAliasDescDescInChin(PortalDataUtil.getString(mapping, "aliasDescDescInChin"));
		mappingVO.setAliasDescDescInChinSimpl(PortalDataUtil.getString(mapping, "aliasDescDescInChinSimpl"));
		return mappingVO;
	}

	/**
	 * Copies every field, so that stored preferences and the objects handed out or taken in are
	 * separate objects.
	 */
	private static PortalWorkStationPrefVO copyOf(PortalWorkStationPrefVO prefVO) {
		PortalWorkStationPrefVO copyVO = new PortalWorkStationPrefVO();
		copyVO.setWsPrefId(prefVO.getWsPrefId());
		copyVO.setWsName(prefVO.getWsName());
		copyVO.setPrintAlias(prefVO.getPrintAlias());
		copyVO.setPrintType(prefVO.getPrintType());
		copyVO.setPrinterName(prefVO.getPrinterName());
		copyVO.setPrintMaxCount(prefVO.getPrintMaxCount());
		copyVO.setVersion(prefVO.getVersion());
		return copyVO;
	}

	private static List<JSONObject> getMenuItems(JSONObject data, String menuEndpoint) {
		// The data's menus object is keyed by endpoint, and each endpoint holds the list of
		// top-level items.
		return PortalDataUtil.getList(PortalDataUtil.getObject(data, "menus"), menuEndpoint);
	}

	/**
	 * A leaf item is kept when its project is one of projCds and it names no user groups or one of
	 * the roles; a parent item when any of its children is kept.
	 */
	private static ArrayList<MenuItemVO> toMenuItemVOList(List<JSONObject> items, Set<String> projCds, Set<String> roles) {
		ArrayList<MenuItemVO> menuItems = new ArrayList<MenuItemVO>();
		for (JSONObject eachItem : items) {
			// Children are filtered first, so a parent is kept or dropped by its kept children,
			// not by its own project or groups.
			List<JSONObject> childItems = PortalDataUtil.getList(eachItem, "children");
			List<MenuItemVO> children = toMenuItemVOList(childItems, projCds, roles);
			boolean isShown;
			if (childItems.isEmpty()) {
				Set<String> itemGroups = new LinkedHashSet<String>(PortalDataUtil.getStringList(eachItem, "userGroups"));
				// For example, with roles {G1}, a leaf naming only G2 is dropped. A leaf naming no
				// groups is kept whenever its project is in projCds.
				isShown = projCds.contains(PortalDataUtil.getString(eachItem, "projectCode"))
						&& (itemGroups.isEmpty() || !Collections.disjoint(itemGroups, roles));
			} else {
				isShown = !children.isEmpty();
			}
			if (isShown) {
				MenuItemVO itemVO = new MenuItemVO();
				itemVO.setEngName(PortalDataUtil.getString(eachItem, "engName"));
				itemVO.setTradChiName(PortalDataUtil.getString(eachItem, "tradChiName"));
				itemVO.setSimpChiName(PortalDataUtil.getString(eachItem, "simpChiName"));
				itemVO.setSeqNo(PortalDataUtil.getInt(eachItem, "seqNo", 0));
				itemVO.setProjectCode(PortalDataUtil.getString(eachItem, "projectCode"));
				itemVO.setFunctionCode(PortalDataUtil.getString(eachItem, "functionCode"));
				itemVO.setUrl(PortalDataUtil.getString(eachItem, "url"));
				// A leaf gets no children list at all, rather than an empty one. addFunctionCodes
				// relies on this null to stop recursing.
				if (!children.isEmpty()) {
					itemVO.setChildren(children);
				}
				menuItems.add(itemVO);
			}
		}
		return menuItems;
	}

	/**
	 * Walks the tree depth first and files every function code under its item's project code. The
	 * same code seen in two menus is added twice.
	 */
	private static void addFunctionCodes(Map<String, List<String>> projectFunctionMap, List<MenuItemVO> menuItems) {
		for (MenuItemVO eachVO : menuItems) {
			if (eachVO.getFunctionCode() != null) {
				List<String> functionList = projectFunctionMap.get(eachVO.getProjectCode());
				if (functionList == null) {
					functionList = new ArrayList<String>();
					projectFunctionMap.put(eachVO.getProjectCode(), functionList);
				}
				functionList.add(eachVO.getFunctionCode());
			}
			if (eachVO.getChildren() != null) {
				addFunctionCodes(projectFunctionMap, eachVO.getChildren());
			}
		}
	}

	private static Timestamp toTimestamp(Date date) {
		return (date == null) ? null : new Timestamp(date.getTime());
	}

	/**
	 * Calls the FmkSecurityService to decrypt the message; null if it does not decrypt.
	 */
	@SuppressWarnings("nls")
	private String getDecryptMessage(JudiciaryUser user, String message, String endpoint) {
		try {
			DecryptResponseDTO respDTO = WSClientHandler.handleMessage(user, FmkSecurityService.class, endpoint).decrypt(message);
			// A null response, or a result code of "-1", means the message did not decrypt. Both
			// cases, and any exception, give null.
			if (respDTO != null && !"-1".equals(respDTO.getResultCd())) {
				return respDTO.getDecryptedMsg();
			}
			LogUtil.logInfo("JudPortalServiceImpl.getDecryptMessage(): message does not decrypt" + (respDTO == null ? "" : " [" + respDTO.getErrorMsg() + "]"));
		} catch (Exception e) {
			LogUtil.logError("JudPortalServiceImpl.getDecryptMessage() Exception: " + e.getMessage());
		}
		return null;
	}
}
