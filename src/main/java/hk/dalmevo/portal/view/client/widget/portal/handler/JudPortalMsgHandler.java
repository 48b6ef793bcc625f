/*
 * Receives portal events on the client and sends each one, by its event type, to a process method.
 * That method usually hands off to a private or protected do-method that does the work: binding
 * portlet sockets, printing, changing frame URLs, opening and closing tabs and pop-up windows,
 * notifications, inbox messages, logout, acting-user changes and secure messages. The handler has
 * no fields. All shared state lives in static utilities such as JudPortalUtil, JudIFrameUtil,
 * JudMenuUtil and MessageUtil, which the handler reads and updates. Several flows fire further
 * events through GWTEventUtil, some after a Timer delay, and those events come back through
 * onEventArrive. After most event types a keep-alive is released; binding, logout, auto logout and
 * unrecognised types skip it.
 */
package hk.dalmevo.portal.view.client.widget.portal.handler;

import com.google.gwt.core.client.GWT;
import com.google.gwt.json.client.JSONArray;
import com.google.gwt.json.client.JSONObject;
import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.google.gwt.user.client.ui.RootPanel;
import com.smartgwt.client.types.Overflow;
import com.smartgwt.client.widgets.Img;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import hk.dalmevo.portal.view.client.JudPortalMain;
import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.client.constant.PresentType;
import hk.dalmevo.portal.view.client.service.JudPortalServiceAsync;
import hk.dalmevo.portal.view.client.util.ClientFlowControlUtil;
import hk.dalmevo.portal.view.client.util.ClientUtil;
import hk.dalmevo.portal.view.client.util.GWTEventUtil;
import hk.dalmevo.portal.view.client.util.JsUtil;
import hk.dalmevo.portal.view.client.util.JsonUtil;
import hk.dalmevo.portal.view.client.util.JudIFrameUtil;
import hk.dalmevo.portal.view.client.util.JudMenuUtil;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.util.LogUtil;
import hk.dalmevo.portal.view.client.util.MessageUtil;
import hk.dalmevo.portal.view.client.util.PortalPrefUtil;
import hk.dalmevo.portal.view.client.util.PrintUtil;
import hk.dalmevo.portal.view.client.util.ResolutionUtil;
import hk.dalmevo.portal.view.client.vo.IFrameVO;
import hk.dalmevo.portal.view.client.vo.PortalInboxContentVO;
import hk.dalmevo.portal.view.client.vo.PortalProjectVO;
import hk.dalmevo.portal.view.client.vo.PortalUserVO;
import hk.dalmevo.portal.view.client.vo.PortalWorkStationPrefVO;
import hk.dalmevo.portal.view.client.widget.content.JudHLayout;
import hk.dalmevo.portal.view.client.widget.content.JudHomeTabContent;
import hk.dalmevo.portal.view.client.widget.content.JudInboxMessageContent;
import hk.dalmevo.portal.view.client.widget.content.JudSecondTabContent;
import hk.dalmevo.portal.view.client.widget.dialog.JudConfirmDialog;
import hk.dalmevo.portal.view.client.widget.dialog.JudErrorDialog;
import hk.dalmevo.portal.view.client.widget.dialog.JudWarningDialog;
import hk.dalmevo.portal.view.client.widget.iframe.JudIFrame;
import hk.dalmevo.portal.view.client.widget.inbox.JudInboxMessagePan;
import hk.dalmevo.portal.view.client.widget.menu.ActingMenu;
import hk.dalmevo.portal.view.client.widget.portal.JudHomePortalLayout;
import hk.dalmevo.portal.view.client.widget.portal.JudSecondPortalLayout;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalActingSelectionEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalAutoLogoutEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalBindPortletEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalChangeActingUserEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalChangeUrlEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalCloseTabEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalCloseWindowEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalClosedWindowEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalInboxMessageEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalLogoutEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalMenuEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalNotifcationEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalOpenTabEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalOpenWindowEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalPrintEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalSecureMessageEvent;
import hk.dalmevo.portal.view.client.widget.tab.JudTab;
import hk.dalmevo.portal.view.client.widget.tab.JudTabType;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;
import hk.dalmevo.portal.view.shared.event.JudPortletEvent;
import hk.dalmevo.portal.view.shared.handler.JudPortalEventHandler;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * Dispatches portal events to their handlers
 * 
 *
 */
public class JudPortalMsgHandler implements JudPortalEventHandler {

	/**
	 * Holds no state, so any instance behaves the same; every call works on the shared static
	 * utilities.
	 */
	public JudPortalMsgHandler() {
		super();
	}

	/**
	 * A null event is ignored. Each cast assumes the event's class matches its type code; for
	 * example, a JUD_PORTAL_PRINT_EVENT that is not a JudPortalPrintEvent throws
	 * ClassCastException here.
	 */
	@Override
	public void onEventArrive(JudPortalEvent event) {
		if (event != null) {
			LogUtil.portalLogAll("JudPortalMsgHandler.onEventArrive(): [issuer=" + event.getIssuer() + ", event=" + event.getEvent() + ", pageCd=" + event.getPageCd() + ", projCd=" + event.getPrjCd() + "]");
			
			// Starts true, so every handled type is followed by a keep-alive. Only the bind,
			// logout and auto-logout cases and the default branch clear it.
			boolean isSentKeepAliveEvent = true;
			
			switch (event.getEvent()) {
				case JUD_PORTAL_BIND_PORTLET_EVENT: {
					isSentKeepAliveEvent = false;
					processPortalBindPortletEvent((JudPortalBindPortletEvent)event);
					break;
				}
				case JUD_PORTAL_PRINT_EVENT: {
					processPortalPrintEvent((JudPortalPrintEvent)event);
					break;
				}
				case JUD_PORTAL_CHANGE_URL_EVENT: {
					doReloadUrlEvent((JudPortalChangeUrlEvent)event);
					break;
				}
				case JUD_PORTAL_OPEN_TAB_EVENT: {
					// Reloads the maintenance configuration for the source and target projects
					// before the tab is handled. defaultURL is null for events that arrive here.
					reloadValidation(event, null);
					processPortalOpenTabEvent((JudPortalOpenTabEvent)event, null);
					break;
				}
				case JUD_PORTAL_CLOSE_TAB_EVENT: {
					processPortalCloseTabEvent((JudPortalCloseTabEvent)event);
					break;
				}
				case JUD_PORTAL_OPEN_WINDOW_EVENT: {
					// Same pre-check as for tabs, run before the pop-up is prepared.
					reloadValidation(event, null);
					processPortalOpenWindowEvent((JudPortalOpenWindowEvent)event, null);
					break;
				}
				case JUD_PORTAL_CLOSE_WINDOW_EVENT: {
					processPortalCloseWindowEvent((JudPortalCloseWindowEvent)event);
					break;
				}
				case JUD_PORTAL_CLOSED_WINDOW_EVENT: {
					processPortalClosedWindowEvent((JudPortalClosedWindowEvent)event);
					break;
				}
				case JUD_PORTAL_NOTIFCATION_EVENT: {
					processPortalNotifcationEvent((JudPortalNotifcationEvent)event);
					break;
				}
				case JUD_PORTAL_INBOX_MESSAGE_EVENT: {
					processPortalInboxMessageEvent((JudPortalInboxMessageEvent)event);
					break;
				}
				case JUD_PORTAL_LOGOUT_EVENT: {
					isSentKeepAliveEvent = false;
					processPortalLogoutEvent((JudPortalLogoutEvent)event);
					break;
				}
				case JUD_PORTAL_AUTO_LOGOUT_EVENT: {
					isSentKeepAliveEvent = false;
					processPortalAutoLogoutEvent((JudPortalAutoLogoutEvent)event);
					break;
				}
				case JUD_PORTAL_CHANGE_ACTING_USER_EVENT: {
					processPortalChangeActingUserEvent((JudPortalChangeActingUserEvent)event);
					break;
				}
				case JUD_PORTAL_ACTING_SELECTION_EVENT: {
					processPortalActingSelectionEvent((JudPortalActingSelectionEvent)event);
					break;
				}
				case JUD_PORTAL_SECURE_MESSAGE_EVENT: {
					processPortalSecureMessageEvent((JudPortalSecureMessageEvent)event);
					break;
				}
				// Unrecognised event types do nothing and send no keep-alive.
				default:
					isSentKeepAliveEvent = false;
			}
			
			// Runs as soon as the handler returns. For handlers that make asynchronous server
			// calls, this happens before those calls complete.
			if (isSentKeepAliveEvent) {
				processPortalKeepAliveEvent();
			}
		}
	}
	
	/**
	 * Overridable hook; by default it just releases the keep-alive through JudPortalUtil.
	 */
	protected void processPortalKeepAliveEvent() {
		doKeepAliveEventRelease();
	}

	protected void processPortalSecureMessageEvent(JudPortalSecureMessageEvent event) {
		// The switch has only a default branch, so every issuer reaches doSecureMessage.
		switch (event.getIssuer()) {
			default:
				doSecureMessage(event);
		}
	}
	
	/**
	 * Responds to the Acting User menu selection.
	 * Closes the ICMS tab first if required, otherwise processes the acting selection.
	 */
	protected void processPortalActingSelectionEvent(JudPortalActingSelectionEvent event){
		switch (event.getIssuer()) {
			default:
				doActingSelection(event);
		}
	}
	
	/**
	 * Responds to a change of the Acting User.
	 * Obtains the acting user XML and updates the acting user on the server.
	 */
	protected void processPortalChangeActingUserEvent(JudPortalChangeActingUserEvent event){
		switch (event.getIssuer()) {
			default:
				doChangeActingUser(event);
		}
	}
	
	/**
	 * Responds to the auto logout event.
	 * Destroys all pop-up windows and starts the auto logout on the server.
	 */
	protected void processPortalAutoLogoutEvent(JudPortalAutoLogoutEvent event){
		switch (event.getIssuer()) {
			default:
				doAutoLogoutAction(event);
		}
	}
		
