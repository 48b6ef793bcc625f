/*
 * Declares the synchronous GWT RPC contract that the portal client calls on the server at the
 * relative path "judPortalService". It covers server time and start-up info, preferences, session
 * values keyed by portlet or event code, menus, logging, logout and auto-logout, maintenance and
 * site lookups, print and workstation preferences, secure messages, file checks, and the user's
 * inbox and notifications. JudPortalServiceAsync must mirror every method with a trailing
 * AsyncCallback so GWT can build the client proxy. Every argument and result must be
 * GWT-serializable.
 */
package hk.dalmevo.portal.view.client.service;

import com.google.gwt.user.client.rpc.RemoteService;
import com.google.gwt.user.client.rpc.RemoteServiceRelativePath;

import hk.dalmevo.portal.view.client.vo.JudSecurePortletMsgEventVO;
import hk.dalmevo.portal.view.client.vo.MenuItemVO;
import hk.dalmevo.portal.view.client.vo.PortalInboxContentVO;
import hk.dalmevo.portal.view.client.vo.PortalMaintenanceConfigVO;
import hk.dalmevo.portal.view.client.vo.PortalNotifcationContentVO;
import hk.dalmevo.portal.view.client.vo.PortalPrefVO;
import hk.dalmevo.portal.view.client.vo.PortalSiteProjectVO;
import hk.dalmevo.portal.view.client.vo.PortalWorkStationPrefVO;
import hk.dalmevo.portal.view.client.vo.ScreenIdVO;

import java.io.Serializable;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * <b>{@link JudPortalService}</b> - GWT RPC service of the portal.
 */
@RemoteServiceRelativePath("judPortalService")
public interface JudPortalService extends RemoteService {

	public Date getServerDatetime() throws IllegalArgumentException;

	/**
	 * The map's values are typed only as Serializable, so callers must cast each entry according
	 * to its key.
	 */
	public Map<String, Serializable> getInitInfo() throws IllegalArgumentException;

	public List<PortalPrefVO> getPortalPrefVOList();

	public Boolean updatePortalPref(PortalPrefVO portalPref);
	
	public Boolean savePortletSession(String portletUid, String sessionKey, String sessionValue);
	
	public Boolean savePortalEventSession(String eventCd, String sessionKey, String sessionValue);
	
	public Boolean savePortalEventSessionMap(String eventCd, Map<String, String> paramMap);
	
	public Boolean saveSessionIdByPortalEventCd(String eventCd);

	public List<MenuItemVO> findMenuList(String actingUserXML, String courtCode, String courtLevelCode, String courtGroupCode, List<String> projCdList, String menuEndpoint);

	public Boolean serverLog(int logLevel, String message);

	public Boolean serverRemoteLog(String logTitle, String message);

	public Boolean serverRemoteActivityLog(String activityLog);
	
	public Boolean logout();

	public Boolean updateActingUser(String appSessionId, String actingUserXML, String courtCode, String courtLevelCode, String courtGroupCode);

	public Boolean startAutoLogout();

	/**
	 * This overload passes an explicit time; both overloads need their own matching async
	 * signature.
	 */
	public Boolean startAutoLogout(Date logoutTime);

	/**
	 * Answers with a Date, not a boolean.
	 */
	public Date isAutoLogout();

	public Boolean sessionLogOut();

	List<PortalMaintenanceConfigVO> findPortalMaintenanceConfigByProjIds(List<Integer> projIds);

	PortalSiteProjectVO getPortalSiteProject(String siteCd, String projCd);

	ScreenIdVO findScreenIdByObjClass(String screenId);

	public Boolean savePrintPref(int pptmId, String wsName, String printerName, int printMaxCount);
	
	public List<PortalWorkStationPrefVO> findPortalWorkStationPref();
	
	public Boolean updatePortalWorkStationPrefList(List<PortalWorkStationPrefVO>  prefList);

	public JudSecurePortletMsgEventVO processingSecureMessage(String encryptedMsg,String uid );
	public String encryptedMessage(String msg, String requester );

	public Boolean isFileAvailable(String userXml, String repoCd, String fileId);
	
	/**
	 * This is the only inbox method that takes the user XML; the other inbox calls below work by
	 * message id or by page.
	 */
	Boolean preparePortalInboxMsgByUser(String userXml);
    Boolean readPortalInboxMsgByUser(List<Integer> inboxMsgIds);  
    Boolean removeUserInboxMsg(List<Integer> inboxMsgIds); 
    /**
     * Pages through valid inbox messages using pageNumber and pageSize as given;
     * findValidInboxMsgCountByUser returns the matching count.
     */
    List<PortalInboxContentVO> findValidInboxMsgByUser(int pageNumber, int pageSize);  
    Integer findValidInboxMsgCountByUser();
    List<PortalInboxContentVO> findUserInboxMsg(List<Integer> inboxMsgIds);
    
    /**
     * As with the inbox, only the prepare call takes user XML; read and showed act on a single
     * message id, and readAll takes none.
     */
    Boolean preparePortalnotifcationMsgByUser(String userXml);
    List<PortalNotifcationContentVO> findNonReadPortalnotifcationMsgByUser();
    List<PortalNotifcationContentVO> findNonShowPortalnotifcationMsgByUser();
    Boolean readPortalnotifcationMsgByUser(Integer notifcationMsgId);
    Boolean showedPortalnotifcationMsgByUser(Integer notifcationMsgId);
    Boolean readAllPortalnotifcationMsgByUser();

}
