/*
 * Keeps the portal client's shared state in static fields and offers static helpers over it. The
 * helpers cover session identity, reference lists and maps, project maintenance settings, pop-up
 * notification labels, tab bookkeeping, messaging to embedded frames and the session-timeout
 * warning. Setters and RPC callbacks fill the fields, and getters and lookups read them; many
 * lookups return null when their map or list was never set. Tab keys from getTabKey link the tab
 * set, the frame registry in JudIFrameUtil and the active-tab history that decides which tab gets
 * focus after a close. cleanOutAllData resets much of this state, so the matching setters must run
 * again before the lookups are used.
 */
package hk.dalmevo.portal.view.client.util;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.smartgwt.client.types.Alignment;
import com.smartgwt.client.types.AnimationEffect;
import com.smartgwt.client.types.Cursor;
import com.smartgwt.client.widgets.Label;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;
import com.smartgwt.client.widgets.events.IconClickEvent;
import com.smartgwt.client.widgets.events.IconClickHandler;
import com.smartgwt.client.widgets.layout.VStack;
import com.smartgwt.client.widgets.tab.Tab;

import hk.dalmevo.portal.view.client.JudPortalMain;
import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.client.constant.PresentType;
import hk.dalmevo.portal.view.client.service.JudPortalServiceAsync;
import hk.dalmevo.portal.view.client.vo.HolidayVO;
import hk.dalmevo.portal.view.client.vo.IFrameVO;
import hk.dalmevo.portal.view.client.vo.PortalMaintenanceConfigVO;
import hk.dalmevo.portal.view.client.vo.PortalProjectVO;
import hk.dalmevo.portal.view.client.vo.PortalUserVO;
import hk.dalmevo.portal.view.client.vo.PortletVO;
import hk.dalmevo.portal.view.client.vo.QuickLinkVO;
import hk.dalmevo.portal.view.client.vo.ScreenIdVO;
import hk.dalmevo.portal.view.client.vo.ShortcutVO;
import hk.dalmevo.portal.view.client.vo.UserActingVO;
import hk.dalmevo.portal.view.client.vo.UserGroupVO;
import hk.dalmevo.portal.view.client.widget.content.JudNoticMessagePan;
import hk.dalmevo.portal.view.client.widget.content.JudOverlayMaskingWindow;
import hk.dalmevo.portal.view.client.widget.content.UnauthTabContent;
import hk.dalmevo.portal.view.client.widget.dialog.JudTimerDecisionDialog;
import hk.dalmevo.portal.view.client.widget.dialog.JudWarningDialog;
import hk.dalmevo.portal.view.client.widget.inbox.JudInboxMessagePan;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalLogoutEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalMenuEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalNotifcationEvent;
import hk.dalmevo.portal.view.client.widget.tab.JudPortalTabSet;
import hk.dalmevo.portal.view.client.widget.tab.JudTab;
import hk.dalmevo.portal.view.client.widget.tab.JudTabType;
import hk.dalmevo.portal.view.client.widget.template.JudHeader;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;
import hk.dalmevo.portal.view.shared.event.JudPortletEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static, so all callers in the client share one copy of each field, and a value
 * set anywhere is seen everywhere.
 */
public class JudPortalUtil {

    public static final String REDIRECT_PAGE_KEY = "REDIRECT.PAGE";
    public static final String REDIRECT_PAGE_URL = "/pages/restricted/redirectEntry";

    public static final String PORTAL_PAGE_HOME = "HOME";
    public static final String PORTAL_PAGE_ICMS = "ICMS";

    public static final String PRINT_JOB_PROJ_CD = "FMKCLIENTSERV";

    public static final String PROXY_URL_PATH = "pages/restricted/proxy.html";
    public static final String FILE_URL_PATH = "fileService/";
    public static final String NEW_WINDOW_PDF_URL = "pages/restricted/pdfviewer.html";
    public static final String DEFAULT_INIT_URL = "pages/public/init.html";
    public static final String PORTAL_EVENT_CODE_KEY = "pec";
    public static final String NEW_WINDOW_EVENT_CODE_KEY = "ec";
    public static final String NEW_WINDOW_PID_KEY = "pid";
    public static final String NEW_WINDOW_UID_KEY = "uid";
    public static final String NEW_WINDOW_IID_KEY = "iid";
    public static final String NEW_WINDOW_FID_KEY = "fid";
    public static final String NEW_WINDOW_PRESENT_TYPE_KEY = "pt";
    public static final String NEW_WINDOW_PROJECT_CODE_KEY = "pc";
    public static final String NEW_WINDOW_PROJECT_NAME_KEY = "pn";
    public static final String NEW_WINDOW_FLEX_STATE_KEY = "state";
    public static final String NEW_WINDOW_LOG_KEY = "logkey";
    /**
     * Separators used when building session strings: "|" joins the doubled session id in
     * getWarpAppSessionId, and "!" goes before each extra token in both session-id builders.
     */
    public static final String APP_SESSION_SEPARATOR = "|";
    public static final String APP_SESSION_TOKEN_SEPARATOR = "!";

    /**
     * The NEW_TAB keys use the same strings as the matching NEW_WINDOW keys, for example "ec" for
     * the event code and "pt" for the present type, so both sets of parameters use the same names.
     */
    public static final String NEW_TAB_EVENT_CODE_KEY = "ec";
    public static final String NEW_TAB_PRESENT_TYPE_KEY = "pt";
    public static final String NEW_TAB_FLEX_STATE_KEY = "state";
    public static final String NEW_TAB_FID_KEY = "fid";
    public static final String NEW_TAB_PID_KEY = "pid";
    public static final String NEW_TAB_UID_KEY = "uid";
    public static final String NEW_TAB_IID_KEY = "iid";
    public static final String NEW_TAB_LOG_KEY = "logkey";

    /**
     * The page-code key has the same value, "pc", as NEW_WINDOW_PROJECT_CODE_KEY, so a consumer
     * cannot tell the two apart by key alone.
     */
    public static final String PORTAL_PAGE_CODE_KEY = "pc";
    public static final String PRINT_WINDOW_PORTAL_DOMAIN_KEY = "pd";
    public static final String PRINT_WINDOW_SECURITY_DOMAIN_KEY = "sd";
    // page arrangement related
    public static final int DEFAULT_WINDOW_WIDTH = 900;
    public static final int DEFAULT_WINDOW_HEIGHT = 700;

    public static final String KEY_PORTAL_SERVICE = "PORTAL_SERVICE";

    /**
     * Tab option codes read by the switch in loadJudUnauthTab. Codes "1" and "4" give a closable
     * tab, and "2" and "3" give a tab that cannot be closed. That method focuses the tab whatever
     * code it receives.
     */
    public static final String POPTAL_TAB_OPT_FOCUS_ALLOW_CLOSE = "1";
    public static final String POPTAL_TAB_OPT_FOCUS_NOT_ALLOW_CLOSE = "2";
    public static final String POPTAL_TAB_OPT_NOT_FOCUS_NOT_ALLOW_CLOSE = "3";
    public static final String POPTAL_TAB_OPT_NOT_FOCUS_ALLOW_CLOSE = "4";

    /**
     * Session and environment values that are set from outside and returned as they are.
     * cleanOutAllData clears env and sessionId but leaves portalSite alone.
     */
    private static String env;
    private static String portalSite;
    private static String sessionId;
    private static PortalUserVO portalUserVO;

    // Security related
    private static String portalDomain;
    private static String securityDomain;

    private static List<PortalProjectVO> portalProjectVOList;
    private static List<PortletVO> portletVOList;
    private static List<QuickLinkVO> quickLinkVOList;
    private static List<ShortcutVO> shortcutVOList;
    /**
     * Despite its name, this field is a map. Keys are the decimal string of a project id, for
     * example project 12 is stored under "12". An entry may hold null after
     * reloadPortalMaintenanceConfigByProjIds clears it.
     */
    private static Map<String, PortalMaintenanceConfigVO> portalMaintenanceConfigVOList;
    private static List<HolidayVO> holidayVOList;

    /**
     * Maps a mapper name to its screen id entry. getScreeIdVOByObjClass looks entries up by the
     * outer class string from getObjectClassName, so stored mapper names must have that same form.
     */
    private static Map<String, ScreenIdVO> screeIdVOList;
    /**
     * Maps an acting user name to an XML string. getActingUserXML treats an empty string the same
     * as an absent entry.
     */
    private static Map<String, String> actingUserMap;
    private static Map<String, List<UserGroupVO>> actingUserGroupMap;

    /**
     * Maps a project code to the function ids allowed under it. isFunctionExistByProjectCode looks
     * up a null project code under the key "NULL".
     */
    private static Map<String, List<String>> projectFunctionMap;

    private static Map<String, String> courtCdToCourtLvMap;
    private static Map<String, String> courtCdDescMap;
    private static Map<String, String> courtLvDescMap;
    private static Map<String, String> courtGroupDescMap;
    private static Map<String, String> actingUserTitleMap;