	/**
	 * Responds to the Logout event.
	 * All child pages will be destroyed and the client data cleaned out.
	 */
	protected void processPortalLogoutEvent(JudPortalLogoutEvent event){
		// The logged time defaults to now in the long datetime format. A logout time carried on
		// the event replaces it.
		String logoutTime = ClientUtil.getLongDatetimeFormat(new Date(System.currentTimeMillis()));
		
		if(event.getLogoutTime() != null){
			logoutTime = event.getLogoutTime();
		}
		
		// The header button and the main-panel close both ask for confirmation when applications
		// are still open. Every other issuer is logged as a session timeout and logs out at once,
		// with no confirmation.
		switch (event.getIssuer()) {
			case HEADER:
				LogUtil.serverRemoteActivityLog("portal.header.btnLogout [logoutTime:"+logoutTime+"]");
				userConfirmOnAppNotExistBeforeLogout(event);
				break;
			case PORTAL_MAIN:
				LogUtil.serverRemoteActivityLog("portal.closed.logout [logoutTime:"+logoutTime+"]");
				userConfirmOnAppNotExistBeforeLogout(event);
				break;
			default:	//Session timeout
				LogUtil.serverRemoteActivityLog("portal.timeout.logout [logoutTime:"+logoutTime+"]");
				doLogoutAction(event);
		}
	}
	
	/**
	 * Overridable point where the keep-alive is released; both the dispatcher and subclasses reach
	 * it through processPortalKeepAliveEvent.
	 */
	protected void doKeepAliveEventRelease(){
		JudPortalUtil.keepAliveEventRelease();
	}
	 
	/**
	 * Any exception from MessageUtil.processSecureMessage is logged, not rethrown, so dispatch
	 * still goes on to the keep-alive step.
	 */
	private void doSecureMessage(JudPortalSecureMessageEvent event) {
		try {
			if(event != null){
				String encryptMsg = event.getEncryptMsg();
				String uid = event.getFromUid();
				MessageUtil.processSecureMessage(uid, encryptMsg);
			}
		} catch (Exception ex) {
			LogUtil.portalLogError("Failed doSecureMessage due to:"+ex.getMessage());
		}
	}
	
	/**
	 * Runs in two passes. If the ICMS tab is open, must be closed and acting or an ICMS court
	 * group is available, a close-tab event is fired and this same event is re-fired 100 ms later
	 * with retryCount set. On the second pass retryCount is non-null, so if the tab is still open
	 * it only logs and stops. If the tab has gone by then, the else branch runs the acting
	 * selection. Any exception is logged and swallowed.
	 */
	private void doActingSelection(JudPortalActingSelectionEvent event){
		try {
			if(event != null){
				boolean isCloseICMS = event.getCloseICMSTab();
				// Page code and project code are both "ICMS"; the result is null when no ICMS tab
				// is open.
				JudTab jt = (JudTab) JudPortalUtil.getTab("ICMS", "ICMS");
				
				
				if(isCloseICMS && jt != null && (JudMenuUtil.isActingAvailable() || JudMenuUtil.isCourtGroupAvailable("ICMS"))){
					
					//close the ICMS tab
					if(event.getRetryCount() == null){
						JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.JUD_PORTAL_MSG_HANDLER;
						JudPortalCloseTabEvent portalEvent = new JudPortalCloseTabEvent(issuer, "ICMS", jt.getIframeVO().getUid(), AppType.APP_GWT, "ICMS", "ICMS");
						
						GWTEventUtil.firePortalEvent(portalEvent);
						
						// retryCount is always null in this branch, so it becomes 1. The next pass
						// sees a non-null value and does not retry again.
						event.setRetryCount(event.getRetryCount()==null? 1: event.getRetryCount()+1);
						
						// A final copy is needed so the anonymous Timer can fire the same event
						// object.
						final JudPortalActingSelectionEvent reTryEvent = event;
						
						Timer delayChangeTimer = new Timer() {				    		
				    		@Override
				            public void run() {
				    			// Goes back through onEventArrive, which dispatches this event
				    			// here again and also releases another keep-alive.
				    			GWTEventUtil.firePortalEvent(reTryEvent);
				    			LogUtil.portalLogDebug("doActingSelection() ICMS tab not close do retry["+reTryEvent.getRetryCount()+"]");
				            }
				        };
	   			     
				        // The 100 ms delay lets the close-tab event fired above be handled before
				        // the selection is retried.
				        delayChangeTimer.schedule(100);
					}else{
						LogUtil.portalLogDebug("doActingSelection() ICMS tab not close NO retry.");
					}
				}else{
					// The end event, timer and delay carried on the event are passed through so
					// JudMenuUtil can run them after the selection.
					JudPortalEvent endEvent = event.getJudEvent();
					Timer delayTimer = event.getDelayTimer();
					int delayTime = event.getDelayTime();
					
					JudMenuUtil.processActingSelectionWithEndTriggerEvent("ICMS", endEvent, delayTimer, delayTime);
				}
			}
		} catch (Exception ex) {
			LogUtil.portalLogError("Failed doActingSelection due to:"+ex.getMessage());
		}
	}
	
	/**
	 * Handles three cases: an acting user is chosen; else a court group key is chosen; else
	 * nothing is done. When the portal user is null (already logged out) the whole change is
	 * skipped with an info log. Any exception is logged and swallowed.
	 */
	private void doChangeActingUser(final JudPortalChangeActingUserEvent event){
		try {
			if(JudPortalUtil.getPortalUserVO() != null){
				String actingUser = JudMenuUtil.getActingUserName();
				final String courtGroupKey = JudMenuUtil.getUsrCourtGrpKey();
				final ActingMenu.CourtGroupType courtGroupType = JudMenuUtil.getCourtGroupType();
				
				LogUtil.portalLogDebug("Begin process actingUser["+actingUser+"], courtGroupKey["+courtGroupKey+"], courtGroupType["+courtGroupType+"]");
				// Looked up before actingUser is checked, but used only in the acting-user branch.
				String actingUserXML = JudPortalUtil.getActingUserXML(actingUser);
				
				if (actingUser != null && !actingUser.isEmpty()) {
					if(actingUserXML != null) {
						doUpdateActingUserObj(actingUser, courtGroupKey, courtGroupType, actingUserXML);
					}else{
						// Without XML no server update is made, and both the local acting user and
						// the court group selection are cleared.
						JudMenuUtil.setActingUserName(null);
						JudMenuUtil.setUsrCourtGrpKeyWithType(null, null);
						
						LogUtil.portalLogError("JudPortalMsgHandler.doChangeActingUser() unable to obtain userXML("+actingUser+")");
					}
				} else if (courtGroupKey != null && !courtGroupKey.isEmpty()) {
					// For a court group without an acting user, the group is stored locally before
					// the server call. The XML is built from the logged-in user's own login name.
					JudMenuUtil.setUsrCourtGrpKeyWithType(courtGroupKey, courtGroupType);
					JudMenuUtil.setActingUserName(null);
					
					String actingGroupXML = JudPortalUtil.getActingUserXML(JudPortalUtil.getPortalUserVO().getLoginName());
					
					doUpdateActingUserObj(null, courtGroupKey, courtGroupType, actingGroupXML);
				} else {
					LogUtil.portalLogDebug("doChangeActingUser Action Ignored(actingUser , courtCode is NULL).");
				}
			}else{
				LogUtil.portalLogInfo("doChangeActingUser Ignored(seem already logout, PortalUser is null).");
			}
		} catch (Exception ex) {
			LogUtil.portalLogError("Failed doChangeActingUser due to:"+ex.getMessage());
		}
	}
	
	/**
	 * Sends the selection and the menu's current court code, level and group to the server. Local
	 * menu state and the button title change only when the server answers true. onFailure only
	 * logs, so the local state stays as it was before the call.
	 */
	private void doUpdateActingUserObj(String actingUsr, String courtCdKey, ActingMenu.CourtGroupType courtGrpType, String actingUserXML){
		final String actingUser = actingUsr;
		final String selectedCourtGrpKey = courtCdKey;
		final ActingMenu.CourtGroupType selectedCourtGrpType = courtGrpType;
		String courtCode = null;
		String courtLevelCode = null;
		String courtGroupCode = null;
		
		courtCode = JudMenuUtil.getSelectedCourtCd();
		courtLevelCode = JudMenuUtil.getSelectedCourtLevel();
		courtGroupCode = JudMenuUtil.getSelectedCourtGrp();
		
		JudPortalServiceAsync intPortalService = JudPortalUtil.getPortalService();
		intPortalService.updateActingUser(JudPortalUtil.getAppSessionId(), actingUserXML, courtCode, courtLevelCode, courtGroupCode, new AsyncCallback<Boolean>() {
			
			@Override
			public void onSuccess(Boolean result) {
				// A false answer is only logged as a warning; nothing here is rolled back.
				if (result) {
					LogUtil.portalLogInfo("Updated given Acting User.");
					JudMenuUtil.setActingUserName(actingUser);
					JudMenuUtil.setUsrCourtGrpKeyWithType(selectedCourtGrpKey, selectedCourtGrpType);
					updateActingMenuBtnTitle(actingUser, selectedCourtGrpType, selectedCourtGrpKey);
				}else{
					LogUtil.portalLogWarn("JudPortalMsgHandler.doChangeActingUser() return Not updated. NO follow Actions");
				}
			}
			
			@Override
			public void onFailure(Throwable caught) {
				LogUtil.portalLogError("updateActingUser Error :"+caught.getMessage());
			}
			
		});
	}
	
	/**
	 * Builds the acting menu button label. cc starts as the stored court group key and is replaced
	 * by the selected court code, level or group that matches courtGroupType, when that selection
	 * is not null. For example, with type COURT_LEVEL and selected level "L2", cc becomes "L2".
	 */
	private void updateActingMenuBtnTitle(String actingUser, ActingMenu.CourtGroupType courtGroupType, String courtGrpKey){
		String cc = JudMenuUtil.getUsrCourtGrpKey();
		String tempVal;
		
		switch (courtGroupType) {
			case COURT_CODE: {
				tempVal = JudMenuUtil.getSelectedCourtCd();
				cc = (tempVal==null)?cc:tempVal;
				break;
			}case COURT_LEVEL: {
				tempVal = JudMenuUtil.getSelectedCourtLevel();
				cc = (tempVal==null)?cc:tempVal;
				break;
			}case COURT_GROUP: {
				tempVal = JudMenuUtil.getSelectedCourtGrp();
				cc = (tempVal==null)?cc:tempVal;
				break;
			}default: {
				break;
			}
		}
		
		PortalUserVO usrVO = JudPortalUtil.getPortalUserVO();
		
		// With an acting user and a non-empty acting list, the label is the user's title plus "-"
		// and cc. For example, title "T" and cc "C1" give "T-C1". If no title map exists, the raw
		// user name is used instead of the title.
		if(actingUser != null && usrVO != null && usrVO.getUserActingVOList() != null && usrVO.getUserActingVOList().size() > 0){
			String courtCode = cc;
			// When cc is null the suffix is empty, so the label is just the title.
			String ccStr = (courtCode != null)? "-" + courtCode +"": "";
			String labName = actingUser;
	        Map<String,String> userTitle = JudPortalUtil.getActingUserTitleMap();
	        
	        if(userTitle != null){
	        	labName = userTitle.get(actingUser);
	        }
	        
	        JudMenuUtil.setActingMenuBtnTitle(ActingMenu.SelectionLevel.JUD_ACTING, courtGroupType, labName + ccStr);
		}else{
			// Otherwise the label shows the selected court group description, falling back to cc
			// when there is no description.
			String ccDesc = cc;
			tempVal = JudMenuUtil.getSelectedCourtGrpCdDesc();
			ccDesc = (tempVal==null)?ccDesc:tempVal;
			
			JudMenuUtil.setActingMenuBtnTitle(ActingMenu.SelectionLevel.JUD_COMPRISING_COURT, courtGroupType, ccDesc);
		}
	}
	
