/*
 * Client-side asynchronous twin of JudPortalService, which GWT pairs with it by method name. Each
 * method takes the same arguments plus an AsyncCallback typed with the service's return type, and
 * returns void. Calls return at once, and the result or any server error arrives later through
 * onSuccess or onFailure. Code that needs a result must therefore continue inside the callback,
 * and separate calls may complete in any order. Changing a method here without the same change in
 * JudPortalService breaks the pairing.
 */
package hk.dalmevo.portal.view.client.service;

import com.google.gwt.user.client.rpc.AsyncCallback;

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
 * <b>{@link JudPortalServiceAsync}</b> - asynchronous counterpart of {@link JudPortalService}.
 */
public interface JudPortalServiceAsync {

	/**
	 * Server-side failures, including an IllegalArgumentException thrown by the service, are
	 * delivered to callback.onFailure rather than thrown from this call.
	 */
	public void getServerDatetime(AsyncCallback<Date> callback) throws IllegalArgumentException;

	/**
	 * The callback receives values typed as Serializable, so each entry still needs a cast by key.
	 */
	public void getInitInfo(AsyncCallback<Map<String, Serializable>> callback) throws IllegalArgumentException;

	public void getPortalPrefVOList(AsyncCallback<List<PortalPrefVO>> callback);

	public void updatePortalPref(PortalPrefVO prefVO, AsyncCallback<Boolean> callback);
	
	public void savePortletSession(String portletUid, String sessionKey, String sessionValue, AsyncCallback<Boolean> callback);
	
	public void savePortalEventSession(String eventCd, String sessionKey, String sessionValue, AsyncCallback<Boolean> callback);
	
	public void savePortalEventSessionMap(String eventCd, Map<String, String> paramMap, AsyncCallback<Boolean> callback);
	
	public void saveSessionIdByPortalEventCd(String eventCd, AsyncCallback<Boolean> callback);
	 
	/**
	 * Parameter order must match the service exactly, with the callback added last after
	 * menuEndpoint.
	 */
	public void findMenuList(String actingUserXML, String courtCode, String courtLevelCode, String courtGroupCode, List<String> projCdList, String menuEndpoint,
			AsyncCallback<List<MenuItemVO>> callback);

	public void logout(AsyncCallback<Boolean> callback);

	public void updateActingUser(String appSessionId, String actingUserXML, String courtCode, String courtLevelCode, String courtGroupCode,
			AsyncCallback<Boolean> callback);

	/**
	 * These two overloads mirror the service's startAutoLogout pair; the second one sends
	 * logoutTime to the server.
	 */
	public void startAutoLogout(AsyncCallback<Boolean> callback);

	public void startAutoLogout(Date logoutTime, AsyncCallback<Boolean> callback);

	/**
	 * The callback gets a Date, matching the service's return type.
	 */
	public void isAutoLogout(AsyncCallback<Date> callback);

	public void sessionLogOut(AsyncCallback<Boolean> callback);

	public void serverLog(int logLevel, String message, AsyncCallback<Boolean> callback);

	public void serverRemoteLog(String logTitle, String message, AsyncCallback<Boolean> callback);

	public void serverRemoteActivityLog(String activityLog, AsyncCallback<Boolean> callback);

	void findPortalMaintenanceConfigByProjIds(List<Integer> projIds, AsyncCallback<List<PortalMaintenanceConfigVO>> callback);

	void getPortalSiteProject(String siteCd, String projCd, AsyncCallback<PortalSiteProjectVO> callback);
	
	void findScreenIdByObjClass(String screenId, AsyncCallback<ScreenIdVO> callback);

	void savePrintPref(int pptmId, String wsName, String printerName, int printMaxCount, AsyncCallback<Boolean> callback);
	
	void findPortalWorkStationPref(AsyncCallback<List<PortalWorkStationPrefVO>> callback);
	
	 void updatePortalWorkStationPrefList(List<PortalWorkStationPrefVO> prefList,  AsyncCallback<Boolean> callback );

	 /**
	  * This call completes asynchronously, so a find or read sent without waiting for its callback
	  * may finish before it.
	  */
	 void preparePortalInboxMsgByUser(String userXml, AsyncCallback<Boolean> callback);
    void readPortalInboxMsgByUser(List<Integer> inboxMsgIds, AsyncCallback<Boolean> callback);  
    void removeUserInboxMsg(List<Integer> inboxMsgIds, AsyncCallback<Boolean> callback); 
    /**
     * The callback receives one page of PortalInboxContentVO for the given pageNumber and
     * pageSize.
     */
    void findValidInboxMsgByUser(int pageNumber, int pageSize,  AsyncCallback<List<PortalInboxContentVO>> callback );  
    void findValidInboxMsgCountByUser(AsyncCallback<Integer> callback );
    void findUserInboxMsg(List<Integer> inboxMsgIds, AsyncCallback<List<PortalInboxContentVO>> callback );
    
    /**
     * The same ordering applies as for the inbox: wait for this callback before issuing
     * notification finds that depend on it.
     */
    void preparePortalnotifcationMsgByUser(String userXml, AsyncCallback<Boolean> callback );
    void findNonReadPortalnotifcationMsgByUser( AsyncCallback<List<PortalNotifcationContentVO>> callback ) ;
    void findNonShowPortalnotifcationMsgByUser( AsyncCallback<List<PortalNotifcationContentVO>> callback ) ;
    void readPortalnotifcationMsgByUser(Integer notifcationMsgId, AsyncCallback<Boolean> callback );
    void showedPortalnotifcationMsgByUser(Integer notifcationMsgId,AsyncCallback<Boolean> callback );
    void readAllPortalnotifcationMsgByUser(AsyncCallback<Boolean> callback );
	
	/**
	 * The callback receives the JudSecurePortletMsgEventVO the server returns for the encrypted
	 * message and uid.
	 */
	void processingSecureMessage(String encryptedMsg, String uid,
			AsyncCallback<JudSecurePortletMsgEventVO> callback);

	void encryptedMessage(String msg, String requester, AsyncCallback<String> callback);

	void isFileAvailable(String userXml, String repoCd, String fileId, AsyncCallback<Boolean> callback);

}