    /**
     * Maps a notification content id, as a decimal string, to its label inside notiMsgStack.
     * addNotiMsgLabel creates the map on first use, and removeNotiMsgLabel removes entries.
     */
    private static Map<String, Label> lblNotiMsgMap;
    private static JudOverlayMaskingWindow omw;

    private static JudHeader portalHeader;
    private static JudPortalTabSet portalTabSet;
    private static JudPortalMain mainPanel;
    private static VStack notiMsgStack;
    private static JudInboxMessagePan inBoxMessagePan;

    /**
     * Gets one key appended on every tabActived call, so repeated keys pile up. tabClosed removes
     * the closed key, collapses neighbouring repeats and focuses the last key left. The list is
     * reset to null by cleanOutAllData.
     */
    protected static LinkedList<String> activeTabHistoryList = new LinkedList<>();
    private static long timeDiffBtwServerClient = 0;

    /**
     * Default timing values. Notification labels stay 10 seconds, so createNotiMsg waits 1000 * 10
     * = 10000 ms. The session warning is shown 30 minutes after scheduleSessionTimeout runs,
     * unless setSessionTimeout changes the value.
     */
    private static long scheduleFetchNotiMsgInSec = 30;
    private static long scheduleFetchInboxMsgInSec = 60;
    private static long notiMsgDisplayInSec = 10;
    private static long sessionTimeoutInMin = 30;

    private static long retryIsReadyInSec = 2;

    private static Timer scheduleFetchNotiMsgTimer;
    /**
     * Only the most recent timer and dialog from scheduleSessionTimeout are kept here.
     * cancelTimeoutDialog and the extend button act on these references.
     */
    private static Timer sessionTimer;
    private static JudTimerDecisionDialog sessionDialog;

    //Print from client side
    private static String printJobUid;


    public static String getPortalDomain() {
        return portalDomain;
    }

    public static void setPortalDomain(String portalDomain) {
        JudPortalUtil.portalDomain = portalDomain;
    }

    public static String getSecurityDomain() {
        return securityDomain;
    }

    public static void setSecurityDomain(String securityDomain) {
        JudPortalUtil.securityDomain = securityDomain;
    }

    public static long getScheduleFetchNotiMsgInSec() {
        return scheduleFetchNotiMsgInSec;
    }

    public static void setScheduleFetchNotiMsgInSec(long scheduleFetchNotiMsgInSec) {
        JudPortalUtil.scheduleFetchNotiMsgInSec = scheduleFetchNotiMsgInSec;
    }

    public static long getScheduleFetchInboxMsgInSec() {
        return scheduleFetchInboxMsgInSec;
    }

    public static void setScheduleFetchInboxMsgInSec(long scheduleFetchInboxMsgInSec) {
        JudPortalUtil.scheduleFetchInboxMsgInSec = scheduleFetchInboxMsgInSec;
    }

    public static JudOverlayMaskingWindow getOmw() {
        return omw;
    }

    public static void setOmw(JudOverlayMaskingWindow omw) {
        JudPortalUtil.omw = omw;
    }

    /**
     * Returns null for a null name, for a name with no entry and for a name that maps to an empty
     * string, but logs a warning only for a missing entry. setActingUserMap must have run first,
     * because the map is read before the name is checked.
     */
    public static String getActingUserXML(String actingUserName) {
        String returnUserXml = null;
        String actingUserXml = actingUserMap.get(actingUserName);

        if (actingUserName != null) {
            if (actingUserXml != null) {
                if (!actingUserXml.isEmpty()) {
                    returnUserXml = actingUserXml;
                }
            } else {
                LogUtil.portalLogWarn("JudPortalUtil.getActingUserXML()(" + actingUserName + ") No user found.");
            }
        }


        LogUtil.portalLogDebug("getActingUserXML(" + actingUserName + ")");
        LogUtil.portalLogAll("JudPortalUtil.getActingUserXML(" + actingUserName + ") return :" + returnUserXml);


        return returnUserXml;
    }

    /**
     * Builds the title map once and caches it. Each acting login name maps to its post title, then
     * the user's own login name maps to the job title; that last put wins if the login name also
     * appears in the acting list. If the acting list is null, no map is built, null is returned,
     * and the next call tries again. getPortalUserVO must be set.
     */
    public static Map<String, String> getActingUserTitleMap() {
        if (actingUserTitleMap != null) return actingUserTitleMap;

        PortalUserVO usrVO = getPortalUserVO();

        List<UserActingVO> actingList = usrVO.getUserActingVOList();
        if (actingList != null) {
            actingUserTitleMap = new HashMap<>();
            for (UserActingVO eachActingUsr : actingList) {
                actingUserTitleMap.put(eachActingUsr.getActingLoginName(), eachActingUsr.getActingPostTitle());
            }
            actingUserTitleMap.put(usrVO.getLoginName(), usrVO.getJobTitle());
        }

        return actingUserTitleMap;
    }

    /**
     * Reads only the cached map, so it returns null for every name until getActingUserTitleMap has
     * built the map at least once.
     */
    public static String getActingUserTitleByUserName(String userName) {
        String returnStr = null;

        if (userName != null && (actingUserTitleMap != null)) {
            returnStr = actingUserTitleMap.get(userName);
        }

        return returnStr;

    }

    public static void setActingUserMap(Map<String, String> actingUserMap) {
        JudPortalUtil.actingUserMap = actingUserMap;
    }

    public static JudHeader getPortalHeader() {
        return portalHeader;
    }

    public static void setPortalHeader(JudHeader portalHeader) {
        JudPortalUtil.portalHeader = portalHeader;
    }

    public static JudPortalMain getMainPanel() {
        return mainPanel;
    }

    public static VStack getNotiMsgStack() {
        return notiMsgStack;
    }

    public static void setNotiMsgStack(VStack notiMsgStack) {
        JudPortalUtil.notiMsgStack = notiMsgStack;
    }

    public static void setMainPanel(JudPortalMain mainPanel) {
        JudPortalUtil.mainPanel = mainPanel;
    }

    /**
     * Both width helpers do nothing without a main panel. The getter then reports 0, not null.
     */
    public static void setMainPanelWidth(String widthStr) {
        if (mainPanel != null) {
            mainPanel.setWidth(widthStr);
        }
    }

    public static Integer getMainPanelWidth() {
        if (mainPanel != null) {
            return mainPanel.getWidth();
        }
        return 0;
    }

    public static long getTimeDiffBtwServerClient() {
        return timeDiffBtwServerClient;
    }

    public static void setTimeDiffBtwServerClient(long timeDiffBtwServerClient) {
        JudPortalUtil.timeDiffBtwServerClient = timeDiffBtwServerClient;
    }

    public static String getEnv() {
        return env;
    }

    public static void setEnv(String env) {
        JudPortalUtil.env = env;
    }

    public static String getPortalSite() {
        return portalSite;
    }

    public static void setPortalSite(String portalSite) {
        JudPortalUtil.portalSite = portalSite;
    }

    public static String getSessionId() {
        return sessionId;
    }

    /**
     * Builds "session|session" and then appends the optional tokens. Example: session "S", acting
     * user "bob" whose String.hashCode is h, court group type id T and key K gives "S|S!h!T!K".
     * The acting part is the decimal hashCode, which may be negative, and is skipped for a null or
     * empty name. The court part needs both a type and a non-empty key. A null session id gives
     * null.
     */
    public static String getWarpAppSessionId() {
        String appWarpSessionId = null;
        if (sessionId != null) {
            appWarpSessionId = sessionId + APP_SESSION_SEPARATOR + sessionId;

            if (JudMenuUtil.getActingUserName() != null && !JudMenuUtil.getActingUserName().isEmpty()) {
                String actingName = JudMenuUtil.getActingUserName();
                String hashName = "" + actingName.hashCode();
                appWarpSessionId = appWarpSessionId + APP_SESSION_TOKEN_SEPARATOR + hashName;
            }
            if (JudMenuUtil.getCourtGroupType() != null && JudMenuUtil.getUsrCourtGrpKey() != null && !JudMenuUtil.getUsrCourtGrpKey().isEmpty()) {
                String ccStr = JudMenuUtil.getCourtGroupType().getCourtGroupTypeId() + APP_SESSION_TOKEN_SEPARATOR + JudMenuUtil.getUsrCourtGrpKey();
                appWarpSessionId = appWarpSessionId + APP_SESSION_TOKEN_SEPARATOR + ccStr;
            }
        }
        return appWarpSessionId;
    }

    /**
     * Same tokens as getWarpAppSessionId, but the session id is not doubled, so the same inputs
     * give "S!h!T!K".
     */
    public static String getAppSessionId() {
        String appWarpSessionId = null;
        if (sessionId != null) {
            appWarpSessionId = sessionId;

            if (JudMenuUtil.getActingUserName() != null && !JudMenuUtil.getActingUserName().isEmpty()) {
                String actingName = JudMenuUtil.getActingUserName();
                String hashName = "" + actingName.hashCode();
                appWarpSessionId = appWarpSessionId + APP_SESSION_TOKEN_SEPARATOR + hashName;
            }
            if (JudMenuUtil.getCourtGroupType() != null && JudMenuUtil.getUsrCourtGrpKey() != null && !JudMenuUtil.getUsrCourtGrpKey().isEmpty()) {
                String ccStr = JudMenuUtil.getCourtGroupType().getCourtGroupTypeId() + APP_SESSION_TOKEN_SEPARATOR + JudMenuUtil.getUsrCourtGrpKey();
                appWarpSessionId = appWarpSessionId + APP_SESSION_TOKEN_SEPARATOR + ccStr;
            }
        }
        return appWarpSessionId;
    }