	/**
	 * Destroys all pop-ups, then asks the server to start auto logout. Each step has its own try
	 * block, so a failure in the first still lets the second run. Unlike doLogoutAction it leaves
	 * tabs, the main panel and the client caches in place. The server call is made only while a
	 * portal user is still present.
	 */
	private void doAutoLogoutAction(JudPortalAutoLogoutEvent event){
		JudPortalServiceAsync intPortalService = JudPortalUtil.getPortalService();
		List<IFrameVO> childVOList;
		
		//Destroy all pop-up windows
		try{
			childVOList = JudIFrameUtil.getAllPopUp();
			LogUtil.dumpIFrameVOList("Do Logout, list of child, ", childVOList);
			if (childVOList != null && childVOList.size() > 0) {
				for (IFrameVO vo : childVOList) {
					JudPortalUtil.destroyIFrameVO(vo);
				}
			}
		}catch(Exception ex){
			LogUtil.portalLogError("Unable to clean out the data. due to:"+ex.getMessage());
		}
		
		try{
			if(JudPortalUtil.getPortalUserVO() != null){
				intPortalService.startAutoLogout(new AsyncCallback<Boolean>() {
					
					@Override
					public void onFailure(Throwable caught) {
						LogUtil.portalLogError("startAutoLogout Error :"+caught.getMessage());
					}
					
					@Override
					public void onSuccess(Boolean result) {
						LogUtil.portalLogInfo("startAutoLogout started.");
					}
				});
			}else{
				LogUtil.portalLogInfo("startAutoLogout Ignored(seem already logout, PortalUser is null).");
			}
		}catch(Exception ex){
			LogUtil.portalLogError("Failed Auto Logout, Maybe already logout(e.g. timer logout). due to:"+ex.getMessage());
		}
	}

	/**
	 * check if any app not close before logout
	 * 		yes: confirmation
	 * 		no : proceed
	 * @param event
	 */
	private void userConfirmOnAppNotExistBeforeLogout(final JudPortalLogoutEvent event) {
		// Flex tabs, JSF tabs and any pop-up count as open applications; GWT tabs are not checked.
		// If any are open, a confirmation dialog is shown, and only its Yes button has a handler
		// here that goes on to doLogoutAction. With nothing open, logout runs at once.
		List<IFrameVO> childFlexTabsVOList = null;
		List<IFrameVO> childJsfTabsVOList = null;
		List<IFrameVO> childVOList = null;
		
		childFlexTabsVOList = JudIFrameUtil.getAllTabs(AppType.APP_FLEX);
		childJsfTabsVOList = JudIFrameUtil.getAllTabs(AppType.APP_JSF);
		childVOList = JudIFrameUtil.getAllPopUp();
		
		if(
				(childFlexTabsVOList != null && childFlexTabsVOList.size() > 0)
				||	(childJsfTabsVOList != null && childJsfTabsVOList.size() > 0)
				||	(childVOList != null && childVOList.size() > 0)
		){
			String wMsg = "Applications [ Tabs / Windows ] are not close, continue to exit?";
			String wDetail = "Click button(s) below to proceed.";
			JudConfirmDialog jdd = new JudConfirmDialog("Confirmation", null, wMsg, wDetail);
	        
	        jdd.getYesBtn().addClickHandler(new ClickHandler() {			
				@Override
				public void onClick(ClickEvent ckEvent) {
					doLogoutAction(event);
				}
			});
	        
			jdd.show();
		}else{
			doLogoutAction(event);
		}
	}

	/**
	 * Runs in this order: release the logout event, empty the main panel, show the logout page,
	 * cancel the timeout dialog, destroy pop-ups, hide notifications, clear each utility's client
	 * data, then call the server logout. Cleanup errors are caught and logged, so the server
	 * logout is still requested after them.
	 */
	private void doLogoutAction(JudPortalLogoutEvent event){
		JudPortalUtil.logoutEventRelease();
		
		JudPortalMain mainPanel = JudPortalUtil.getMainPanel();
		
		if(mainPanel != null && mainPanel.getMembers() != null){
			mainPanel.removeMembers(mainPanel.getMembers());
		}
		
		RootPanel rp = RootPanel.get();
		// The logout page goes straight onto RootPanel as a full-size "HOME" iframe, because the
		// main panel's members were removed just above.
		JudIFrame html = new JudIFrame("HOME", PresentType.TAB, null, null);
		html.setStaticContentsURL("pages/public/logout.html");
		html.setWidth100();
		html.setHeight100();
		rp.add(html);
		
		JudPortalUtil.cancelTimeoutDialog();
		
		JudPortalServiceAsync intPortalService = JudPortalUtil.getPortalService();
		List<IFrameVO> childVOList;
		
		try{
			// Pop-ups are listed and destroyed here before JudIFrameUtil.cleanOutAllData runs
			// below.
			childVOList = JudIFrameUtil.getAllPopUp();
			LogUtil.dumpIFrameVOList("Do Logout, list of child, ", childVOList);
			if (childVOList != null && childVOList.size() > 0) {
				for (IFrameVO vo : childVOList) {
					JudPortalUtil.destroyIFrameVO(vo);
				}
			}
			
			JudPortalUtil.hideRemoveAllNotiMsg();
			
			JudIFrameUtil.cleanOutAllData();
			JudMenuUtil.cleanOutAllData();
			MessageUtil.cleanOutAllData();
			PortalPrefUtil.cleanOutAllData();
			JudPortalUtil.cleanOutAllData();
			PrintUtil.cleanOutAllData();
			ClientFlowControlUtil.cleanOutAllData();
		}catch(Exception ex){
			LogUtil.portalLogError("Unable to clean out the data. due to:"+ex.getMessage());
		}
		
		intPortalService.logout(new AsyncCallback<Boolean>() {
			
			@Override
			public void onSuccess(Boolean result) {
				// Both null and false are only logged at debug level; the client side has already
				// been torn down either way.
				if (result == null || !result) {
					LogUtil.portalLogDebug("doLogoutAction onSuccess NULL");
				}else{
					LogUtil.portalLogDebug("doLogoutAction onSuccess ["+result+"]");
				}
			}
			
			@Override
			public void onFailure(Throwable caught) {
				LogUtil.portalLogError("doLogoutAction Error :"+caught.getMessage());
			}
		});
	}
	
	/**
	 * Collects the distinct project ids of the source frame and the target project, then asks
	 * JudPortalUtil to reload maintenance config for them. The project code passed along is the
	 * source's when known, else the target's. Example: from project "A" (id 3) to "B" (id 5) gives
	 * [3, 5] and code "A". If both are "A", the list is [3]. With no source frame, only the target
	 * id is used.
	 */
	protected void reloadValidation(JudPortalEvent event, String defaultURL){
		if(event != null){
			String fromProjCd;
			String toProjCd;
			IFrameVO ifVO;
			List<Integer> projIdList = new ArrayList<Integer>();
			PortalProjectVO pVO;
			
			// The source frame is looked up by fromUid; an unknown uid leaves fromProjCd null.
			ifVO = JudIFrameUtil.findIFrameVO(event.getFromUid());
			
			fromProjCd = (ifVO != null)?ifVO.getPrjCd():null;
			toProjCd = event.getPrjCd();
			
			if(fromProjCd != null){
				pVO = JudPortalUtil.getPortalProjectVO(fromProjCd);
				// contains keeps the list free of duplicates when the source and target share a
				// project.
				if(!projIdList.contains(pVO.getProjId())){
					projIdList.add(pVO.getProjId());
				}
			}
			
			if(toProjCd != null){
				pVO = JudPortalUtil.getPortalProjectVO(toProjCd);
				if(!projIdList.contains(pVO.getProjId())){
					projIdList.add(pVO.getProjId());
				}
			}
			
			//Validation for tabOpen, popUp event
			JudPortalUtil.reloadPortalMaintenanceConfigByProjIds(projIdList, (fromProjCd==null)?toProjCd:fromProjCd, defaultURL);
		}
	}
	
	/**
	 * Sets the window height and width from the event on the frame VO found by fromUid, then
	 * changes that frame's URL, passing the event's binding flag. fromUid must name a registered
	 * frame, because the VO is updated without a null check.
	 */
	protected void doReloadUrlEvent(JudPortalChangeUrlEvent event){
		if(event != null){
			String fromProjCd;
			String toProjCd;
			IFrameVO ifVO;
			List<Integer> projIdList = new ArrayList<Integer>();
			PortalProjectVO pVO;
			
			ifVO = JudIFrameUtil.findIFrameVO(event.getFromUid());
			
			fromProjCd = (ifVO != null)?ifVO.getPrjCd():null;
			toProjCd = event.getPrjCd();
			
			if(fromProjCd != null){
				pVO = JudPortalUtil.getPortalProjectVO(fromProjCd);
				if(!projIdList.contains(pVO.getProjId())){
					projIdList.add(pVO.getProjId());
				}
			}
			
			if(toProjCd != null){
				pVO = JudPortalUtil.getPortalProjectVO(toProjCd);
				if(!projIdList.contains(pVO.getProjId())){
					projIdList.add(pVO.getProjId());
				}
			}
			
			ifVO.setWinHeight(event.getWinHeight());
			ifVO.setWinWidth(event.getWinWidth());
			
			JudIFrameUtil.doChangeUrlByIframeVo(ifVO, event.getUrl(), event.isNeedBinding());
		}
	}
	
	/**
	 * Returns the validation result for the source frame only. Frames already open for the target
	 * project are validated too, but their results do not affect the return value. A null event
	 * returns true.
	 */
	protected boolean validateAction(JudPortalEvent event, String defaultURL){
		boolean isValid = true;
		String toProjCd;
		IFrameVO ifVO;
		List<IFrameVO> ifVOList;
		
		if(event != null){
			LogUtil.portalLogDebug("event.getFromUid():"+event.getFromUid());
			
			ifVO = JudIFrameUtil.findIFrameVO(event.getFromUid());
			toProjCd = event.getPrjCd();
			
			//Validation for event issuer
			isValid = JudIFrameUtil.doIframeVoValidation(ifVO, defaultURL);
			
			//Validation for tabOpen, popUp event
			ifVOList = JudIFrameUtil.findIFrameVOByProjCd(toProjCd);
			if(ifVOList != null){
				for(IFrameVO eachVO: ifVOList){
					JudIFrameUtil.doIframeVoValidation(eachVO, defaultURL);
				}
			}
		}
		
		// Logs the event type, or null when no event was given, together with the outcome.
		LogUtil.portalLogDebug("Event["+((event != null)?event.getEvent():null)+"] validateBeforeAction["+isValid+"]");
		
		return isValid;
	}
	
	protected void processPortalBindPortletEvent(JudPortalBindPortletEvent event){
		// Every issuer takes the default branch and binds the socket for the event's uid and proxy
		// URL.
		switch (event.getIssuer()) {
			default:
				createPortletBinding(event.getUid(), event.getProxyURL());
		}
	}
	
	/**
	 * Creates the socket binding for a Portlet
	 * @param uid String, the Portlet uid
	 * @param proxyUrl String, the socket endpoint of the Portlet
	 */
	private void createPortletBinding(String uid, String proxyUrl){
		JsUtil.createSocket(uid, proxyUrl);
	}
	
	protected void processPortalPrintEvent(JudPortalPrintEvent event) {
		switch (event.getIssuer()) {
			default:
				doPrintAction(event);
		}
	}
	
	/**
	 * Reads the print orders from the request JSON and handles them one by one. Each order is
	 * resolved through its alias's workstation preference, validated and sent to PrintUtil.
	 * Failures are gathered into one HTML list and shown once in an error dialog. Orders whose
	 * alias has no preference are handed to alias selection instead. The whole run is written to
	 * one remote log entry.
	 */
	private void doPrintAction(JudPortalPrintEvent event) {
		String intLogTitle = "Process Portal Print Request ";
		StringBuffer intLog = null;
		
		if (event != null && event.getPrjCd() != null) {
			String failPrints = null;
			String prePrinterName = null;
			boolean samePrinterNameInList = true;
			String projCd = event.getPrjCd();
			String printOrderReq = event.getPrintOrderReq();
			// Print orders arrive as a JSON array under the PRINT_ORDERS key of the request
			// string.
			JSONArray printOrdersArr = JsonUtil.getArrayFromJson(printOrderReq, JudPortletEvent.EventMsgKey.PRINT_ORDERS.getEventMsgKey());
			
			intLogTitle = intLogTitle + "[" + projCd + "]";
			LogUtil.portalLogTrace("JudPortalMsgHandler.doPrintAction(): [projCd=" + projCd + ", Print orders size=" + printOrdersArr.size() + "]");
			intLog = LogUtil.appendLog(intLog, "Print orders size: " + printOrdersArr.size());
			
			String printId;
			// One random id is made per request, and each job gets that id plus "-" and its index.
			// For an id "X", orders 0 and 1 become "X-0" and "X-1".
			printId = ClientUtil.genShortRandomKey();
			
			for (int i = 0; i < printOrdersArr.size(); i++) {
				JSONObject printOrderObj = printOrdersArr.get(i).isObject();
				String errorMsg = null;
				String printAlias = JsonUtil.getStringFromJson(printOrderObj, JudPortletEvent.EventMsgKey.PRINT_ALIAS.getEventMsgKey());
				String payload = JsonUtil.getStringFromJson(printOrderObj, JudPortletEvent.EventMsgKey.PRINT_PAYLOAD.getEventMsgKey());
				String printCountStr = JsonUtil.getStringFromJson(printOrderObj, JudPortletEvent.EventMsgKey.PRINT_COUNT.getEventMsgKey());
				PortalWorkStationPrefVO prefVO = PortalPrefUtil.getPortalWorkStationPrefVOByAlias(printAlias);
				// -1 marks a count that did not parse.
				int printCount = -1;
				
				try {
					// An unparsable count stays at -1 and records an error, which the range check
					// below keeps.
					printCount = Integer.parseInt(printCountStr);
				}catch (Exception e) {
					errorMsg = "Print count invalid. [" + printCountStr + "]";
				}
				
				if (prefVO != null) {
					String printerName = prefVO.getPrinterName();
					String printType = prefVO.getPrintType();
					Integer printMaxCount = prefVO.getPrintMaxCount();
					
					// samePrinterNameInList turns false as soon as one order's printer differs
					// from the previous order's printer. prePrinterName therefore ends as the last
					// printer seen.
					if (prePrinterName != null) {
						if (!printerName.equals(prePrinterName)) {
							samePrinterNameInList = false;
						}
					}
					
					prePrinterName = printerName;
					
					// A missing payload takes priority over any count error. The count is
					// range-checked only when it parsed, and must be 1 to printMaxCount. With a
					// maximum of 5, counts 0 and 6 fail and 3 passes.
					if (payload == null) {
						errorMsg = "Print data is empty.";
					}else if (errorMsg == null && (printCount <= 0 || printCount > printMaxCount)) {
						errorMsg = "Print count exceed max. print count " + printMaxCount + ". [" + printCount + "]";
					}
					
					if (errorMsg != null) {
						// Failures are numbered from 1 and joined with <br/>, for example "#1:
						// Print data is empty.<br/>#3: Print count invalid. [x]".
						if (failPrints == null) {
							failPrints = "#" + (i+1) + ": " + errorMsg;
						}else {
							failPrints += "<br/>#" + (i+1) + ": " + errorMsg;
						}
					}else {
						// Exceptions from PrintUtil.triggerPrint are caught per job, so the
						// remaining orders still run and the error appears in the list.
						try {
							PrintUtil.triggerPrint(printId + "-" + i, printType, printerName, payload, printCount);
							intLog = LogUtil.appendLog(intLog, "> Processing printAlias=" + printAlias + ", printType=" + printType + ", printQueue=" + printerName + ", printCount=" + printCount);
						}
						catch (Exception e) {
							if (failPrints == null) {
								failPrints = "#" + (i+1) + ": Print module error. [" + e.getMessage() + "]";
							}else {
								failPrints += "<br/>#" + (i+1) + ": Print module error. [" + e.getMessage() + "]";
							}
						}
					}	
				}else {
					// An alias without a preference counts as a printer mismatch. It is passed on
					// with the parsed count (or -1) and the payload, and adds nothing to
					// failPrints.
					samePrinterNameInList = false;
					PrintUtil.doPrintingByAliasSelection(printAlias, printCount, payload);
				}
				
			}
			
			if (failPrints != null) {
				String errorMsg = null;
				String errorDetail = null;
				
				// For a single order the three-character prefix "#1: " is cut from the detail. For
				// example, "#1: Print data is empty." becomes "Print data is empty.".
				if (printOrdersArr.size() == 1) {
					if (prePrinterName == null) {
						errorMsg = "Print job failed.";
					}else {
						errorMsg = "Print job failed in printer: " + prePrinterName + ".";
					}
					
					errorDetail = failPrints.substring(3);
				}else {
					// The printer is named in the message only when every order resolved to the
					// same printer; otherwise the generic text is used.
					if (samePrinterNameInList) {
						if (prePrinterName == null) {
							errorMsg = "Following print job(s) failed.";
						}else {
							errorMsg = "Following print job(s) failed in printer: " + prePrinterName + ".";
						}			
					}else {
						errorMsg = "Following print job(s) failed.";
					}
					
					errorDetail = failPrints;
				}
				intLog = LogUtil.appendLog(intLog, "Error: " + errorMsg, "\n\n");
				intLog = LogUtil.appendLog(intLog, errorDetail);
				JudErrorDialog jdd = new JudErrorDialog("Error", null, errorMsg, errorDetail);
				jdd.show();
			}else {
				intLog = LogUtil.appendLog(intLog, "Print request submitted.");
			}
		}else {
			// A missing project code skips all printing; only this line is logged.
			intLog = LogUtil.appendLog(intLog, "Request Ignored: ProjCd not defined [projCd=" + event.getPrjCd() + "]");
		}
		
		// intLog is non-null on both branches here, because each one appends at least once.
		LogUtil.serverRemoteLog(intLogTitle, intLog.toString());
	}
	
	protected void processPortalOpenTabEvent(JudPortalOpenTabEvent event, String defaultURL){
		// Menu results open the tab directly. Portlet and quick-link requests first turn reload
		// off, then fall through to the default branch, which checks the menu before opening.
		switch (event.getIssuer()) {
			case JUD_MENU_RESULT:
				doOpenTabAction(event, defaultURL);
				break;
			case JUD_PORTLET:
			case QUICKLINK_CLICK_HANDLER:
				// There is no break, so these two issuers also run the default branch below.
				event.setReload(false);
			default:
				doCheckMenuBeforeTabAction(event, defaultURL);
				break;
		}
	}
	
	/**
	 * Hands the request to JudMenuUtil with no slide, SLIDE_IN and SHOW_N_CLOSE. When pageCd or
	 * projCd is null, nothing happens.
	 */
	protected void doCheckMenuBeforeTabAction(JudPortalOpenTabEvent event, String defaultURL){
		String pageCd = event.getPageCd();
		String projCd = event.getPrjCd();
		
		LogUtil.portalLogTrace("JudPortalMsgHandler.doCheckMenuBeforeTabAction(): [pageCd=" + pageCd + ", projCd=" + projCd + "]");
		
		if (pageCd != null && projCd != null) {
			boolean isSlideAction = Boolean.FALSE;
			JudPortalMenuEvent.ActionType actionType = JudPortalMenuEvent.ActionType.SLIDE_IN;
			JudPortalMenuEvent.DisplayType displayType = JudPortalMenuEvent.DisplayType.SHOW_N_CLOSE;
			JudMenuUtil.checkMenuBeforeTabAction(
					event, pageCd, projCd, 
					isSlideAction, actionType, displayType,
					defaultURL);
		}
	}
	