    public static void setSessionId(String sessionId) {
        JudPortalUtil.sessionId = sessionId;
    }

    public static PortalUserVO getPortalUserVO() {
        return portalUserVO;
    }

    public static void setPortalUserVO(PortalUserVO portalUserVO) {
        JudPortalUtil.portalUserVO = portalUserVO;
    }

    public static List<PortalProjectVO> getPortalProjectVOList() {
        return portalProjectVOList;
    }

    public static void setPortalProjectVOList(List<PortalProjectVO> portalProjectVOList) {
        JudPortalUtil.portalProjectVOList = portalProjectVOList;
    }

    /**
     * Scans the project list in order and returns the first entry whose code equals projCd. A null
     * projCd matches nothing, so the method returns null, as it does when no list is set.
     */
    public static PortalProjectVO getPortalProjectVO(String projCd) {
        if (JudPortalUtil.getPortalProjectVOList() != null) {
            List<PortalProjectVO> finalList = JudPortalUtil.getPortalProjectVOList();
            for (PortalProjectVO temp : finalList) {
                if (temp.getProjCd().equals(projCd)) {
                    return temp;
                }
            }
        }
        return null;
    }

    public static String getPrintJobUid() {
        return printJobUid;
    }

    public static void setPrintJobUid(String printingJobUid) {
        JudPortalUtil.printJobUid = printingJobUid;
    }

    public static List<PortletVO> getPortletVOList() {
        return portletVOList;
    }

    public static void setPortletVOList(List<PortletVO> portletVOList) {
        JudPortalUtil.portletVOList = portletVOList;
    }

    /**
     * Changes the shared portlet entries in place. When JudIFrameUtil.getValidURL returns a
     * non-null URL for the portlet's project, both url and urlMax are overwritten with it, so the
     * change stays for later callers. The portlet list must be set, because it is iterated without
     * a null check.
     */
    public static List<PortletVO> getPortletVOByPortalPageCd(String portalPageCd, String defaultURL) {
        List<PortletVO> pVOList = new ArrayList<>();

        for (PortletVO vo : getPortletVOList()) {
            if (vo.getPortalPageCd().equals(portalPageCd)) {
                String maintenanceUrl = JudIFrameUtil.getValidURL(vo.getPrjCd(), null, defaultURL);
                if (maintenanceUrl != null) {
                    vo.setUrl(maintenanceUrl);
                    vo.setUrlMax(maintenanceUrl);
                }
                pVOList.add(vo);
            }
        }
        return pVOList;
    }

    /**
     * Looks up the string form of the id, so 12 is looked up as "12" and a null id as "null". It
     * also returns null when the key maps to a cleared entry.
     */
    public static PortalMaintenanceConfigVO getPortalMaintenanceConfigByProjId(Integer projId) {
        PortalMaintenanceConfigVO returnVO = null;

        if (portalMaintenanceConfigVOList != null) {
            returnVO = portalMaintenanceConfigVOList.get(projId + "");
        }

        if (returnVO != null) {
            LogUtil.portalLogInfo(returnVO.toString());
        }
        return returnVO;
    }

    /**
     * Merges the entries into the map without removing ids absent from the list. Null entries are
     * skipped. Any exception, such as a null project id, is logged and stops the remaining
     * entries.
     */
    public static void reloadPortalMaintenanceConfig(List<PortalMaintenanceConfigVO> portalMaintenanceCfgList) {
        try {
            //reInitail project config by list
            if (portalMaintenanceCfgList != null && portalMaintenanceCfgList.size() > 0) {
                for (PortalMaintenanceConfigVO eachVO : portalMaintenanceCfgList) {
                    if (eachVO != null) {
                        setPortalMaintenanceConfigVOListByKey(eachVO.getProjId(), eachVO);
                    }
                }
            }
        } catch (Exception e) {
            LogUtil.portalLogError("JudPortalUtil.reloadPortalMaintenanceConfig(): Exception: " + e.getMessage());
        }
    }