	/**
	 * Turns the tab option into focus and allow-close flags, then opens a new tab or updates the
	 * existing one for the page and project. An empty or null uid is only logged. A remote log
	 * entry is written only when a tab is handled.
	 */
	protected void doOpenTabAction(JudPortalOpenTabEvent event, String defaultURL) {
		String intLogTitle = "Process Open Portal Tab Request ";
		StringBuffer intLog = null;
		String fromUid = event.getFromUid();
		String uid = event.getUid();
		AppType appType = event.getAppType();
		String pageCd = event.getPageCd();
		String projCd = event.getPrjCd();
		String eventCd = event.getEventCode();
		// projCd must name a known project, because the project VO is used without a null check.
		String projName = JudPortalUtil.getPortalProjectVO(projCd).getProjName();
		String url = event.getUrl();
		String fCode = event.getfCode();
		boolean reload = event.isReload();
		boolean isFocus = false;
		boolean isAllowClose = false;
		
		intLogTitle += "[" + projCd + "]";
		LogUtil.portalLogTrace("JudPortalMsgHandler.doOpenTabAction(): [fromUid=" + fromUid + ", uid=" + uid 
				+ ", appType=" + appType + ", pageCd=" + pageCd + ", projCd=" + projCd + ", eventCd=" + eventCd 
				+ ", projName=" + projName + ", url=" + url + ", fCode=" + fCode + ", reload=" + reload + "]");
		
		if (uid != null && !uid.isEmpty()) {
			switch (event.getTabOpt()) {
				case JudPortalUtil.POPTAL_TAB_OPT_FOCUS_ALLOW_CLOSE : isFocus = true; isAllowClose = true; break;
				case JudPortalUtil.POPTAL_TAB_OPT_FOCUS_NOT_ALLOW_CLOSE : isFocus = true; isAllowClose = false; break;
				case JudPortalUtil.POPTAL_TAB_OPT_NOT_FOCUS_NOT_ALLOW_CLOSE : isFocus = false; isAllowClose = false; break;
				case JudPortalUtil.POPTAL_TAB_OPT_NOT_FOCUS_ALLOW_CLOSE : isFocus = false; isAllowClose = true; break;
				// An unrecognised option behaves like POPTAL_TAB_OPT_FOCUS_ALLOW_CLOSE.
				default: isFocus = true; isAllowClose = true; break;
			}
			
			url = JudIFrameUtil.getValidURL(projCd, url, defaultURL);
			LogUtil.portalLogTrace("JudPortalMsgHandler.doOpenTabAction(): Called JudIFrameUtil.getValidURL(): url=" + url);
			
			if (!JudPortalUtil.isTabOpened(pageCd, projCd)) {
				intLog = doOpenTabWithNoExistingTab(intLog, event, defaultURL, isFocus, isAllowClose);
			}else {
				intLog = doOpenTabWithExistingTab(intLog, event, defaultURL, isFocus, isAllowClose);
			}
			
			LogUtil.serverRemoteLog(intLogTitle, intLog.toString());
		}else {
			LogUtil.portalLogAll("JudPortalMsgHandler.doOpenTabAction(): uid=" + uid);
		}
	}
	
	/**
	 * Updates the existing tab's close permission and focuses it if asked. With an fCode, Flex
	 * apps are sent an open-tab message with the fid, and JSF apps get their URL rebuilt to the
	 * project main page with ?fid=. Other app types with an fCode get nothing further. Without an
	 * fCode the event URL is stored on the tab's VO. When reload is set, the tab is refreshed only
	 * after the user confirms.
	 */
	protected StringBuffer doOpenTabWithExistingTab(StringBuffer intLog, JudPortalOpenTabEvent event, 
			String defaultURL, boolean isFocus, boolean isAllowClose) {
		String pageCd = event.getPageCd();
		String projCd = event.getPrjCd();
		String url = event.getUrl();
		String fCode = event.getfCode();
		boolean reload = event.isReload();
		
		intLog = LogUtil.appendLog(intLog, "Tab is already opened");
		LogUtil.portalLogAll("JudPortalMsgHandler.doOpenTabAction(): Tab is already opened");
		
		final JudTab tab = (JudTab) JudPortalUtil.getTab(pageCd, projCd);
		final IFrameVO toVO = tab.getIframeVO();
		tab.setCanClose(isAllowClose);
		
		if (isFocus) {
			JudPortalUtil.focusTab(toVO.getPortalPageCd(), toVO.getPrjCd());
		}
		
		if (fCode != null) {
			//FID based flow
			if (AppType.APP_FLEX == toVO.getAppType()) {
				LogUtil.portalLogAll("JudPortalMsgHandler.doOpenTabAction(): Call JudPortalUtil.fireToUid() to uid=" + toVO.getUid());
				// The payload is JSON built from strings, shaped like {"<FID key>": "<fCode>",
				// "<view status key>": "sv" }.
				JudPortalUtil.fireToUid(toVO.getUid(), JudPortletEvent.Event.PORTLET_APP_OPEN_TAB.getEventKey(), "{\"" + JudPortletEvent.EventMsgKey.FID.getEventMsgKey() + "\": \"" + fCode + "\", \"" + JudPortletEvent.EventMsgKey.APP_VIEW_STATUS.getEventMsgKey() + "\": \"sv\" }");
				intLog = LogUtil.appendLog(intLog, "Fired event to application to open application tab with fid=" + fCode);
			}else if (AppType.APP_JSF == toVO.getAppType()) {
				PortalProjectVO vo = JudPortalUtil.getPortalProjectVO(projCd);
				// For example, context "ctx/" with main page "main.jsf" and fCode "F1" gives
				// "ctx/main.jsf?fid=F1".
				toVO.setUrl(vo.getContextUrl() + vo.getMainPage() + "?fid=" + fCode);
				JudPortalUtil.focusTab(toVO.getPortalPageCd(), toVO.getPrjCd());
				
				if (reload) {
					intLog = LogUtil.appendLog(intLog, "Asked to reload url " + toVO.getUrl());
					
					final JudConfirmDialog jdd = new JudConfirmDialog("Confirmation", null, "Reload content?", "Click 'Yes' button to proceed.");
					jdd.getYesBtn().addClickHandler(new ClickHandler(){
						@Override
						public void onClick(ClickEvent event) {
							// Passing TRUE makes the tab take the updated VO. onYesClick then runs
							// the dialog's own Yes handling as well.
							tab.setIframeVO(toVO, Boolean.TRUE);
							jdd.onYesClick(event);
				        }
					});
					jdd.show();
				}else {
					intLog = LogUtil.appendLog(intLog, "Just focus the tab");
					LogUtil.portalLogAll("JudPortalMsgHandler.doOpenTabAction(): Just focus the tab");
				}
			}
		} else {
			LogUtil.portalLogAll("JudPortalMsgHandler.doOpenTabAction(): Set url=" + url);
			// The VO takes the new URL at once; the tab is given the VO again only in the Yes
			// handler below.
			toVO.setUrl(url);
			JudPortalUtil.focusTab(toVO.getPortalPageCd(), toVO.getPrjCd());
			
			if (reload) {
				intLog = LogUtil.appendLog(intLog, "Asked to reload url " + url);
				
				final JudConfirmDialog jdd = new JudConfirmDialog("Confirmation", null, "Reload content?", "Click 'Yes' button to proceed.");
				jdd.getYesBtn().addClickHandler(new ClickHandler(){
					@Override
					public void onClick(ClickEvent event) {
						tab.setIframeVO(toVO, Boolean.TRUE);
						jdd.onYesClick(event);
			        }
				});
				jdd.show();
			}else {
				intLog = LogUtil.appendLog(intLog, "Just focus the tab");
				LogUtil.portalLogAll("JudPortalMsgHandler.doOpenTabAction(): Just focus the tab");
			}
		}
		
		return intLog;
	}
	
	/**
	 * Does nothing beyond a notice when the maximum tab count is reached. HOME, ICMS and GWT-type
	 * MSGBOX tabs become GWT tabs with their own content panes. Every other request becomes an
	 * iframe tab, wrapped in a layout with a portal-menu image and a session iframe. The updated
	 * log buffer is returned to the caller.
	 */
	protected StringBuffer doOpenTabWithNoExistingTab(StringBuffer intLog, JudPortalOpenTabEvent event, 
			String defaultURL, boolean isFocus, boolean isAllowClose) {
		String fromUid = event.getFromUid();
		String uid = event.getUid();
		AppType appType = event.getAppType();
		String pageCd = event.getPageCd();
		String projCd = event.getPrjCd();
		String eventCd = event.getEventCode();
		String projName = JudPortalUtil.getPortalProjectVO(projCd).getProjName();
		String url = event.getUrl();
		String fCode = event.getfCode();
		
		intLog = LogUtil.appendLog(intLog, "Tab not yet open");
		LogUtil.portalLogAll("JudPortalMsgHandler.doOpenTabAction(): Tab not yet open");
		
		if (!JudPortalUtil.isMaxTabReached()) {
			LogUtil.portalLogAll("JudPortalMsgHandler.doOpenTabAction(): Open " + projCd + " tab page");
			
			// MSGBOX opens as an iframe tab unless its app type is APP_GWT.
			if (!"HOME".equals(projCd) && !"ICMS".equals(projCd) 
					&& !("MSGBOX".equals(projCd) && AppType.APP_GWT == appType)) {
				IFrameVO toVO = JudPortalUtil.createIFrameVO(fromUid, uid, PresentType.TAB, appType, 
						pageCd, projCd, projName, url, fCode, null, true, eventCd);
				
				JudTab tab = new JudTab(JudTabType.IFRAME, toVO, isAllowClose, defaultURL);
				// The iframe VO is registered before the pane is built and the tab added.
				JudIFrameUtil.addIFrameVO(toVO, defaultURL);
				
				// A pane is built here only when the JudTab did not already create one.
				if (tab.getJudTabType() == JudTabType.IFRAME && tab.getPane() == null) {
					JudHLayout hLayout = new JudHLayout();
					hLayout.setWidth100();
					hLayout.setHeight100();
					hLayout.setPadding(0);
					hLayout.setMargin(0);
					hLayout.setLayoutMargin(0);
			        hLayout.setMembersMargin(0);
			        hLayout.setOverflow(Overflow.VISIBLE);
			        hLayout.setBorder("0px");
			        
			        // The 25-pixel-wide menu image sits to the left of the iframe in the
			        // horizontal layout.
			        final Img imgPortalMenu = new Img(ResolutionUtil.getFinalImg("portal-menu.png"));
			        imgPortalMenu.setAppImgDir(ResolutionUtil.getImageLocation(true));
			        imgPortalMenu.setWidth(25);
			        hLayout.addMember(imgPortalMenu);
			        
					String pid = JudPortalUtil.getWarpAppSessionId();
					JudIFrame html = new JudIFrame(toVO.getPrjCd(), PresentType.TAB, pid, toVO.getUid());
					
					// A VO without a URL falls back to the project's context URL plus its main
					// page. An unknown project leaves the iframe with no URL.
					if(toVO.getUrl() == null){
						PortalProjectVO ppVO = JudPortalUtil.getPortalProjectVO(toVO.getPrjCd());
						if(ppVO != null){
							html.setSessionContentsURL(ppVO.getContextUrl()+ppVO.getMainPage());
						}
					}else{
						html.setSessionContentsURL(toVO.getUrl());
					}
					
					hLayout.addMember(html);	
					tab.setPane(hLayout);
				}
				
				JudPortalUtil.addTab(tab);
				intLog = LogUtil.appendLog(intLog, "Tab is created and opened");
				JudPortalUtil.focusTab(toVO.getPortalPageCd(), toVO.getPrjCd());
			}else {
				PortalProjectVO vo = JudPortalUtil.getPortalProjectVO(projCd);
				
				if (vo != null) {
					// GWT tabs get a newly generated uid and ignore the event's uid, URL and
					// fCode. An unknown project opens nothing, and the log keeps only "Tab not yet
					// open".
					IFrameVO gwtTabVO = JudPortalUtil.createIFrameVO(null, JudIFrameUtil.genUniqueUid(PresentType.TAB), 
							PresentType.TAB, AppType.APP_GWT, pageCd, vo.getProjCd(), vo.getProjName(), null, null, null, false, null);
					JudTab tab = new JudTab(JudTabType.GWT, gwtTabVO, isAllowClose, defaultURL);
					
					if ("HOME".equals(projCd)) {
						final JudHomeTabContent jLayout = createJudHomeTabContent();
						tab.setPane(jLayout.getJudLayout());
					}else if ("MSGBOX".equals(projCd)) {
						//Tab title of the message box
						gwtTabVO.setPrjName("Message Frm Judiciary");
						JudInboxMessageContent inboxMsgCont = new JudInboxMessageContent();
						tab.setPane(inboxMsgCont.getJudLayout());
					}else {
						final JudSecondTabContent jLayout = createJudSecondTabContent();
						
						tab.setPane(jLayout.getJudLayout());
					}
					
					// Unlike the iframe path, the tab is added before its VO is registered.
					JudPortalUtil.addTab(tab);
					JudIFrameUtil.addIFrameVO(gwtTabVO, defaultURL);
					JudPortalUtil.focusTab(gwtTabVO.getPortalPageCd(), gwtTabVO.getPrjCd());
					intLog = LogUtil.appendLog(intLog, "Tab is created and opened");
				}
			}
		}else {
			JudPortalUtil.popUpMaxTabsReached();
		}
		
		return intLog;
	}	
	
	/**
	 * Factory hook, so a subclass can supply different content for non-HOME GWT tabs.
	 */
	protected JudSecondTabContent createJudSecondTabContent() {
		return new JudSecondTabContent();
	}



	/**
	 * Factory hook for HOME tab content; the constructor is given null.
	 */
	protected JudHomeTabContent createJudHomeTabContent() {
		return new JudHomeTabContent(null);
	}

	protected void processPortalCloseTabEvent(JudPortalCloseTabEvent event){
		switch (event.getIssuer()) {
			default:
				doCloseTabAction(event);
		}
	}
	
	/**
	 * Closes the tab whose frame VO matches the uid. HOME removes its auto-remove portlets first.
	 * ICMS refuses with a warning while it still has child frames; otherwise it removes its
	 * portlets and every frame VO on page "ICMS" before closing. Every path appends to intLog, so
	 * the final remote log call always has content.
	 */
	private void doCloseTabAction(JudPortalCloseTabEvent event) {
		String intLogTitle = "Process Close Portal Tab Request ";
		StringBuffer intLog = null;
		String uid = event.getUid();
		String projCd = event.getPrjCd();
		
		if (uid != null && !uid.isEmpty()) {
			LogUtil.portalLogTrace("JudPortalMsgHandler.doCloseTabAction(): [uid=" + uid + ", projCd=" + projCd + "]");
			
			intLogTitle = intLogTitle + "[" + projCd + "]";
			IFrameVO iVO = JudIFrameUtil.findIFrameVO(uid);
			
			if (iVO != null) {
				boolean canClose = true;
				// The tab is looked up by the VO's page code and the event's project code.
				final JudTab tab = (JudTab) JudPortalUtil.getTab(iVO.getPortalPageCd(), projCd);
				
				if ("HOME".equals(projCd)) {
					// The casts assume the HOME pane is a JudHLayout whose portal layout is a
					// JudHomePortalLayout.
					JudHLayout homeTabContent = (JudHLayout) tab.getPane(); 
					JudHomePortalLayout homePortalLayout = (JudHomePortalLayout)  homeTabContent.getPortalLayout();
					
					if (homePortalLayout != null) {
						homePortalLayout.removeAutoRemovePortlets();
					}
				}else if ("ICMS".equals(projCd)) {
					boolean isWithChild = JudPortalUtil.isICMSTabWithChild(iVO);
					
					if (isWithChild) {
						canClose = false;
						String wMsg = "ICMS Applications [ Tabs / Windows ] are not close.";
						String wDetail = "Please close others before exist.";
						JudWarningDialog jdd = new JudWarningDialog("Warning", null, wMsg, wDetail);
						jdd.show();
					} else {
						JudHLayout icmsTabContent = (JudHLayout) tab.getPane();
						JudSecondPortalLayout icmsPortalLayout = (JudSecondPortalLayout) icmsTabContent.getPortalLayout();
						
						if (icmsPortalLayout != null) {
							icmsPortalLayout.removeAutoRemovePortlets();
						}
						
						JudIFrameUtil.removeIFrameVOByPageCd("ICMS");
					}
				}
				
				if (canClose) {
					// closeTab and then tabClosed run in this order for every tab that is allowed
					// to close.
					JudPortalUtil.closeTab(iVO);
					JudPortalUtil.tabClosed(iVO);
					LogUtil.portalLogAll("JudPortalMsgHandler.doCloseTabAction(): Called JudPortalUtil.closeTab()");
					intLog = LogUtil.appendLog(intLog, "Close portal tab");
				}else {
					LogUtil.portalLogAll("JudPortalMsgHandler.doCloseTabAction(): Cancel Event()");
					intLog = LogUtil.appendLog(intLog, "Cancel close portal tab event.");
				}
			}else {
				LogUtil.portalLogAll("JudPortalMsgHandler.doCloseTabAction(): IFrameVO not found by uid=" + uid);
				intLog = LogUtil.appendLog(intLog, "Request Ignored: Tab not found");
			}
		}else {
			LogUtil.portalLogAll("JudPortalMsgHandler.doCloseTabAction(): uid=" + event.getUid());
			intLog = LogUtil.appendLog(intLog, "Request Ignored: uid=" + event.getUid());
		}
		
		LogUtil.serverRemoteLog(intLogTitle, intLog.toString());
	}
	
	/**
	 * Uses the same cast chain as the ICMS branch of doCloseTabAction.
	 */
	protected JudSecondPortalLayout getIcmsPortalLayout(JudTab tab) {
		JudHLayout icmsTabContent = (JudHLayout) tab.getPane();
		
		return (JudSecondPortalLayout)icmsTabContent.getPortalLayout();
	}
	
	protected void processPortalOpenWindowEvent(JudPortalOpenWindowEvent event, String defaultURL){
		// Every issuer takes the default branch.
		switch (event.getIssuer()) {
			default:
				doOpenWindowAction(event, defaultURL);
		}
	}
	