    /**
     * Asks the server for the configs of projIdList and applies the reply asynchronously; on
     * failure nothing changes. Example: request [3, 7] when projCode's own project id is 7, and
     * the server returns only id 3. Entry 3 is stored and projCode's frames are checked again
     * against urlDefault. Entry 7 is then set to null and those frames lose their maintenance
     * flag.
     */
    public static void reloadPortalMaintenanceConfigByProjIds(final List<Integer> projIdList, final String projCode, final String urlDefault) {

        getPortalService().findPortalMaintenanceConfigByProjIds(projIdList,
                new AsyncCallback<List<PortalMaintenanceConfigVO>>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        LogUtil.portalLogError("JudPortalUtil.reloadPortalMaintenanceConfigByProjIds(): Call RPC got failure: " + caught.getMessage());
                    }

                    @Override
                    public void onSuccess(List<PortalMaintenanceConfigVO> result) {
                        // Keyed by the Integer id so the clean-up loop below can test which
                        // requested ids came back.
                        Map<Integer, PortalMaintenanceConfigVO> returnedConfigMap = new HashMap<>();

                        if (result != null) {

                            for (PortalMaintenanceConfigVO eachVO : result) {
                                returnedConfigMap.put(eachVO.getProjId(), eachVO);
                                setPortalMaintenanceConfigVOListByKey(eachVO.getProjId(), eachVO);
                            }

                            // The frames are validated once, after all returned entries are
                            // stored, so the validation sees the updated map.
                            List<IFrameVO> ifVOList = JudIFrameUtil.findIFrameVOByProjCd(projCode);
                            LogUtil.portalLogAll("JudPortalUtil.reloadPortalMaintenanceConfigByProjIds(): [returnedConfigMap=" + returnedConfigMap.keySet() + ", ifVOList is null=" + (ifVOList == null) + "]");

                            if (ifVOList != null) {
                                LogUtil.portalLogAll("JudPortalUtil.reloadPortalMaintenanceConfigByProjIds(): Validate project: [projCd=" + projCode + ", ifVOListSize=" + ifVOList.size() + "]");
                                for (IFrameVO eachVO : ifVOList) {
                                    JudIFrameUtil.doIframeVoValidation(eachVO, urlDefault);
                                }
                            }


                        }
                        //Clean out the maintenance indicator, if client id not in the Maintenance;
                        //the iframes are projCode's, so only its own id clears them
                        for (Integer eachId : projIdList) {
                            // When the reply is null, every requested id counts as not returned
                            // and is cleared.
                            if (!returnedConfigMap.containsKey(eachId)) {
                                List<IFrameVO> ifVOList = JudIFrameUtil.findIFrameVOByProjCd(projCode);
                                // The frames' flags are reset only for projCode's own id; other
                                // absent ids just lose their map entry.
                                // getPortalProjectVO(projCode) must find the project whenever
                                // projCode has frames.
                                if (ifVOList != null && eachId.equals(getPortalProjectVO(projCode).getProjId())) {
                                    LogUtil.portalLogAll("JudPortalUtil.reloadPortalMaintenanceConfigByProjIds(): Clean out maint indicator: [projCd=" + projCode + ", ifVOListSize=" + ifVOList.size() + "]");
                                    for (IFrameVO eachVO : ifVOList) {
                                        eachVO.setUnderMaintenance(Boolean.FALSE);
                                    }
                                }
                                // Stores null instead of removing the key, which still makes
                                // getPortalMaintenanceConfigByProjId return null for this id.
                                setPortalMaintenanceConfigVOListByKey(eachId, null);
                                LogUtil.portalLogAll("JudPortalUtil.reloadPortalMaintenanceConfigByProjIds(): Clean out maintenanceCfg keys: [keys=" + eachId + "]");
                            }
                        }
                    }
                });
    }

    /**
     * Creates the map on first use. projId must not be null, because its toString forms the key.
     */
    private static void setPortalMaintenanceConfigVOListByKey(Integer projId, PortalMaintenanceConfigVO vo) {
        LogUtil.portalLogAll("JudPortalUtil.setPortalMaintenanceConfigVOListByKey(): [projId=" + ((projId != null) ? projId.toString() : "null") + "]");
        if (portalMaintenanceConfigVOList == null) portalMaintenanceConfigVOList = new HashMap<>();
        portalMaintenanceConfigVOList.put(projId.toString(), vo);

    }

    /**
     * Class.toString gives "class " followed by the binary name, and the regex drops everything
     * from the first '$'. So an anonymous class inside a.b.Screen, shown as "class a.b.Screen$1",
     * becomes "class a.b.Screen". Null input gives null.
     */
    public static String getObjectClassName(Object objClass) {
        String returnClassName = null;
        try {
            if (objClass != null) {

                returnClassName = objClass.getClass().toString().replaceAll("\\$.+", "");
                LogUtil.portalLogDebug("getObjectClassName org[" + objClass.getClass().toString() + "] className:" + objClass.getClass().toString());
            }
        } catch (Exception e) {
            LogUtil.portalLogError("JudPortalUtil.getObjectClassName(): Exception: " + e.getMessage());
        }
        return returnClassName;
    }

    /**
     * Registers each entry under its mapper name; a later entry with the same name replaces the
     * earlier one.
     */
    public static void setScreeIds(List<ScreenIdVO> screenIdVO) {
        if (screenIdVO != null) {
            for (ScreenIdVO eachVO : screenIdVO) {
                setScreeIdVOByObjClass(eachVO.getMapperName(), eachVO);
            }
        }
    }

    public static void setScreeIdVOByObjClass(String mappingName, ScreenIdVO screenIdVO) {
        if (screeIdVOList == null) screeIdVOList = new HashMap<>();
        screeIdVOList.put(mappingName, screenIdVO);
    }

    /**
     * If no map exists yet, the first call creates an empty one and returns null without a lookup.
     * Otherwise it looks up the outer class string of objClass, so handlers and inner classes
     * resolve to their enclosing screen.
     */
    public static ScreenIdVO getScreeIdVOByObjClass(Object objClass) {
        ScreenIdVO returnScreenIdVO = null;
        if (screeIdVOList == null) {
            screeIdVOList = new HashMap<>();
        } else {
            String mappingName = getObjectClassName(objClass);
            returnScreenIdVO = screeIdVOList.get(mappingName);
        }
        return returnScreenIdVO;
    }


    /**
     * Shows a closable label in notiMsgStack and schedules its hiding. Clicking the close icon
     * fires SET_READ_MSG for this id. After notiMsgDisplayInSec the timer fires UI_HIDE_MSG,
     * carrying a SET_SHOWED_MSG event as its inner event, with 500 passed to the constructor.
     * Nothing happens when the stack or msg is null. Otherwise the id must not be null, because it
     * is turned into the key string.
     */
    public static void createNotiMsg(final Integer portalNotifcationContentId, String msg) {

        // The product is a long (1000 * 10 = 10000 for the default), narrowed with intValue when
        // the timer is scheduled.
        Long lto = new Long(1000 * notiMsgDisplayInSec);


        LogUtil.portalLogDebug("JudPortalUtil.createNotiMsg() msg:" + msg);
        if (notiMsgStack != null && msg != null) {

            // The handlers turn this string back into an int with Integer.parseInt, so the map key
            // and the event id always match.
            final String removeKey = portalNotifcationContentId.toString();

            Label lblNotiMsg = new Label(msg);
            lblNotiMsg.setStyleName("portal-notification-msg-pan");
            lblNotiMsg.setWidth("*");
            lblNotiMsg.setHeight100();
            lblNotiMsg.setIcon("icon/btn_close.png");
            lblNotiMsg.setIconAlign(Alignment.RIGHT.getValue());
            lblNotiMsg.setIconSize(7);
            lblNotiMsg.setCursor(Cursor.POINTER);

            lblNotiMsg.setPadding(10);
            lblNotiMsg.setVisible(false);

            lblNotiMsg.addIconClickHandler(new IconClickHandler() {
                @Override
                public void onIconClick(IconClickEvent event) {
                    // Both handlers read the portal user when they run, not when the label is
                    // made, so a user cleared in between makes them fail.
                    PortalUserVO userVO = getPortalUserVO();
                    JudPortalNotifcationEvent jPortlMsgEvent = new JudPortalNotifcationEvent(JudPortalEvent.Issuer.getIssuer(this), PORTAL_PAGE_HOME, AppType.APP_GWT, PORTAL_PAGE_HOME, PORTAL_PAGE_HOME, userVO.getLoginName(), null, 0);
                    jPortlMsgEvent.setNotiAction(JudPortalNotifcationEvent.NotifcationAction.SET_READ_MSG);
                    jPortlMsgEvent.setPortalNotifcationContentId(Integer.parseInt(removeKey));
                    GWTEventUtil.firePortalEvent(jPortlMsgEvent);
                }
            });
            lblNotiMsg.setVisible(true);
            // An id that is already present is replaced in the map, so only the newest label for
            // that id can later be hidden or removed through it.
            addNotiMsgLabel(removeKey, lblNotiMsg);

            // A one-shot timer that fires once and does not repeat.
            Timer closeTimer = new Timer() {
                public void run() {
                    PortalUserVO userVO = getPortalUserVO();
                    JudPortalNotifcationEvent innerEvent = new JudPortalNotifcationEvent(JudPortalEvent.Issuer.getIssuer(this), PORTAL_PAGE_HOME, AppType.APP_GWT, PORTAL_PAGE_HOME, PORTAL_PAGE_HOME, userVO.getLoginName(), null, 0);
                    innerEvent.setNotiAction(JudPortalNotifcationEvent.NotifcationAction.SET_SHOWED_MSG);
                    innerEvent.setPortalNotifcationContentId(Integer.parseInt(removeKey));

                    JudPortalNotifcationEvent jPortlMsgEvent = new JudPortalNotifcationEvent(JudPortalEvent.Issuer.getIssuer(this), PORTAL_PAGE_HOME, AppType.APP_GWT, PORTAL_PAGE_HOME, PORTAL_PAGE_HOME, userVO.getLoginName(), innerEvent, 500);
                    jPortlMsgEvent.setNotiAction(JudPortalNotifcationEvent.NotifcationAction.UI_HIDE_MSG);
                    jPortlMsgEvent.setPortalNotifcationContentId(Integer.parseInt(removeKey));

                    GWTEventUtil.firePortalEvent(jPortlMsgEvent);
                }
            };


            closeTimer.schedule(lto.intValue());

        } else {
            LogUtil.portalLogDebug("JudPortalUtil.createNotiMsg() msg or notiMsgStack is null.");
        }
    }

    /**
     * Starts hiding every label. Removal happens 2 seconds later, so the key set is not changed
     * while it is iterated. If no label was ever added, the map is null; the resulting exception
     * is caught and logged, and the call does nothing.
     */
    public static void hideRemoveAllNotiMsg() {
        try {
            Set<String> ks = lblNotiMsgMap.keySet();

            if (ks != null) {
                for (String eachK : ks) {
                    hideRemoveNotiMsg(eachK);
                }
            }
        } catch (Exception e) {
            LogUtil.portalLogError("JudPortalUtil.hideRemoveAllNotiMsg(): Exception: " + e.getMessage());
        }
    }

    /**
     * Fades the label over 1000 ms and then removes it after 2000 ms, so the fade ends before the
     * member leaves the stack.
     */
    public static void hideRemoveNotiMsg(String portalNotifcationContentId) {
        final String pncId = portalNotifcationContentId;

        hideNotiMsg(portalNotifcationContentId);

        Timer removeDelay = new Timer() {
            public void run() {
                removeNotiMsgLabel(pncId);
            }
        };
        removeDelay.schedule(2000);
    }

    /**
     * The id must be present in the map, because the animation call is made on the looked-up
     * label.
     */
    private static void hideNotiMsg(String portalNotifcationContentId) {
        Label lblNotiMsg = lblNotiMsgMap.get(portalNotifcationContentId);


        LogUtil.portalLogTrace("JudPortalUtil.hideNotiMsg() portalNotifcationContentId:" + portalNotifcationContentId);

        lblNotiMsg.animateHide(AnimationEffect.FADE, null, 1000);
    }

    private static void addNotiMsgLabel(String portalNotifcationContentId, Label msg) {
        if (lblNotiMsgMap == null) lblNotiMsgMap = new HashMap<>();
        lblNotiMsgMap.put(portalNotifcationContentId, msg);
        notiMsgStack.addMember(msg);
    }

    /**
     * Removes the label from both the stack and the map. It runs from the delayed timer, after the
     * fade started by hideNotiMsg.
     */
    private static void removeNotiMsgLabel(String portalNotifcationContentId) {

        Label msg = (lblNotiMsgMap != null) ? lblNotiMsgMap.get(portalNotifcationContentId) : null;
        notiMsgStack.removeMember(msg);

        lblNotiMsgMap.remove(portalNotifcationContentId);
    }

    /**
     * Returns true only when fid appears in the list for the project. A null fid is always false.
     * Example: with the map {"NULL": ["F1"]}, the call (null, "F1") returns true, because a null
     * project code is looked up as "NULL".
     */
    public static boolean isFunctionExistByProjectCode(String projCd, String fid) {
        boolean isMatch = Boolean.FALSE;

        if (fid != null) {
            projCd = (projCd != null) ? projCd : "NULL";

            if (projectFunctionMap != null) {
                List<String> returnList = projectFunctionMap.get(projCd);

                if (returnList != null) {
                    for (String eachFid : returnList) {
                        if (fid.equals(eachFid)) {
                            isMatch = Boolean.TRUE;
                            break;
                        }
                    }
                }
            } else {
                LogUtil.portalLogTrace("JudPortalUtil.isFunctionExistByProjectCode()projectFunctionMap is NULL");
            }
            LogUtil.portalLogTrace("JudPortalUtil.isFunctionExistByProjectCode(" + projCd + "," + fid + ") return[" + isMatch + "]");
        } else {
            LogUtil.portalLogTrace("JudPortalUtil.isFunctionExistByProjectCode(" + projCd + ",NULL) return[false]");
        }


        return isMatch;
    }

    /**
     * Unlike isFunctionExistByProjectCode, a null code is not turned into "NULL" here, so it is
     * looked up as a plain null key.
     */
    public static List<String> getFunctionListByProjectCode(String projCd) {

        List<String> returnList = null;

        if (projectFunctionMap != null) {
            returnList = projectFunctionMap.get(projCd);
        }

        return returnList;

    }

    public static void setProjectFunctionMap(Map<String, List<String>> projectFunctionMap) {
        JudPortalUtil.projectFunctionMap = projectFunctionMap;
    }

    public static List<UserGroupVO> getActingUserGroupVOListByUserName(String actingUserName) {
        List<UserGroupVO> returnList = null;

        if (actingUserGroupMap != null) {
            returnList = actingUserGroupMap.get(actingUserName);
        }

        return returnList;

    }

    public static void setActingUserGroupMap(Map<String, List<UserGroupVO>> actingUserGroupMap) {
        JudPortalUtil.actingUserGroupMap = actingUserGroupMap;
    }

    /**
     * A level counts as valid only when it is a key of courtLvDescMap. A null level or a missing
     * map gives false.
     */
    public static boolean isValidCourtLv(String courtLevel) {

        boolean returnVal = false;

        if (courtLvDescMap != null && courtLevel != null) {
            return courtLvDescMap.containsKey(courtLevel);
        }

        return returnVal;
    }

    /**
     * This and the three description lookups below share one rule: each returns null until its map
     * is set and for any code not in it.
     */
    public static String getCourtLvByCourtCd(String courtCd) {
        String returnStr = null;

        if (courtCdToCourtLvMap != null) {
            returnStr = courtCdToCourtLvMap.get(courtCd);
        }

        return returnStr;

    }

    public static void setCourtCdToCourtLvMap(Map<String, String> courtCdToCourtLvMap) {
        JudPortalUtil.courtCdToCourtLvMap = courtCdToCourtLvMap;
    }

    public static String getCourtCdDescByCourtCd(String courtCd) {

        String returnStr = null;

        if (courtCdDescMap != null) {
            returnStr = courtCdDescMap.get(courtCd);
        }

        return returnStr;

    }

    public static void setCourtCdDescMap(Map<String, String> courtCdDescMap) {
        JudPortalUtil.courtCdDescMap = courtCdDescMap;
    }

    public static String getCourtLvDescByCourtLvCd(String courtLvCd) {

        String returnStr = null;

        if (courtLvDescMap != null) {
            returnStr = courtLvDescMap.get(courtLvCd);
        }

        return returnStr;

    }

    public static void setCourtLvDescMap(Map<String, String> courtLvDescMap) {
        JudPortalUtil.courtLvDescMap = courtLvDescMap;
    }

    public static String getCourtGroupDescByGroupCd(String groupCd) {

        String returnStr = null;

        if (courtGroupDescMap != null) {
            returnStr = courtGroupDescMap.get(groupCd);
        }

        return returnStr;

    }

    public static void setCourtGroupDescMap(Map<String, String> courtGroupDescMap) {
        JudPortalUtil.courtGroupDescMap = courtGroupDescMap;
    }

    public static List<QuickLinkVO> getQuickLinkVOList() {
        return quickLinkVOList;
    }

    public static void setQuickLinkVOList(List<QuickLinkVO> quickLinkVOList) {
        JudPortalUtil.quickLinkVOList = quickLinkVOList;
    }

    /**
     * Always returns a new list, which is empty when nothing matches or no list is set. Entries
     * keep their stored order.
     */
    public static List<QuickLinkVO> getQuickLinkVOList(String portalPageCd) {
        List<QuickLinkVO> returnList = new ArrayList<>();
        List<QuickLinkVO> qList = getQuickLinkVOList();
        if (qList != null) {
            for (QuickLinkVO vo : qList) {
                if (vo.getPortalPageCd().equals(portalPageCd)) {
                    returnList.add(vo);
                }
            }
        }

        return returnList;
    }

    /**
     * The loop has no break, so when several links on the page share the sequence number, the last
     * one wins. The quick-link list must be set.
     */
    public static QuickLinkVO getQuickLinkVOByDisplaySeq(String portalPageCd, int displaySeq) {
        QuickLinkVO qVO = null;
        for (QuickLinkVO vo : getQuickLinkVOList()) {
            if (vo.getPortalPageCd().equals(portalPageCd) && displaySeq == vo.getDisplaySeq()) {
                qVO = vo;
            }
        }
        return qVO;
    }

    public static List<ShortcutVO> getShortcutVOList() {
        return shortcutVOList;
    }

    public static void setShortcutVOList(List<ShortcutVO> shortcutVOList) {
        JudPortalUtil.shortcutVOList = shortcutVOList;
    }

    /**
     * The service is kept in Registry under KEY_PORTAL_SERVICE, and getPortalService casts it
     * back. It must be set before any helper here makes an RPC.
     */
    public static void setPortalService(JudPortalServiceAsync intPortalServiceAsync) {
        Registry.put(KEY_PORTAL_SERVICE, intPortalServiceAsync);
    }

    public static JudPortalServiceAsync getPortalService() {
        return (JudPortalServiceAsync) Registry.get(KEY_PORTAL_SERVICE);
    }

    public static JudPortalTabSet getPortalTabSet() {
        return portalTabSet;
    }

    public static void setPortalTabSet(JudPortalTabSet portalTabSet) {
        JudPortalUtil.portalTabSet = portalTabSet;
    }

    /**
     * Never returns null. ("ICMS", "P1") gives "ICMS_P1", (null, "P1") gives "_P1", ("HOME", null)
     * gives "HOME", and two nulls give "".
     */
    public static String getTabKey(String pageCd, String prjCd) {
        String returnStr = "";

        if (pageCd != null) {
            returnStr += pageCd;
        }
        if (prjCd != null) {
            returnStr += "_" + prjCd;
        }

        return returnStr;

    }


    public static boolean isTabOpened(String pageCd, String prjCd) {
        return isTabOpened(getTabKey(pageCd, prjCd));
    }

    /**
     * Needs portalTabSet to be set; unlike getTab, there is no null check.
     */
    public static boolean isTabOpened(String tabKey) {
        return portalTabSet.isTabOpened(tabKey);
    }

    public static void focusTab(String pageCd, String prjCd) {
        focusTab(getTabKey(pageCd, prjCd));
    }

    /**
     * Before switching, removes focus from the frame of the focused tab by its uid. A focused tab
     * that is not a JudTab, or has no frame entry, lands in the catch and is only logged. The
     * document-level focus is cleared before the tab set focuses the new key.
     */
    public static void focusTab(String tabKey) {
        Tab focusTab = getFocusTab();
        if (focusTab != null) {

            String compName = null;
            try {
                compName = ((JudTab) focusTab).getIframeVO().getUid();
            } catch (Exception e) {
                LogUtil.portalLogDebug("OUT FOCUS err compName[" + e.getMessage() + "]");
            }

            if (compName != null) {
                LogUtil.portalLogTrace("OUT FOCUS compName[" + compName + "]");
                JsUtil.nativeIEBlurFocus(compName);
            }
        }

        JsUtil.nativeOutFocus();
        portalTabSet.focusTabByTabKey(tabKey);
    }

    public static Tab getFocusTab() {
        return portalTabSet.getFocusTab();
    }

    public static void tabReload() {
        portalTabSet.redraw();
    }

    public static boolean isMaxTabReached() {
        return portalTabSet.isMaxTabReached();
    }

    /**
     * Counts every frame on vo's page that has a fromUid, including vo itself, and returns true
     * when the count is above zero. The check works the same for any page code passed in.
     */
    public static boolean isICMSTabWithChild(IFrameVO vo) {

        List<IFrameVO> allVOList = JudIFrameUtil.findIFrameVOByPageCd(vo.getPortalPageCd());

        // count the child windows opened from another window on the same page
        int cntSize = 0;
        if (allVOList != null) {
            for (IFrameVO eachVO : allVOList) {
                if (eachVO.getFromUid() != null) {
                    cntSize++;
                }
            }
        }

        LogUtil.portalLogDebug("ICMS childs size[" + cntSize + "]");

        return (cntSize > 0);
    }

    public static Tab getTab(String pageCd, String projCd) {
        return getTab(getTabKey(pageCd, projCd));
    }

    /**
     * Returns null while no tab set is registered, so callers such as closeTab and
     * loadJudUnauthTab treat that case as no tab.
     */
    public static Tab getTab(String tabKey) {

        return (portalTabSet != null) ? portalTabSet.getTabByTabKey(tabKey) : null;
    }

    public static void addTab(Tab tab) {
        portalTabSet.addTab(tab);
    }

    public static void removeTab(Tab tab) {
        portalTabSet.removeTab(tab);
    }

    /**
     * tabClosed must run before removeTab, because it finds the tab by its key and does nothing if
     * the tab is already gone.
     */
    public static void closeTab(IFrameVO iVO) {
        if (iVO != null) {
            Tab tab = getTab(iVO.getPortalPageCd(), iVO.getPrjCd());
            if (tab != null) {
                tabClosed(iVO);
                removeTab(tab);
            }
        }
    }

    /**
     * Does the bookkeeping for a closing tab that is still in the tab set. Children are collected
     * first, then the parent frame is told, then this frame is unregistered and each child is
     * destroyed. A TAB child goes back through closeTab and so through this method.
     */
    public static void tabClosed(IFrameVO iVO) {

        if (iVO != null) {
            String tabKey = getTabKey(iVO.getPortalPageCd(), iVO.getPrjCd());

            Tab tab = JudPortalUtil.getTab(tabKey);
            if (tab != null) {

                List<IFrameVO> childVOList = JudIFrameUtil.getAllChildNodes(JudIFrameUtil.findIFrameVO(iVO.getUid()));
                LogUtil.dumpIFrameVOList("Child Nodes of " + iVO.getUid(), childVOList);

                // Must come before removeIFrameVO, because closedEventToParent finds the closed
                // frame by its uid in the registry.
                closedEventToParent(iVO.getUid());

                JudIFrameUtil.removeIFrameVO(iVO);

                if (childVOList != null && childVOList.size() > 0) {
                    for (IFrameVO vo : childVOList) {
                        JudPortalUtil.destroyIFrameVO(vo);
                    }
                }

                // Iterator.remove deletes every copy of the closed key during iteration without a
                // ConcurrentModificationException.
                Iterator<String> historyIt = activeTabHistoryList.iterator();
                while (historyIt.hasNext()) {
                    if (historyIt.next().equals(tabKey)) {
                        historyIt.remove();
                    }
                }

                // drop consecutive duplicate entries from the history
                String preCd = null;
                // Example: history [A, B, A, C, B] and closing B. Removing B gives [A, A, C], and
                // collapsing repeats marks index 1. The result is [A, C], and C gets focus.
                int idx = 0;
                List<Integer> toBeRemoveIdxList = new ArrayList<>();
                for (String cd : activeTabHistoryList) {
                    if (preCd == null) {
                        preCd = cd;
                    } else {
                        if (cd.equals(preCd)) {
                            toBeRemoveIdxList.add(idx);
                        } else {
                            preCd = cd;
                        }
                    }
                    idx++;
                }

                if (toBeRemoveIdxList.size() > 0) {
                    // Removes from the highest index down, so each removal leaves the lower marked
                    // indexes where they were.
                    for (int i = toBeRemoveIdxList.size() - 1; i >= 0; i--) {
                        idx = toBeRemoveIdxList.get(i);
                        // idx is a primitive int, so this calls LinkedList.remove(int) and removes
                        // by position, not by value.
                        activeTabHistoryList.remove(idx);
                    }
                }

                if (activeTabHistoryList != null && !activeTabHistoryList.isEmpty()) {
                    //Last record is current tab's key
                    focusTab(activeTabHistoryList.getLast());
                }
            }
        }
    }

    /**
     * Sends PORTLET_LOGOUT_EVENT_NOTIFY, with the event code and the frame's project code as JSON,
     * to every registered frame through fireToUid. An exception from any frame ends the loop and
     * is only logged.
     */
    public static void logoutEventRelease() {
        try {

            Map<String, IFrameVO> listVo = JudIFrameUtil.getIFrameVOMap();

            LogUtil.dumpIFrameVOList("logoutEventRelease - " + listVo.size(), listVo);

            if (listVo != null && listVo.size() > 0) {
                for (IFrameVO eachVO : listVo.values()) {
                    String eventCd = JudPortletEvent.Event.PORTLET_LOGOUT_EVENT_NOTIFY.getEventKey();

                    Map<String, String> keyValueMap = new HashMap<>();
                    keyValueMap.put(JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey(), eventCd);
                    keyValueMap.put(JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey(), eachVO.getPrjCd());

                    String jsonStr = JsonUtil.toJsonMsgFromMap(keyValueMap);

                    fireToUid(eachVO.getUid(), eventCd, jsonStr);


                    LogUtil.portalLogTrace("Fired " + eventCd + " event: jsonStr=[" + jsonStr + "]");
                    LogUtil.portalLogDebug("Notify " + eachVO.getUid() + ", logging out.");
                }
            }
        } catch (Exception e) {
            LogUtil.portalLogError("JudPortalUtil.logoutEventRelease(): Exception: " + e.getMessage());
        }

    }

    /**
     * Works the same way as logoutEventRelease, but with the keep-alive event code, and without
     * the registry dump first.
     */
    public static void keepAliveEventRelease() {

        try {

            Map<String, IFrameVO> listVo = JudIFrameUtil.getIFrameVOMap();

            if (listVo != null && listVo.size() > 0) {

                for (IFrameVO eachVO : listVo.values()) {
                    String eventCd = JudPortletEvent.Event.PORTLET_KEEP_ALIVE_EVENT_NOTIFY.getEventKey();

                    Map<String, String> keyValueMap = new HashMap<>();
                    keyValueMap.put(JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey(), eventCd);
                    keyValueMap.put(JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey(), eachVO.getPrjCd());

                    String jsonStr = JsonUtil.toJsonMsgFromMap(keyValueMap);

                    fireToUid(eachVO.getUid(), eventCd, jsonStr);


                    LogUtil.portalLogTrace("Fired " + eventCd + " event: jsonStr=[" + jsonStr + "]");
                    LogUtil.portalLogDebug("Notify " + eachVO.getUid() + ", keep alive.");

                }
            }
        } catch (Exception e) {
            LogUtil.portalLogError("JudPortalUtil.keepAliveEventRelease(): Exception: " + e.getMessage());
        }
    }

    //Inform Parent iframe portlet a child window closed
    public static void closedEventToParent(String uid) {

        try {
            String winEventCode = null;
            String winFCode = null;
            String winProjCd = null;
            String winType = null;

            IFrameVO currentWinVO = JudIFrameUtil.findIFrameVO(uid);
            IFrameVO fromVO = null;
            if (currentWinVO != null) {
                fromVO = JudIFrameUtil.findIFrameVO(currentWinVO.getFromUid());
                winEventCode = currentWinVO.getEventCode();
                winFCode = currentWinVO.getfCode();
                winProjCd = currentWinVO.getPrjCd();
                winType = currentWinVO.getPresentType().getType();
            }

            if (winProjCd != null && (fromVO != null)) {
                String eventCd = JudPortletEvent.Event.PORTLET_CLOSED_EVENT_NOTIFY.getEventKey();

                Map<String, String> keyValueMap = new HashMap<>();

                keyValueMap.put(JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey(), winEventCode);
                keyValueMap.put(JudPortletEvent.EventMsgKey.FID.getEventMsgKey(), winFCode);
                keyValueMap.put(JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey(), winProjCd);
                keyValueMap.put(JudPortletEvent.EventMsgKey.PRESENT_TYPE.getEventMsgKey(), winType);
                keyValueMap.put(JudPortletEvent.EventMsgKey.PORTLET_EDP_MSG_RECEIVER_FID.getEventMsgKey(), fromVO.getfCode());
                keyValueMap.put(JudPortletEvent.EventMsgKey.PORTLET_EDP_MSG_RECEIVER_PRESENT_TYPE.getEventMsgKey(), fromVO.getPresentType().getType());

                String jsonStr = JsonUtil.toJsonMsgFromMap(keyValueMap);
                fireToUid(fromVO.getUid(), eventCd, jsonStr);

                LogUtil.portalLogTrace("Fired " + eventCd + " event: [winEventCode=" + winEventCode + ", winFCode=" + winFCode + ", winProjCd=" + winProjCd + ", winType=" + winType + ", ReceiverFid=" + fromVO.getfCode() + ", ReceiverType=" + fromVO.getPresentType().getType() + "]");
                LogUtil.portalLogDebug("Notify " + fromVO.getUid() + ", its child window " + uid + " is closed.");
            }
        } catch (Exception e) {
            LogUtil.portalLogError("JudPortalUtil.closedEventToParent(): Exception: " + e.getMessage());
        }
    }

    /**
     * getTabKey never returns null, so every call appends the key, even when it is already last;
     * tabClosed collapses such neighbouring repeats later.
     */
    public static void tabActived(String pageCd, String projCd) {
        String tabKey = getTabKey(pageCd, projCd);
        if (tabKey != null) {
            JudTab tab = (JudTab) getTab(tabKey);

            activeTabHistoryList.add(tabKey);
        }
    }

    /**
     * Returns early when either code is null. Otherwise it passes fixed settings to JudMenuUtil
     * (no slide, SLIDE_IN, SHOW_N_CLOSE) and null as the first argument.
     */
    public static void doTabFocusMeunAction(String pageCd, String projCd, String defaultURL) {
        if (pageCd == null || projCd == null) return;

        boolean isSlideAction = Boolean.FALSE;
        JudPortalMenuEvent.ActionType actionType = JudPortalMenuEvent.ActionType.SLIDE_IN;
        JudPortalMenuEvent.DisplayType displayType = JudPortalMenuEvent.DisplayType.SHOW_N_CLOSE;

        JudMenuUtil.checkMenuBeforeTabAction(null, pageCd, projCd, isSlideAction, actionType, displayType, defaultURL);
    }

    public static void popUpMaxTabsReached() {

        // The message text is fixed. The real limit comes from isMaxTabReached on the tab set.
        JudWarningDialog jdd = new JudWarningDialog("Information", null, "Maximum tab(s) reached. Maximum 5 tabs can be opened.",
                "please close some unused tab(s).");
        jdd.show();
    }

    /**
     * Copies the arguments into a new entry and starts it as not connectable. processPortalAck
     * sets the flag once that frame acknowledges. The entry is not registered here.
     */
    public static IFrameVO createIFrameVO(String fromUid, String uId, PresentType presentType,
                                          AppType appType, String portalPageCd, String prjCd, String prjName,
                                          String url, String fCode, String winName, boolean withPid, String eventCode) {
        IFrameVO iVO = new IFrameVO();
        iVO.setFromUid(fromUid);
        iVO.setUid(uId);
        iVO.setPresentType(presentType);
        iVO.setAppType(appType);
        iVO.setPortalPageCd(portalPageCd);
        iVO.setPrjCd(prjCd);
        iVO.setPrjName(prjName);
        iVO.setUrl(url);
        iVO.setEventCode(eventCode);
        iVO.setfCode(fCode);
        iVO.setWinName(winName);
        iVO.setWithPid(withPid);

        iVO.setConnectable(false);

        return iVO;
    }

    /**
     * A TAB entry goes through closeTab, and a POPUP entry closes the browser window by uid. Other
     * present types and null are ignored.
     */
    public static void destroyIFrameVO(IFrameVO iVO) {
        if (iVO != null) {

            if (PresentType.TAB == iVO.getPresentType()) {
                closeTab(iVO);
            } else if (PresentType.POPUP == iVO.getPresentType()) {
                JsUtil.closePopupWin(iVO.getUid());
            }
        }
    }

    /**
     * Marks the frame as connectable. Acks from an unknown uid are ignored.
     */
    public static void processPortalAck(String uid) {
        IFrameVO iVO = JudIFrameUtil.findIFrameVO(uid);

        if (iVO != null) {
            iVO.setConnectable(true);
        }
    }

    /**
     * Uses the secure channel when the frame asks for one, except for PORTAL_INIT, which always
     * goes through JsUtil.fire. An unknown uid drops the message.
     */
    public static void fireToUid(String uid, String eventName, String message) {

        IFrameVO iVO = JudIFrameUtil.findIFrameVO(uid);
        if (iVO != null) {
            if (iVO.isSecureChannel() && (!JudPortletEvent.Event.PORTAL_INIT.equals(JudPortletEvent.Event.matchValueOf(eventName)))) {
                MessageUtil.sentSecureMessage(uid, eventName, message);
            } else {
                JsUtil.fire(iVO.getUid(), eventName, message);
            }
        }
    }

    /**
     * Unlike fireToUid, there is no PORTAL_INIT exception here: secure frames always get the
     * secure channel.
     */
    public static void fireToAllPortlets(String eventName, String message) {

        Map<String, IFrameVO> voMap = JudIFrameUtil.getIFrameVOMap();
        if (voMap != null && voMap.size() > 0) {

            for (IFrameVO iVO : voMap.values()) {
                if (iVO != null) {
                    if (iVO.isSecureChannel()) {
                        MessageUtil.sentSecureMessage(iVO.getUid(), eventName, message);
                    } else {
                        JsUtil.fire(iVO.getUid(), eventName, message);
                    }
                }
            }
        }
    }

    public static List<HolidayVO> getHolidayVOList() {
        return holidayVOList;
    }

    public static void setHolidayVOList(List<HolidayVO> holidayVOList) {
        JudPortalUtil.holidayVOList = holidayVOList;
    }

    /**
     * Two dates match when ClientUtil.getDateFormat renders them to equal strings, so any detail
     * the format leaves out is ignored. The first match is returned, and null when none matches or
     * the list is empty.
     */
    public static HolidayVO getHolidayVO(Date date) {
        HolidayVO result = null;
        if (holidayVOList != null && holidayVOList.size() > 0) {

            for (HolidayVO vo : holidayVOList) {
                if (ClientUtil.getDateFormat(date).equals(ClientUtil.getDateFormat(vo.getDate()))) {
                    result = vo;
                    break;
                }
            }

        }
        return result;
    }

    /**
     * If the tab is already open, it is only focused. Otherwise a GWT tab showing errMsg is built,
     * added, registered and focused. tabOpt must not be null, because a switch on a null String
     * throws. An unknown code gives a closable tab.
     */
    public static void loadJudUnauthTab(String pageCd, String projCd, String errMsg, String tabOpt, String defaultURL) {

        if (!isTabOpened(pageCd, projCd)) {
            PortalProjectVO ppVO = getPortalProjectVO(projCd);

            //Focus, Not allow to close
            //Focus, Allow to close
            //Not Focus, Not allow to close
            //Not Focus, Allow to close
            boolean isAllowClose = false;
            switch (tabOpt) {
                case POPTAL_TAB_OPT_FOCUS_ALLOW_CLOSE:
                    isAllowClose = true;
                    break;
                case POPTAL_TAB_OPT_NOT_FOCUS_ALLOW_CLOSE:
                    isAllowClose = true;
                    break;
                case POPTAL_TAB_OPT_FOCUS_NOT_ALLOW_CLOSE:
                    isAllowClose = false;
                    break;
                case POPTAL_TAB_OPT_NOT_FOCUS_NOT_ALLOW_CLOSE:
                    isAllowClose = false;
                    break;
                default:
                    isAllowClose = true;
                    break;
            }

            // Uses the project name when the project is known, and falls back to the code itself.
            // No URL, function code or window name is set.
            IFrameVO iVO = JudPortalUtil.createIFrameVO(null, JudIFrameUtil.genUniqueUid(PresentType.TAB), PresentType.TAB, AppType.APP_GWT, pageCd, projCd,
                    (ppVO == null) ? projCd : ppVO.getProjName(), null, null, null, false, null);

            JudTab tab = new JudTab(JudTabType.GWT, iVO, isAllowClose, defaultURL);

            UnauthTabContent jLayout = new UnauthTabContent(errMsg);
            tab.setPane(jLayout.getJudLayout());

            // The tab is added before its frame entry is registered, and focus comes last, once
            // both exist.
            JudPortalUtil.addTab(tab);
            JudIFrameUtil.addIFrameVO(iVO, defaultURL);

            focusTab(pageCd, projCd);
        } else {
            focusTab(pageCd, projCd);
        }


    }

    /**
     * Hides a still-visible earlier overlay first. Then it always builds a new overlay around a
     * new notice pane and replaces omw, so only the latest overlay is reachable.
     */
    public static void loadNotiMessagePanOverlay() {

        if (omw != null && omw.isVisible()) {
            LogUtil.portalLogTrace("JudPortalUtil.loadNotiMessagePanOverlay() overlayWindow not finish close n reopen now.");
            omw.hide();

        } else {
            LogUtil.portalLogTrace("JudPortalUtil.loadNotiMessagePanOverlay() overlayWindow is opening.");
        }

        omw = new JudOverlayMaskingWindow(new JudNoticMessagePan().getJudLayout());
    }

    /**
     * Closes the current overlay but keeps the reference, so a later call closes the same window
     * again.
     */
    public static void cancelNotiMessagePanOverlay() {
        if (omw != null) {
            LogUtil.portalLogTrace("JudPortalUtil.cancelNotiMessagePanOverlay() overlayWindow is Closing.");
            omw.closeOverlayMaskingWindow();
        } else {
            LogUtil.portalLogTrace("JudPortalUtil.cancelNotiMessagePanOverlay() overlayWindow is already clear.");
        }
    }

    /**
     * Does nothing before a header is registered.
     */
    public static void setMailIconCount(int mailCount) {
        if (portalHeader != null) {
            portalHeader.setMailCount(mailCount);
        }
    }

    /**
     * Resets the session data and lookup maps. portalSite, the domains, the shortcut list, the
     * main panel, the notice stack, omw, the inbox pane, the timers, the timing values and the
     * service in Registry are left as they are. activeTabHistoryList becomes null, not empty.
     */
    public static void cleanOutAllData() {

        env = null;
        sessionId = null;
        portalUserVO = null;
        portalProjectVOList = null;
        portletVOList = null;
        quickLinkVOList = null;
        portalMaintenanceConfigVOList = null;
        holidayVOList = null;


        portalHeader = null;
        portalTabSet = null;
        activeTabHistoryList = null;
        timeDiffBtwServerClient = 0;

        screeIdVOList = null;

        actingUserMap = null;
        setActingUserGroupMap(null);
        setCourtCdToCourtLvMap(null);
        setCourtCdDescMap(null);
        setCourtLvDescMap(null);
        setCourtGroupDescMap(null);

        setProjectFunctionMap(null);

        actingUserTitleMap = null;
        lblNotiMsgMap = null;


        printJobUid = null;
    }


    /**
     * Parses the minutes and starts a new warning cycle. A value that is not a number is logged,
     * the old value stays, and nothing is scheduled.
     */
    public static void setSessionTimeout(String timeoutInMin) {

        try {
            sessionTimeoutInMin = Long.parseLong(timeoutInMin);
            scheduleSessionTimeout();

            LogUtil.portalLogTrace("JudPortalUtil.setSessionTimeout(): [timeoutInMin=" + timeoutInMin + "]");

        } catch (Exception e) {
            LogUtil.portalLogError("JudPortalUtil.setSessionTimeout(): Exception: " + e.getMessage());
        }


    }

    /**
     * Passes the current interval back in as text, so the stored value is parsed again unchanged.
     */
    public static void setScheduleFetchNotiMsg() {
        setScheduleFetchNotiMsg(scheduleFetchNotiMsgInSec + "");
    }

    /**
     * The interval is replaced only when no running fetch timer is stored. In that case one reload
     * is requested at once through scheduleFetchNotiMsg. A value that is not a number is logged
     * and changes nothing.
     */
    public static void setScheduleFetchNotiMsg(String timeoutInSec) {

        try {
            if (scheduleFetchNotiMsgTimer != null && scheduleFetchNotiMsgTimer.isRunning()) {
                LogUtil.portalLogTrace("JudPortalUtil.setScheduleFetchNotiMsg(): [scheduleFetchNotiMsgTimer existing/runing]");
            } else {
                scheduleFetchNotiMsgInSec = Long.parseLong(timeoutInSec);
                scheduleFetchNotiMsg();
                LogUtil.portalLogTrace("JudPortalUtil.setScheduleFetchNotiMsg(): [scheduleFetchNotiMsgInSec=" + scheduleFetchNotiMsgInSec + "]");
            }

        } catch (Exception e) {
            LogUtil.portalLogError("JudPortalUtil.setScheduleFetchNotiMsg(): Exception: " + e.getMessage());
        }
    }

    /**
     * Fires a single RELOAD_MSG portal event for the current user; getPortalUserVO must be set.
     */
    public static void scheduleFetchNotiMsg() {

        PortalUserVO userVO = getPortalUserVO();

        JudPortalNotifcationEvent jPortlMsgEvent = new JudPortalNotifcationEvent(JudPortalEvent.Issuer.PORTAL_UTIL, PORTAL_PAGE_HOME, AppType.APP_GWT, PORTAL_PAGE_HOME, PORTAL_PAGE_HOME, userVO.getLoginName(), null, 0);
        jPortlMsgEvent.setNotiAction(JudPortalNotifcationEvent.NotifcationAction.RELOAD_MSG);

        GWTEventUtil.firePortalEvent(jPortlMsgEvent);

    }


    /**
     * Each call builds a new dialog and timer and tells the server the expiry time. Example: 30
     * minutes gives 60000 * 30 = 1,800,000 ms, and expDate = now + 1,800,000. lto.intValue stays
     * correct while the minutes stay under 35,792, since 2^31 - 1 / 60000 is about 35,791.
     */
    public static void scheduleSessionTimeout() {

        String wMsg = "User session will be expired soon.";
        String wDetail = "Click button below to extend the user session.";
        String timerMsg = "Session expired in {0} seconds.";

        sessionDialog = new JudTimerDecisionDialog("Information", null, wMsg, wDetail, timerMsg);


        Long lto = new Long(60000 * (sessionTimeoutInMin));
        final Date expDate = new Date(System.currentTimeMillis() + lto);

        // The RPC result only gets logged; the client timer below is scheduled whether or not the
        // call succeeds.
        getPortalService().startAutoLogout(expDate, new AsyncCallback<Boolean>() {
            @Override
            public void onFailure(Throwable caught) {
                LogUtil.portalLogError("JudPortalUtil.scheduleSessionTimeout(): caught: " + caught.getMessage());
            }

            @Override
            public void onSuccess(Boolean result) {
                LogUtil.portalLogDebug("scheduleSessionTimeout.startAutoLogout():" + expDate);
            }
        });

        JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.PORTAL_UTIL;

        final JudPortalLogoutEvent portalEvent = new JudPortalLogoutEvent(issuer, null, AppType.APP_GWT, PORTAL_PAGE_HOME, PORTAL_PAGE_HOME, null);

        // The logout event is handed to the dialog, which owns what happens when its countdown
        // ends.
        sessionDialog.setTimerEvent(portalEvent);

        sessionDialog.getExtendBtn().addClickHandler(new ClickHandler() {
            @Override
            public void onClick(ClickEvent event) {
                // Cancels both the current wait and the dialog countdown before starting over, so
                // no earlier timer can reopen the old dialog.
                sessionTimer.cancel();
                sessionDialog.cancelDecisionTimer();
                scheduleSessionTimeout();
            }
        });

        sessionDialog.hide();
        // After the full timeout this shows the warning and starts its countdown.
        sessionTimer = new Timer() {
            public void run() {
                sessionDialog.show();
                sessionDialog.startDecisionTimer();
            }
        };

        sessionTimer.schedule(lto.intValue());
    }

    /**
     * Stops only the client side: it cancels the timer, hides the dialog and stops its countdown.
     * It makes no RPC.
     */
    public static void cancelTimeoutDialog() {
        if (sessionTimer != null) {
            sessionTimer.cancel();
        }
        if (sessionDialog != null) {
            sessionDialog.hide();
            sessionDialog.cancelDecisionTimer();
        }
    }

    /**
     * Saves the map on the server. When tailEvent is given, it is fired only after the save
     * succeeds, so it runs after the data is stored. On failure the tail event is never fired.
     */
    public static void setPortalEventSessionMap(String eventCd, Map<String, String> keyValMap, final JudPortalEvent tailEvent) {

        LogUtil.portalLogTrace("JudPortalUtil.setPortalEventSession(): [eventCd=" + eventCd + ", keyValMap is null[" + (keyValMap == null) + "]" + "]");

        try {


            if (tailEvent == null) {
                LogUtil.portalLogTrace("JudPortalUtil.setPortalEventSession(): NO tailEvent. ");
                getPortalService().savePortalEventSessionMap(eventCd, keyValMap, new AsyncCallback<Boolean>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        LogUtil.portalLogError("JudPortalUtil.setPortalEventSession(): savePortalEventSessionMap()caught: " + caught.getMessage());
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        LogUtil.portalLogDebug("JudPortalUtil.setPortalEventSession(): savePortalEventSessionMap()onSuccess() ");
                    }
                });
            } else {
                LogUtil.portalLogTrace("JudPortalUtil.setPortalEventSession(): tailEvent[" + tailEvent.getEvent() + "]. ");
                getPortalService().savePortalEventSessionMap(eventCd, keyValMap, new AsyncCallback<Boolean>() {
                    @Override
                    public void onFailure(Throwable caught) {
                        LogUtil.portalLogError("JudPortalUtil.setPortalEventSession(): savePortalEventSessionMap()caught: " + caught.getMessage());
                    }

                    @Override
                    public void onSuccess(Boolean result) {
                        LogUtil.portalLogDebug("JudPortalUtil.setPortalEventSession(): savePortalEventSessionMap()onSuccess() ");
                        GWTEventUtil.firePortalEvent(tailEvent);
                    }
                });
            }
        } catch (Exception e) {
            LogUtil.portalLogError(e.getMessage());
        }
    }

    /**
     * Asks the server to store the session id under eventCd. Success needs no action, and failure
     * is only logged.
     */
    public static void saveSessionIdByPortalEventCd(String eventCd) {

        LogUtil.portalLogTrace("JudPortalUtil.saveSessionIdByPortalEventCd(): [eventCd=" + eventCd + "]");

        try {

            getPortalService().saveSessionIdByPortalEventCd(eventCd, new AsyncCallback<Boolean>() {
                @Override
                public void onFailure(Throwable caught) {
                    LogUtil.portalLogError("JudPortalUtil.saveSessionIdByPortalEventCd(): caught: " + caught.getMessage());
                }

                @Override
                public void onSuccess(Boolean result) {
                }
            });
        } catch (Exception e) {
            LogUtil.portalLogError(e.getMessage());
        }
    }

    public static JudInboxMessagePan getInBoxMessagePan() {
        return inBoxMessagePan;
    }

    public static void setInBoxMessagePan(JudInboxMessagePan inBoxMessagePan) {
        JudPortalUtil.inBoxMessagePan = inBoxMessagePan;
    }
}