	/**
	 * APP_OTHERS URLs open directly in a native window. For other apps, a pop-up VO is registered
	 * and a URL is built carrying pec, pid, uid and iid. The parameter map and a change-URL event
	 * are then saved under the new pec key through ClientUtil.saveUrlParameter. Any exception is
	 * logged, and the remote log is still written.
	 */
	private void doOpenWindowAction(JudPortalOpenWindowEvent event, String defaultURL) {
		String intLogTitle = "Process Open PopUp Win Request ";
		StringBuffer intLog = null;
		
		try {
			String fromUid = event.getFromUid();
			String uid = event.getUid();
			AppType appType = event.getAppType();
			String pageCd = event.getPageCd();
			String projCd = event.getPrjCd();
			// An unknown project gives a null name rather than an exception.
			String projName = JudPortalUtil.getPortalProjectVO(projCd) != null ? JudPortalUtil.getPortalProjectVO(projCd).getProjName() : null;
			JudPortalOpenWindowEvent.WinOpenType winOpenType = event.getWinOpenType();
			String eventCd = event.getEventCode();
			String url = event.getUrl();
			String fCode = event.getfCode();
			String winName = event.getWinName();
			String winWidthStr = event.getWinWidth();
			String winHeightStr = event.getWinHeight();
			Boolean isBindable = event.isBindable();
			int winWidth = JudPortalUtil.DEFAULT_WINDOW_WIDTH;
			int winHeight = JudPortalUtil.DEFAULT_WINDOW_HEIGHT;
			
			// PDF_VIEWER replaces the URL with the host page's PDF viewer. FID replaces it with
			// the project's main page, and the fid then travels in the parameter map. Other types
			// keep the event URL.
			switch (winOpenType) {
				case PDF_VIEWER:
					url = GWT.getHostPageBaseURL() + "pages/restricted/pdfviewer.html";
					break;
				case FID:
					url = JudPortalUtil.getPortalProjectVO(projCd).getContextUrl() + JudPortalUtil.getPortalProjectVO(projCd).getMainPage();
					break;
				default:
					break;
			}
			
			//Check winWidth
			if (winWidthStr != null) {
				// A non-numeric size falls back to the default: "800" gives 800, while "80%" gives
				// DEFAULT_WINDOW_WIDTH.
				try {
					winWidth = Integer.parseInt(winWidthStr);
				}catch (NumberFormatException e) {
					winWidth = JudPortalUtil.DEFAULT_WINDOW_WIDTH;
				}
			}
			
			//Check winHeight
			if (winHeightStr != null) {
				try {
					winHeight = Integer.parseInt(winHeightStr);
				}catch (NumberFormatException e) {
					winHeight = JudPortalUtil.DEFAULT_WINDOW_HEIGHT;
				}
			}
			
			intLogTitle += "[" + projCd + "]";
			LogUtil.portalLogTrace("JudPortalMsgHandler.doOpenWindowAction(): [fromUid=" + fromUid + ", uid=" + uid 
					+ ", appType=" + appType + ", pageCd=" + pageCd + ", prjCd=" + projCd 
					+ ", projName=" + projName + ", winOpenType=" + winOpenType + ", eventCd=" + eventCd 
					+ ", url=" + url + ", fid=" + fCode + ", winName=" + winName 
					+ ", winWidth=" + winWidth + ", winHeight=" + winHeight + "]");
			
			if (appType != null && appType.equals(AppType.APP_OTHERS)) {
				JsUtil.openNativeWindow(url);
				LogUtil.portalLogAll("JudPortalMsgHandler.doOpenWindowAction() Native window: url=" + url);
			}else {
				if (uid != null && !uid.isEmpty()) {
					IFrameVO toVO = JudPortalUtil.createIFrameVO(fromUid, uid, PresentType.POPUP, appType, 
							pageCd, projCd, projName, url, fCode, winName, true, eventCd);
					JudIFrameUtil.addIFrameVO(toVO, defaultURL);
					String finalUrl = url;
					
					String peventCd = ClientUtil.genShortRandomKey();
					
					toVO.setPortalEventCode(peventCd);
					
					// Precedence runs from lowest to highest: the page's init parameters, then
					// those on the given URL, then the fixed keys set below.
					Map<String, String> qMap = new HashMap<String, String>();
					Map<String, String> keyValMap = JudIFrameUtil.getInitPramMap(pageCd, PresentType.POPUP);
					
					if(keyValMap != null){
						qMap.putAll(keyValMap);	
					}
					
					//handle url init param
					Map<String, String> givenKeyValMap = ClientUtil.getQueryStringParamPairs(finalUrl);
					if(givenKeyValMap != null){
						qMap.putAll(givenKeyValMap);
					}
					
					// The query string is removed; only pec, pid, uid and iid are put back on the
					// URL, and the rest travel in qMap.
					finalUrl = ClientUtil.getUrlWithoutQueryStringParameter(finalUrl);
					finalUrl = ClientUtil.genQueryString(finalUrl, "pec="+peventCd);
					
					//re-build the key value for queryMap
					qMap.put("pid", JudPortalUtil.getWarpAppSessionId());
					qMap.put("uid", uid);
					// genShortRandomKey is called here and again for the URL below, so the iid in
					// qMap and the iid on the URL carry different suffixes.
					qMap.put("iid", uid + "-" + ClientUtil.genShortRandomKey());
					qMap.put("pc", projCd);
					qMap.put("pn", projName);
					qMap.put("ec", eventCd);
					qMap.put("fid", fCode);
					qMap.put("pt", PresentType.POPUP.getType());
					qMap.put("state", "pw");
					
					finalUrl = ClientUtil.genQueryString(finalUrl, "pid="+JudPortalUtil.getWarpAppSessionId());
					finalUrl = ClientUtil.genQueryString(finalUrl, "uid="+uid);
					finalUrl = ClientUtil.genQueryString(finalUrl, "iid="+uid + "-" + ClientUtil.genShortRandomKey());
					
					//log key for log tracing
					if(LogUtil.getLogKey() != null){
						qMap.put("logkey", LogUtil.getLogKey());
					}
					
					// Validation runs on the finished URL, after every parameter has been added.
					finalUrl = JudIFrameUtil.getValidURL(projCd, finalUrl, defaultURL);
					
					JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.PORTAL_UTIL;
					// The uid is passed in both uid positions. When this event is fired,
					// onEventArrive routes it to doReloadUrlEvent, which applies the parsed size
					// and binding flag.
					JudPortalChangeUrlEvent changeUrlEvent = new JudPortalChangeUrlEvent(issuer, uid, uid, toVO.getAppType(), toVO.getPortalPageCd(),
							toVO.getPrjCd(), finalUrl);
					changeUrlEvent.setNeedBinding(isBindable);
					changeUrlEvent.setWinHeight(winHeight);
					changeUrlEvent.setWinWidth(winWidth);
					
					ClientUtil.saveUrlParameter(peventCd, qMap, changeUrlEvent);
					
					intLog = LogUtil.appendLog(intLog, "Opened PopUp window:");
					intLog = LogUtil.appendLog(intLog, finalUrl);
				}else {
					LogUtil.portalLogAll("JudPortalMsgHandler.doOpenWindowAction(): uid=" + uid);
					intLog = LogUtil.appendLog(intLog, "Request Ignored: uid=" + uid);
				}
			}
		}catch (Exception e){
			LogUtil.portalLogAll("JudPortalMsgHandler.doOpenWindowAction(): Exception: " + e.getMessage());
			intLog = LogUtil.appendLog(intLog, "Exception: " + e.getMessage());
		}
		
		// intLog stays null on the native-window path, so an empty string is logged instead.
		LogUtil.serverRemoteLog(intLogTitle, (intLog != null) ? intLog.toString() : "");
	}

	protected void processPortalCloseWindowEvent(JudPortalCloseWindowEvent event){
		switch (event.getIssuer()) {
			default:
				doCloseWindowAction(event);
		}
	}
	
	/**
	 * Asks JsUtil to close the pop-up with this uid; this method does not remove the frame VO. An
	 * empty uid is only logged.
	 */
	private void doCloseWindowAction(JudPortalCloseWindowEvent event) {
		String intLogTitle = "Process Close PopUp Win Request ";
		StringBuffer intLog = null;
		String uid = event.getUid();
		String projCd = event.getPrjCd();
		
		if (uid != null && !uid.isEmpty()) {
			intLogTitle = intLogTitle + "[" + projCd + "]";
			LogUtil.portalLogTrace("JudPortalMsgHandler.doCloseWindowAction(): [uid=" + uid + ", projCd=" + projCd + "]");
			
			JsUtil.closePopupWin(uid);
			LogUtil.portalLogAll("JudPortalMsgHandler.doCloseWindowAction(): Called JsUtil.closePopupWin(): uid=" + uid);
			intLog = LogUtil.appendLog(intLog, "Close PopUp window");
		}else {
			LogUtil.portalLogAll("JudPortalMsgHandler.doCloseWindowAction(): uid=" + uid);
			intLog = LogUtil.appendLog(intLog, "Request Ignored: uid=" + uid);	
		}
		
		// Both branches append to intLog, so toString never sees null here.
		LogUtil.serverRemoteLog(intLogTitle, intLog.toString());
	}

	protected void processPortalClosedWindowEvent(JudPortalClosedWindowEvent event){
		switch (event.getIssuer()) {
			default:
				doClosedWindowAction(event);
		}
	}
	
	protected void processPortalNotifcationEvent(JudPortalNotifcationEvent event){
		switch (event.getIssuer()) {
			default:
				doPortalNotifcationEvent(event);
		}
	}
	
	protected void processPortalInboxMessageEvent(JudPortalInboxMessageEvent event){
		switch (event.getIssuer()) {
			default:
				doPortalInboxMessageEvent(event);
		}
	}
	
	/**
	 * Each action disables the inbox pane's buttons, does its work and then schedules any chained
	 * event. A missing or disabled pane shows a "still processing" warning instead. Because of
	 * this, a disabled pane blocks further inbox actions until its buttons are enabled again.
	 */
	private void doPortalInboxMessageEvent(JudPortalInboxMessageEvent event) {
		if(event != null && event.getInboxAction() != null){
			List<Integer> portalInboxContentIds = event.getPortalInboxContentIds();
			String systemMsg = event.getSystemMsg();
			
			LogUtil.portalLogDebug("doPortalInboxMessageEvent(): getInboxAction=["+event.getInboxAction()+"], portalInboxContentIds is null?["+(portalInboxContentIds==null)+"], systemMsg=["+systemMsg+"]");
			
			
			JudInboxMessagePan inboxPan = JudPortalUtil.getInBoxMessagePan();
			
			if(inboxPan != null && !inboxPan.isDisabled()){
				switch (event.getInboxAction()) {
					case RELOAD_MSG:  
							inboxPan.disablePanActionBtns();
							
							// Fetches messages for the event's login name, then reloads page 1.
							MessageUtil.FetchInboxMsgByUserName(event.getLoginName());
							
							MessageUtil.reloadInboxMessage(1);
							
							doInnerPortalInboxMessageEvent(event);
							break;
					case SET_READ_MSG:
						inboxPan.disablePanActionBtns();
						
						MessageUtil.readUserInboxMessage(portalInboxContentIds);

						doInnerPortalInboxMessageEvent(event);
						break;
					case DELETE_MSG:
						inboxPan.disablePanActionBtns();
						
						MessageUtil.removeUserInboxMessage(event.getPortalInboxContentIds());
						
						doInnerPortalInboxMessageEvent(event);
						break;
					case PAGING_CONTROL:
						inboxPan.disablePanActionBtns();
						
						int pageNumber = event.getPageNumber();
						
						MessageUtil.reloadInboxMessage(pageNumber);
						
						doInnerPortalInboxMessageEvent(event);
						break;
					case UI_SHOW_DETAIL_TAB: 
						inboxPan.disablePanActionBtns();

						doShowInboxDetailTab(event);
						
						doInnerPortalInboxMessageEvent(event);
						break;
					// An unrecognised action is only logged, and the buttons stay enabled.
					default: LogUtil.portalLogDebug("doPortalInboxMessageEvent(): UNKNOW Inbox action["+event.getInboxAction()+"]");
				}
			}else{
				LogUtil.portalLogDebug("JudPortalMsgHandler.doPortalInboxMessageEvent inbox pan is not ready.");
				String wMsg = "Last Action still processing...";
				String wDetail = "Please wait, if connection lost please reload the page.";
				
				JudWarningDialog jdd = new JudWarningDialog("Warning", null, wMsg, wDetail);
				jdd.show();
			}
		}
	}
	
	/**
	 * Works only when exactly one content id is given. On success it enables the pane's buttons,
	 * stores the message detail and builds an open-tab event for a MSGBOX tab from the HOME tab.
	 * That open-tab event and the value 1 are handed to a SET_READ_MSG inbox event, which is fired
	 * through onEventArrive. Failure only re-enables the buttons.
	 */
	protected void doShowInboxDetailTab(JudPortalInboxMessageEvent event) {
		if(event.getPortalInboxContentIds() != null && event.getPortalInboxContentIds().size() == 1){
			final Integer portalInboxContentId = event.getPortalInboxContentIds().get(0);
			
			JudPortalServiceAsync intPortalService = JudPortalUtil.getPortalService();
			
			intPortalService.findUserInboxMsg(event.getPortalInboxContentIds(), new AsyncCallback<List<PortalInboxContentVO>>(){
				@Override
				public void onFailure(Throwable caught) {
					LogUtil.portalLogDebug("doShowInboxDetailTab()findUserInboxMsg()failed due to:"+caught.getMessage());
					JudInboxMessagePan inboxPan = JudPortalUtil.getInBoxMessagePan();
					if(inboxPan != null){
						inboxPan.enblePanActionBtns();
					}
				}

				@Override
				public void onSuccess(List<PortalInboxContentVO> result) {
					JudInboxMessagePan inboxPan = JudPortalUtil.getInBoxMessagePan();
					
					if(inboxPan != null){
						inboxPan.enblePanActionBtns();
						
						if(result != null && result.size() > 0){
							
							// Requires the HOME tab to be open, because its VO supplies the source
							// uid.
							JudTab homeTab = (JudTab) JudPortalUtil.getTab("HOME", "HOME");
							IFrameVO homeVO = homeTab.getIframeVO();
							
							JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.JUD_PORTAL_MSG_HANDLER;
							MessageUtil.setInboxMessageDetail(result.get(0));
							JudPortalOpenTabEvent portalEvent = new JudPortalOpenTabEvent(
									issuer, homeVO.getUid() 
									, JudIFrameUtil.genUniqueUid(PresentType.TAB)
									, AppType.APP_GWT
									, "HOME", "MSGBOX"
									, null, portalInboxContentId+"", JudPortalUtil.POPTAL_TAB_OPT_FOCUS_ALLOW_CLOSE, null);
							
							List<Integer> portalInboxContentIds = new ArrayList<Integer>();
							portalInboxContentIds.add(portalInboxContentId);
							// Inside the callback, this refers to the anonymous AsyncCallback, not
							// to the handler.
							JudPortalInboxMessageEvent portalInboxEvent = new JudPortalInboxMessageEvent(
									JudPortalEvent.Issuer.getIssuer(this), null
									, AppType.APP_GWT, "HOME", "MSGBOX" 
									, JudPortalUtil.getPortalUserVO().getLoginName(), portalEvent, 1);
							portalInboxEvent.setInboxAction(JudPortalInboxMessageEvent.InboxAction.SET_READ_MSG);
							portalInboxEvent.setPortalInboxContentIds(portalInboxContentIds);
							GWTEventUtil.firePortalEvent(portalInboxEvent);
						}
					}
				}
			});
		}else{
			LogUtil.portalLogDebug("doShowInboxDetailTab() unable to fire with more than one/NULL getPortalInboxContentIds.size["+((event.getPortalInboxContentIds()!=null)?event.getPortalInboxContentIds().size():"NULL")+"]");
		}
	}
	
	/**
	 * Fires the chained event after delayTime milliseconds. A missing chained event or a delay of
	 * 0 or less ends the chain.
	 */
	private void doInnerPortalInboxMessageEvent(JudPortalInboxMessageEvent event){
		final JudPortalEvent currentEvent = event.getJudEvent();
		final int delayTime = event.getDelayTime();
		
		if(currentEvent != null && delayTime > 0){
			Timer delayChangeTimer = new Timer() {
	    		@Override
	            public void run() {
	    			GWTEventUtil.firePortalEvent(currentEvent);
	    			LogUtil.portalLogDebug("doInnerPortalInboxMessageEvent() delayTime["+delayTime+"]");
	            }
	        };
		     
	        delayChangeTimer.schedule(delayTime);
		}
	}
	
	/**
	 * RELOAD_MSG keeps itself going: it makes a fresh RELOAD_MSG event and chains it after the
	 * schedule interval. For example, 60 seconds becomes a 60000 ms delay. Every other action only
	 * schedules whatever chained event the incoming event already carries. A null action does
	 * nothing.
	 */
	private void doPortalNotifcationEvent(JudPortalNotifcationEvent event) {
		if(event != null && event.getNotiAction() != null){
			Integer portalNotifcationContentId = event.getPortalNotifcationContentId();
			String systemMsg = event.getSystemMsg();
			
			LogUtil.portalLogDebug("doPortalNotifcationEvent(): NotiAction=["+event.getNotiAction()+"], portalNotifcationContentId["+portalNotifcationContentId+"], systemMsg=["+systemMsg+"]");
			
			switch (event.getNotiAction()) {
				case RELOAD_MSG:  
					MessageUtil.FetchNotiMsgByUserName(event.getLoginName());
					
					// The number of seconds is multiplied as a long and then narrowed to int; for
					// example, 30 becomes 30000.
					Long lto = new Long(1000L * JudPortalUtil.getScheduleFetchNotiMsgInSec());
					
					// A portal user must be present, because its login name is read without a null
					// check.
					PortalUserVO userVO = JudPortalUtil.getPortalUserVO();
					
					JudPortalNotifcationEvent innerMsgEvent = new JudPortalNotifcationEvent(JudPortalEvent.Issuer.PORTAL_UTIL, 
							"HOME", AppType.APP_GWT, "HOME", "HOME",
							userVO.getLoginName(), null, lto.intValue());
					
					innerMsgEvent.setNotiAction(JudPortalNotifcationEvent.NotifcationAction.RELOAD_MSG);
					
					event.setJudEvent(innerMsgEvent);
					event.setDelayTime(lto.intValue());
					
					doInnerPortalNotifcationEvent(event);
					break;
				case SET_READ_MSG:
					MessageUtil.readUserNotifcation(portalNotifcationContentId);
					
					//To hide the noti msg
					JudPortalUtil.hideRemoveNotiMsg(portalNotifcationContentId.toString());
					
					doInnerPortalNotifcationEvent(event);
					break;
				case SET_SHOWED_MSG:
					MessageUtil.showedUserNotifcation(portalNotifcationContentId);
					
					doInnerPortalNotifcationEvent(event);
					break;
				case SET_READ_ALL_MSG:
					MessageUtil.readAllUserNotifcation();
					
					//Remove all noti msg
					JudPortalUtil.hideRemoveAllNotiMsg();
					
					doInnerPortalNotifcationEvent(event);
					break;
				case UI_SHOW_SYSTEM_MSG:
					// System messages are created with id 0.
					JudPortalUtil.createNotiMsg(0, systemMsg);
					
					doInnerPortalNotifcationEvent(event);
					break;
				case UI_SHOW_MSG :
					MessageUtil.showNonReadUserNotifcation();
					
					doInnerPortalNotifcationEvent(event);
					break;
				case UI_HIDE_MSG :
					//To hide the noti msg
					JudPortalUtil.hideRemoveNotiMsg(portalNotifcationContentId.toString());
					
					doInnerPortalNotifcationEvent(event);
					break;
				case UI_SHOW_OVERLAY_PAN :
					JudPortalUtil.loadNotiMessagePanOverlay(); 
					
					doInnerPortalNotifcationEvent(event);
					break;
				default :
					break;
			}
		}
	}
	
	private void doInnerPortalNotifcationEvent(JudPortalNotifcationEvent event){
		final JudPortalNotifcationEvent currentEvent = (JudPortalNotifcationEvent)event.getJudEvent();
		final int delayTime = event.getDelayTime();
		
		if(currentEvent != null && delayTime > 0){
			Timer delayChangeTimer = new Timer() {
	    		@Override
	            public void run() {
	    			GWTEventUtil.firePortalEvent(currentEvent);
	    			LogUtil.portalLogDebug("doReLoadPortalNotifcationEvent() delayTime["+delayTime+"]");
	            }
	        };
		     
	        delayChangeTimer.schedule(delayTime);
		}
	}

	/**
	 * Uses the closed window's fromUid. It tells the parent first, then collects the children
	 * while the VO is still registered. The children are destroyed only if removing the VO
	 * succeeds. When fromUid is null, the request is only logged.
	 */
	private void doClosedWindowAction(JudPortalClosedWindowEvent event) {
		String intLogTitle = "Process Closed PopUp Win Request ";
		StringBuffer intLog = null;
		
		if (event.getFromUid() != null) {
			String uid = event.getFromUid();
			String projCd = event.getPrjCd();
			
			intLogTitle = intLogTitle + "[" + projCd + "]";
			LogUtil.portalLogTrace("JudPortalMsgHandler.doClosedWindowAction(): [uid=" + uid + ", projCd=" + projCd + "]");
			
			JudPortalUtil.closedEventToParent(uid);
			List<IFrameVO> childVOList = JudIFrameUtil.getAllChildNodes(JudIFrameUtil.findIFrameVO(uid));
			LogUtil.dumpIFrameVOList("Child Nodes of " + uid, childVOList);
			
			if (JudIFrameUtil.removeIFrameVO(JudIFrameUtil.findIFrameVO(uid))) {
				if (childVOList != null && childVOList.size() > 0) {
					for (IFrameVO vo : childVOList) {
						JudPortalUtil.destroyIFrameVO(vo);
						
						// Each child is destroyed before this null check, so a null entry still
						// reaches destroyIFrameVO.
						if (vo != null) {
							intLog = LogUtil.appendLog(intLog, "Close child " + vo.getPresentType().getType() + ":");
							intLog = LogUtil.appendLog(intLog, "fid=" + vo.getfCode());
							intLog = LogUtil.appendLog(intLog, "url=" + vo.getUrl());
						}
					}
				}
			}
		}else {
			LogUtil.portalLogAll("JudPortalMsgHandler.doClosedWindowAction(): uid=" + event.getFromUid());
			intLog = LogUtil.appendLog(intLog, "Request Ignored: uid=" + event.getFromUid());
		}
		
		// intLog is null when there are no children, so an empty string is logged.
		LogUtil.serverRemoteLog(intLogTitle, (intLog != null) ? intLog.toString() : "");
	}
}
