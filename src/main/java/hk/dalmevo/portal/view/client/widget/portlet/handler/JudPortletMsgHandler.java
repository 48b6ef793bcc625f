/*
 * Turns messages that embedded portlet frames send to the portal into portal-side actions.
 * Depending on the message, that action is firing a portal event through GWTEventUtil, replying to
 * one or more frames through JudPortalUtil.fireToUid, showing an error dialog, resetting the
 * session timer or writing an application log. onEventArrive handles a fixed set of events without
 * looking at the sender, and checks that the event's uid belongs to a registered iframe only for
 * the remaining events. Many request handlers read fields from the JSON message, take the page
 * code from the sender's IFrameVO, collect a summary in a StringBuffer and send it with
 * serverRemoteLog. The advanced data-passing handler reuses the open-tab, open-window and
 * data-passing handlers, in one case from inside an asynchronous RPC callback.
 */
package hk.dalmevo.portal.view.client.widget.portlet.handler;

import com.google.gwt.user.client.rpc.AsyncCallback;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.client.constant.PresentType;
import hk.dalmevo.portal.view.client.util.GWTEventUtil;
import hk.dalmevo.portal.view.client.util.JsonUtil;
import hk.dalmevo.portal.view.client.util.JudIFrameUtil;
import hk.dalmevo.portal.view.client.util.JudPortalUtil;
import hk.dalmevo.portal.view.client.util.LogUtil;
import hk.dalmevo.portal.view.client.util.PortalPrefUtil;
import hk.dalmevo.portal.view.client.util.PrintUtil;
import hk.dalmevo.portal.view.client.util.TestUtil;
import hk.dalmevo.portal.view.client.vo.IFrameVO;
import hk.dalmevo.portal.view.client.vo.PortalProjectVO;
import hk.dalmevo.portal.view.client.vo.PortalSiteProjectVO;
import hk.dalmevo.portal.view.client.vo.PortalUserVO;
import hk.dalmevo.portal.view.client.widget.dialog.JudErrorDialog;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalAutoLogoutEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalCloseTabEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalCloseWindowEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalClosedWindowEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalInboxMessageEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalOpenTabEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalOpenWindowEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalPrintEvent;
import hk.dalmevo.portal.view.client.widget.portal.event.JudPortalSecureMessageEvent;
import hk.dalmevo.portal.view.client.widget.portlet.event.JudPortletMsgEvent;
import hk.dalmevo.portal.view.client.widget.tab.JudTab;
import hk.dalmevo.portal.view.shared.event.JudPortalEvent;
import hk.dalmevo.portal.view.shared.event.JudPortletEvent;
import hk.dalmevo.portal.view.shared.handler.JudPortletEventHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps no fields of its own. All iframe, tab, project, user and session state it reads or changes
 * sits behind the static utility classes, so any instance gives the same result for the same
 * event.
 */
public class JudPortletMsgHandler implements JudPortletEventHandler {

	/**
	 * Two-stage dispatch. The first switch handles events that need no trusted sender. Only when
	 * it matched nothing is the uid checked, and then the second switch picks a request handler. A
	 * null event is ignored and nothing is logged.
	 */
	@Override
	public void onEventArrive(final JudPortletEvent event) {
		if (event != null) {
			LogUtil.portalLogAll("JudPortletMsgHandler.onEventArrive(): [event=" + event.getEvent() + "]");
			// Set by the init and ack handlers and by every handler in the uid-checked switch.
			// Keypress, server log, auto logout, secure message and test events leave it false, so
			// validateAction never runs for them.
			boolean isRunMaintenanceValidation = false;
			// Stays null unless the first switch handled the event. A non-null value is what skips
			// the uid check and the second switch; the event value itself is not used again.
			JudPortletEvent.Event matchedEvent = null;

			// events processed without checking the uid
			switch (event.getEvent()) {
				case PORTAL_INIT:
					matchedEvent = event.getEvent();
					processPortalInitEvent((JudPortletMsgEvent)event);
					isRunMaintenanceValidation = true;
					break;
				case PORTAL_ACK:
					matchedEvent = event.getEvent();
					processPortalAckEvent((JudPortletMsgEvent)event);
					isRunMaintenanceValidation = true;
					break;
				// The keypress is forwarded to whichever tab has focus rather than back to the
				// sender, which is why no uid check is needed.
				case PORTLET_KEYPRESS_TRIGGER:
					matchedEvent = event.getEvent();
					processPortletKeypressTrigger((JudPortletMsgEvent) event);
					break;
				// All seven log levels share one handler, which switches on the event again to
				// pick the matching LogUtil method.
				case SERVER_LOG_FATAL:
				case SERVER_LOG_ERROR:
				case SERVER_LOG_WARN:
				case SERVER_LOG_INFO:
				case SERVER_LOG_DEBUG:
				case SERVER_LOG_TRACE:
				case SERVER_LOG_ALL:
					matchedEvent = event.getEvent();
					processServerLog((JudPortletMsgEvent) event);
					break;
				// The auto-logout request is accepted from any frame, registered or not, because
				// it is in this first switch.
				case PORTAL_AUTO_LOGOUT:
					matchedEvent = event.getEvent();
					processAutoLogout((JudPortletMsgEvent) event);
					break;
				case PORTLET_SECURE_MESSAGE:
					matchedEvent = event.getEvent();
					processSecureMessage((JudPortletMsgEvent) event);
					break;
				// After processdummyPop control falls through into default, which only breaks. The
				// effect is the same as an explicit break, and matchedEvent is already set, so the
				// uid-checked switch is skipped.
				case PORTLET_TEST_MSG :
					matchedEvent = event.getEvent();
					processdummyPop();
				default:
					break;
			}

			// For example, PORTAL_OPEN_TAB from a frame whose uid is not in the iframe registry
			// only produces the info log below. No handler runs and validateAction is not called.
			if (matchedEvent == null) {
				// if no process registered for the event, then check uid before trigger maintenance
				if (isValidEventUID(event)) {
					// get all events that will be filtered by uid
					switch (event.getEvent()) {
						case PORTAL_PRINT:
							processPortalPrintEvent((JudPortletMsgEvent) event);
							isRunMaintenanceValidation = true;
							break;
						case PORTAL_OPEN_TAB:
							processPortalOpenTabEvent((JudPortletMsgEvent) event);
							isRunMaintenanceValidation = true;
							break;
						case PORTAL_CLOSE_TAB:
							processPortalCloseTabEvent((JudPortletMsgEvent) event);
							isRunMaintenanceValidation = true;
							break;
						case PORTAL_OPEN_WINDOW:
							processPortalOpenWindowEvent((JudPortletMsgEvent) event);
							isRunMaintenanceValidation = true;
							break;
						case PORTAL_CLOSE_WINDOW:
							processPortalCloseWindowEvent((JudPortletMsgEvent) event);
							isRunMaintenanceValidation = true;
							break;
						case PORTLET_WINDOW_CLOSED:
							processPortletWindowClosedEvent((JudPortletMsgEvent) event);
							isRunMaintenanceValidation = true;
							break;
						case PORTLET_EVENT_DATA_PASSING_MSG:
							processPortletEventDataPassingMsgEvent((JudPortletMsgEvent) event);
							isRunMaintenanceValidation = true;
							break;
						case PORTLET_EVENT_DATA_PASSING_MSG_ADV:
							processPortletEventDataPassingMsgEventAdv((JudPortletMsgEvent) event);
							isRunMaintenanceValidation = true;
							break;
						case PORTAL_KEEP_ALIVE_EVENT_NOTIFY:
							processPortalKeepAliveEvent((JudPortletMsgEvent) event);
							isRunMaintenanceValidation = true;
							break;
						case PORTAL_REQUEST_PORTAL_SCREEN_SIZE:
							processRequestPortalScreenSizeEvent((JudPortletMsgEvent) event);
							isRunMaintenanceValidation = true;
							break;
						case PORTLET_RELOAD_EVENT_NOTIFY:
							processRequestPortletReloadEvent((JudPortletMsgEvent) event);
							isRunMaintenanceValidation = true;
							break;
						case PORTAL_PRINT_INIT_RESPONSE:
							processPrintInitResponse((JudPortletMsgEvent) event);
							isRunMaintenanceValidation = true;
							break;
						case PORTAL_PRINT_RESPONSE:
							processPrintResponse((JudPortletMsgEvent) event);
							isRunMaintenanceValidation = true;
							break;
						// A registered sender with an event not listed here gets no action, and
						// the maintenance flag stays false.
						default:
							//Leave an empty block for non-interested events
							break;
					}
				} else {
					// "NULL" is only a readable placeholder for the log line; it is never compared
					// against anything.
					String uidStr="NULL";
					if (event.getUid()!=null) {
						uidStr = event.getUid();
					}
					LogUtil.portalLogInfo("isValidEventUID IGNORED EVENT[" + event.getEvent() + "], uid[" + uidStr +"]");
				}
			}

			// defaultURL is passed as null, and the boolean result is discarded here. Only the
			// side effects of the iframe validation matter to this caller.
			if (isRunMaintenanceValidation) {
				validateAction(event, null);
			}
		}
	}

	/**
	 * Returns true only when the uid is non-empty and JudIFrameUtil.findIFrameVO returns an object
	 * for it. A null event, a null or empty uid, an unknown uid or any exception thrown during the
	 * lookup all yield false, with a debug log.
	 */
	protected boolean isValidEventUID(JudPortletEvent event) {
		boolean isValid = false;
		// Starts as the placeholder "NULL" so the debug lines still show something when the event
		// or its uid is missing.
		String uid = "NULL";
		try {
			if (event != null && event.getUid() != null && !event.getUid().isEmpty()) {
				uid = event.getUid();
				IFrameVO iVO = JudIFrameUtil.findIFrameVO(uid);
				if (iVO != null) {
					isValid = true;
				} else {
					LogUtil.portalLogDebug("isValidEventUID: unable to find iFrameVO by uid[" + uid + "].");
				}
			} else {
				LogUtil.portalLogDebug("isValidEventUID: event/uid is null.");
			}
		} catch(Exception e) {
			LogUtil.portalLogDebug("isValidEventUID: unable to validate uid[" + uid +"] due to:" + e.getMessage());
		}

		LogUtil.portalLogDebug("isValidEventUID uid[" + uid + "] return[" + isValid +"]");
		return isValid;
	}

	/***
	 * Display Error Dialog if Print queue not ready, otherwise print by the returned print id
	 * @param event print init response event
	 */
	protected void processPrintInitResponse(final JudPortletMsgEvent event) {
		// Any exception from JSON parsing, dialog creation or printing is caught and dropped
		// without a log line.
		try {
			String jMsg = event.getMsg();
			LogUtil.portalLogTrace("JudPortletMsgHandler.processPrintInitResponse() jMsg[" + jMsg + "].");
			String errorCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.ERROR_CODE.getEventMsgKey());
			// A null or empty error code is treated as success, so a message without the
			// ERROR_CODE key goes straight on to printing.
			if (errorCd!=null && !errorCd.isEmpty()) {
				String errorMsg = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.ERROR_MESSAGE.getEventMsgKey());
				JudErrorDialog jdd = new JudErrorDialog("Error", null, "Print queue not ready.", errorMsg);
				jdd.show();

				LogUtil.portalLogTrace("JudPortletMsgHandler.processPrintInitResponse() ErrorCd[" + errorCd + "],errorMsg[" + errorMsg + "].");
			} else {
				// continue with Print() when queue is getting ready
				String printId = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PRINT_ID.getEventMsgKey());
				// The print id is passed on exactly as JsonUtil returned it, which is null when
				// the message lacks the PRINT_ID key.
				PrintUtil.doPrintByPrintId(printId);
			}
		} catch(Exception e) {
		}
	}

	/**
	 * Only failures produce visible output, an error dialog. A response without an error code does
	 * nothing, and any exception is caught without a log line.
	 */
	protected void processPrintResponse(final JudPortletMsgEvent event) {
		try {
			String jMsg = event.getMsg();
			String errorCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.ERROR_CODE.getEventMsgKey());
			if (errorCd!=null && !errorCd.isEmpty()) {
				String errorMsg = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.ERROR_MESSAGE.getEventMsgKey());
				JudErrorDialog jdd = new JudErrorDialog("Error", null, "Print job failed.", errorMsg);
				jdd.show();

				LogUtil.portalLogTrace("JudPortletMsgHandler.processPrintResponse() ErrorCd[" + errorCd + "],errorMsg[" + errorMsg + "].");
			}
		} catch(Exception e) {
		}
	}

	/**
	 * Ignores the message content entirely. It fires the same auto-logout event every time, with
	 * no uid, app type APP_GWT and "HOME" as both codes. Exceptions are caught without a log line.
	 */
	protected void processAutoLogout(final JudPortletMsgEvent event) {
		try {
			JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.getIssuer(this);
			JudPortalAutoLogoutEvent portalEvent = new JudPortalAutoLogoutEvent(issuer, null,
					AppType.APP_GWT, "HOME", "HOME");
			GWTEventUtil.firePortalEvent(portalEvent);
		} catch(Exception e) {
		}
	}

	/**
	 * Forwards the payload stored under PORTLET_PSM_ENCRYPT_MSG as-is, together with the sender
	 * uid, to the portal secure-message event; nothing is decrypted here. The sender was not
	 * checked, so the uid may be null or unregistered.
	 */
	protected void processSecureMessage(final JudPortletMsgEvent event) {
		try {
			String eventMsg = event.getMsg();
			String encryptMsg = JsonUtil.getStringFromJson(eventMsg, JudPortletEvent.EventMsgKey.PORTLET_PSM_ENCRYPT_MSG.getEventMsgKey());
			String uid = event.getUid();
			JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.getIssuer(this);
			JudPortalSecureMessageEvent portalEvent = new JudPortalSecureMessageEvent(issuer, uid, encryptMsg);
			GWTEventUtil.firePortalEvent(portalEvent);
		} catch(Exception e) {
			LogUtil.portalLogError("JudPortletMsgHandler.processSecureMessage(): Exception: " + e.getMessage());
		}
	}

	/**
	 * Reached only from the PORTLET_TEST_MSG case, without any uid check; all work is delegated to
	 * TestUtil.
	 */
	protected void processdummyPop() {
		TestUtil.popDummyTimerLogout();
	}

	/**
	 * Validates the action of the iframe identified by the uid of the event.
	 *
	 * @param event - JudPortletEvent: its uid is used to find the iframe to validate.
	 * @param defaultURL - default URL passed to the iframe validation.
	 *
	 * @return - boolean result, true for validation passed.
	 */
	protected boolean validateAction(final JudPortletEvent event, String defaultURL) {
		// Defaults to true, so a null event or an event with a null uid counts as passing without
		// any iframe lookup.
		boolean isValid = true;
		String eventName = "N/A";
		if (event!=null) {
			// Assumes a non-null event always carries an Event value, because name() is called on
			// it directly.
			eventName = event.getEvent().name();
			if (event.getUid()!=null) {
				String uid = event.getUid();
				LogUtil.portalLogDebug("event.getFromUid():" + uid);
				// An unknown uid gives a null IFrameVO here. That value and defaultURL go to
				// doIframeVoValidation, and its result becomes this method's return value.
				IFrameVO ifVO = JudIFrameUtil.findIFrameVO(uid);
				isValid = JudIFrameUtil.doIframeVoValidation(ifVO, defaultURL);
			}
		}

		LogUtil.portalLogDebug("Event[" + eventName + "] validateAction return[" + isValid + "]");
		return isValid;
	}

	/**
	 * A null message skips logging entirely. From onEventArrive only the seven SERVER_LOG events
	 * arrive here, so the default branch runs only when a caller passes some other event directly.
	 */
	protected void processServerLog(final JudPortletMsgEvent event) {
		if (event.getMsg() != null) {
			String uid = event.getUid();
			switch (event.getEvent()) {
				case SERVER_LOG_FATAL:
					LogUtil.appLogFatal(uid, event.getMsg());
					break;
				case SERVER_LOG_ERROR:
					LogUtil.appLogError(uid, event.getMsg());
					break;
				case SERVER_LOG_WARN:
					LogUtil.appLogWarn(uid, event.getMsg());
					break;
				case SERVER_LOG_INFO:
					LogUtil.appLogInfo(uid, event.getMsg());
					break;
				case SERVER_LOG_DEBUG:
					LogUtil.appLogDebug(uid, event.getMsg());
					break;
				case SERVER_LOG_TRACE:
					LogUtil.appLogTrace(uid, event.getMsg());
					break;
				case SERVER_LOG_ALL:
					LogUtil.appLogAll(uid, event.getMsg());
					break;
				default:
					LogUtil.portalLogWarn("Unknown SERVER_LOG Event: uid=" + uid + ", event=" +
							event.getEvent() + ", eventMsg=" + event.getMsg());
					break;
			}
		}
	}

	/**
	 * Replies to every registered iframe, not just the sender. A frame is marked as having a
	 * secure channel when its uid equals the sender's uid or its project code equals the code
	 * under PORTLET_PSM_INIT_PARM. For example, with frames A, B and C where the sender is A and B
	 * shares the code in the message, A and B are marked. All three still receive PORTAL_INIT with
	 * their own project's client log level.
	 */
	protected void processPortalInitEvent(final JudPortletMsgEvent event) {
		Map<String, IFrameVO> iMap = JudIFrameUtil.getIFrameVOMap();
		Set<String> keys = iMap.keySet();
		for (String key : keys) {
			IFrameVO iVO = iMap.get(key);
			// Reset for each frame, so a frame whose project is not registered, or whose lookup
			// throws, gets LOG_LEVEL_OFF instead of the previous frame's level.
			int logLevel = LogUtil.LOG_LEVEL_OFF;
			try {
				// The message and project code are read again on every iteration and give the same
				// values each time; only iVO changes between loop passes.
				String jMsg = event.getMsg();
				String projCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PORTLET_PSM_INIT_PARM.getEventMsgKey());
				String uid = event.getUid();
				if ((uid != null && uid.equals(iVO.getUid())) || (projCd!=null && projCd.equals(iVO.getPrjCd()))) {
					iVO.setSecureChannel(true);
					LogUtil.portalLogTrace("JudPortletMsgHandler.processPortalInitEvent() setSecureChannel projCd[" + iVO.getPrjCd() + "].");
				}

				if (JudPortalUtil.getPortalProjectVO(iVO.getPrjCd()) != null) {
					logLevel = JudPortalUtil.getPortalProjectVO(iVO.getPrjCd()).getClientLog();
				}
			} catch(Exception e) {
			}

			// The JSON is built by hand as a single pair whose value is quoted, so a level of 3 is
			// sent as "3". The key is produced by string concatenation of the enum constant, which
			// calls its toString(), whereas other messages here use getEventMsgKey().
			JudPortalUtil.fireToUid(iVO.getUid(), JudPortletEvent.Event.PORTAL_INIT.getEventKey(), "{\"" + JudPortletEvent.EventMsgKey.LOG_LEVEL + "\": \"" + logLevel +"\"}");
		}
	}

	/**
	 * The raw message is handed to JudPortalUtil.processPortalAck unparsed. A null message does
	 * nothing, and the sender uid is never examined.
	 */
	protected void processPortalAckEvent(final JudPortletMsgEvent event) {
		if (event.getMsg() != null) {
			JudPortalUtil.processPortalAck(event.getMsg());
		}
	}

	/**
	 * The app type, page code and project code come from the sender's registered IFrameVO, not
	 * from the message. The message itself is forwarded untouched inside the print event.
	 */
	protected void processPortalPrintEvent(final JudPortletMsgEvent event) {
		String intLogTitle = "Received Print Request ";
		// Starts null. Every appendLog result is assigned back, so the buffer that appendLog
		// returns is the one printed at the end.
		StringBuffer intLog = null;
		if (event.getUid() != null && !event.getUid().isEmpty()) {
			String uid = event.getUid();
			String jMsg = event.getMsg();
			// Precondition: the uid must be registered, because iVO is dereferenced without a null
			// check. onEventArrive guarantees this through isValidEventUID before calling here.
			IFrameVO iVO = JudIFrameUtil.findIFrameVO(uid);
			AppType appType = iVO.getAppType();
			String pageCd = iVO.getPortalPageCd();
			String projCd = iVO.getPrjCd();
			intLogTitle += "[" + projCd + "]";
			LogUtil.portalLogTrace("JudPortletMsgHandler.processPortalPrintEvent(): " +
					"[uid=" + uid + ", appType=" + appType +
					", pageCd=" + pageCd + ", prjCd=" + projCd + "]");
			intLog = LogUtil.appendLog(intLog, "Validation Passed: Portal will process the request");
			LogUtil.portalLogAll("JudPortletMsgHandler.processPortalPrintEvent(): Fired JudPortalPrintEvent");
			JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.getIssuer(this);
			JudPortalPrintEvent portalEvent = new JudPortalPrintEvent(issuer, uid,
					appType, pageCd, projCd,
					jMsg
			);
			GWTEventUtil.firePortalEvent(portalEvent);
		} else {
			LogUtil.portalLogAll("JudPortletMsgHandler.processPortalPrintEvent(): uid=" + event.getUid());
			intLog = LogUtil.appendLog(intLog, "Request Ignored: uid=" + event.getUid());
		}
		// Sent in both branches, so the server receives one summary per request whether it was
		// processed or ignored.
		LogUtil.serverRemoteLog(intLogTitle, intLog.toString());
	}

	/**
	 * Opening a tab needs a project code that the portal has registered. The app type comes from
	 * that project's PortalProjectVO, while the page code comes from the sender's frame. The
	 * advanced data-passing handler also calls this, sometimes with a message rewritten by its RPC
	 * callback.
	 */
	protected void processPortalOpenTabEvent(final JudPortletMsgEvent event) {
		String intLogTitle = "Received Open Portal Tab Request ";
		StringBuffer intLog = null;
		if (event.getUid() != null && !event.getUid().isEmpty()) {
			String uid = event.getUid();
			String jMsg = event.getMsg();
			String eventCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey());
			String projCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey());
			intLogTitle += "[" + projCd + "]";
			LogUtil.portalLogTrace("JudPortletMsgHandler.processPortalOpenTabEvent(): " +
					"[uid=" + uid + ", prjCd=" + projCd + ", eventCd=" + eventCd + "]");
			//for pre-defined project code; a project the portal does not have is ignored too
			if (projCd != null && !projCd.isEmpty() && JudPortalUtil.getPortalProjectVO(projCd) != null) {
				// The project is looked up a second time here. The condition above already proved
				// it non-null, so the app type can be read directly.
				AppType appType = AppType.matchValueOf(JudPortalUtil.getPortalProjectVO(projCd).getAppType());
				JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.SITE_CD.getEventMsgKey());
				String url = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.URL.getEventMsgKey());
				String fCode = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.FID.getEventMsgKey());
				String tabOpt = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.TAB_OPT.getEventMsgKey());

				// Dereferenced without a null check, so the sender uid must be registered; the
				// dispatch path guarantees this.
				IFrameVO iVO = JudIFrameUtil.findIFrameVO(uid);
				String pageCd = iVO.getPortalPageCd();
				LogUtil.portalLogTrace("JudPortletMsgHandler.processPortalOpenTabEvent(): " +
						"[appType=" + appType + ", pageCd=" + pageCd +
						", url=" + url + ", fCode=" + fCode + ", tabOpt=" + tabOpt + "]");
				JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.getIssuer(this);
				// A fresh uid for the new tab is generated before firing. The sender's uid travels
				// separately as the requester, and the tab option and event code from the message
				// ride along unchanged.
				JudPortalOpenTabEvent portalEvent = new JudPortalOpenTabEvent(issuer, uid,
						JudIFrameUtil.genUniqueUid(PresentType.TAB), appType, pageCd, projCd, url, fCode, tabOpt, eventCd);
				GWTEventUtil.firePortalEvent(portalEvent);
				LogUtil.portalLogTrace("JudPortletMsgHandler.processPortalOpenTabEvent(): Fired JudPortalOpenTabEvent");
				intLog = LogUtil.appendLog(intLog, "Validation Passed: Portal will process the request");
				intLog = LogUtil.appendLog(intLog, "[projCd=" + projCd + ", fid=" + fCode + ", url=" + url + "]");

			} else {
				LogUtil.portalLogTrace("JudPortletMsgHandler.processPortalOpenTabEvent(): Request Ignored: " +
						"ProjCd not defined [projCd=" + projCd + "]");
				intLog = LogUtil.appendLog(intLog, "Request Ignored: ProjCd not defined [projCd=" + projCd + "]");
			}
		} else {
			LogUtil.portalLogAll("JudPortletMsgHandler.processPortalOpenTabEvent(): uid=" + event.getUid());
			intLog = LogUtil.appendLog(intLog, "Request Ignored: uid=" + event.getUid());
		}
		LogUtil.serverRemoteLog(intLogTitle, intLog.toString());
	}

	/**
	 * The target tab is found by the sender's page code and the message's project code. It may be
	 * closed only by its own frame, or by a frame for which isUidInParentNode(uid, tabUid) holds.
	 * For example, a frame opened from inside the tab can close it, while a frame in another tab
	 * gets "Request Ignored".
	 */
	protected void processPortalCloseTabEvent(final JudPortletMsgEvent event) {
		String intLogTitle = "Received Close Portal Tab Request ";
		StringBuffer intLog = null;
		if (event.getUid() != null && !event.getUid().isEmpty()) {
			String uid = event.getUid();
			String jMsg = event.getMsg();
			String projCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey());
			intLogTitle += "[" + projCd + "]";
			LogUtil.portalLogTrace("JudPortletMsgHandler.processPortalCloseTabEvent(): " +
					"[uid=" + uid + ", prjCd=" + projCd + "]");
			if (projCd != null && !projCd.isEmpty()) {
				// Left null when the project is not registered, but unlike opening, the close
				// request still goes ahead with a null app type.
				AppType appType = null;
				PortalProjectVO ppVO = JudPortalUtil.getPortalProjectVO(projCd);
				if (ppVO != null) {
					appType = AppType.matchValueOf(ppVO.getAppType());
				}
				IFrameVO iVO = JudIFrameUtil.findIFrameVO(uid);
				String pageCd = iVO.getPortalPageCd();
				LogUtil.portalLogTrace("JudPortletMsgHandler.processPortalCloseTabEvent(): [appType=" + appType + ", pageCd=" + pageCd + "]");
				// The result of getTab is cast to JudTab to reach its IFrameVO; null means no tab
				// for that page and project.
				JudTab tab = (JudTab) JudPortalUtil.getTab(pageCd, projCd);
				if (tab != null) {
					// The permission rule: the sender is either the tab's own frame or, as
					// JudIFrameUtil.isUidInParentNode decides, linked to it as a parent node.
					if (uid.equals(tab.getIframeVO().getUid()) || JudIFrameUtil.isUidInParentNode(uid, tab.getIframeVO().getUid())) {
						JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.getIssuer(this);
						// The event carries both the requester uid and the uid of the tab's frame,
						// so listeners know which frame asked and which one to close.
						JudPortalCloseTabEvent portalEvent = new JudPortalCloseTabEvent(issuer, uid,
								tab.getIframeVO().getUid(), appType, pageCd, projCd);
						GWTEventUtil.firePortalEvent(portalEvent);
						LogUtil.portalLogAll("JudPortletMsgHandler.processPortalCloseTabEvent(): Fired JudPortalCloseTabEvent");
						intLog = LogUtil.appendLog(intLog, "Validation Passed: Portal will process the request");
					} else {
						intLog = LogUtil.appendLog(intLog, "Request Ignored: Portal tab can only be closed by caller application.");
						LogUtil.portalLogAll("JudPortletMsgHandler.processPortalCloseTabEvent(): Tab is not allowed to be closed: " +
								"tab's iframeVO=" + tab.getIframeVO());
					}
				} else {
					intLog = LogUtil.appendLog(intLog, "Request Ignored: Tab not found");
					LogUtil.portalLogAll("JudPortletMsgHandler.processPortalCloseTabEvent(): Tab not found");
				}
			} else {
				intLog = LogUtil.appendLog(intLog, "Request Ignored: ProjCd not defined [projCd=" + projCd + "]");
			}
		} else {
			LogUtil.portalLogAll("JudPortletMsgHandler.processPortalCloseTabEvent(): uid=" + event.getUid());
			intLog = LogUtil.appendLog(intLog, "Request Ignored: uid=" + event.getUid());
		}
		LogUtil.serverRemoteLog(intLogTitle, intLog.toString());
	}

	/**
	 * A popup is named by genUniqueWinName from the page, project, url, fid and window name. The
	 * request is refused when the project is not registered, or when the generated name equals the
	 * sender's own uid. When the message has no project code, the sender's project and app type
	 * are used instead.
	 */
	protected void processPortalOpenWindowEvent(final JudPortletMsgEvent event) {
		String intLogTitle = "Received Open PopUp Win Request ";
		StringBuffer intLog = null;
		if (event.getUid() != null && !event.getUid().isEmpty()) {
			String uid = event.getUid();
			String jMsg = event.getMsg();
			String projCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey());
			intLogTitle += "[" + projCd + "]";
			// The open type is matched from the WINDOW_OPEN_TYPE string. The advanced handler sets
			// this key to the URL type before calling here.
			JudPortalOpenWindowEvent.WinOpenType winOpenType = JudPortalOpenWindowEvent.WinOpenType.matchValueOf(JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.WINDOW_OPEN_TYPE.getEventMsgKey()));
			String eventCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey());
			String url = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.URL.getEventMsgKey());
			String fCode = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.FID.getEventMsgKey());
			String winName = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.WIN_NAME.getEventMsgKey());
			String winWidth = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.WINDOW_WIDTH.getEventMsgKey());
			String winHeight = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.WINDOW_HEIGHT.getEventMsgKey());

			IFrameVO iVO = JudIFrameUtil.findIFrameVO(uid);
			String pageCd = iVO.getPortalPageCd();
			AppType appType = null;
			PortalProjectVO ppVO = JudPortalUtil.getPortalProjectVO(projCd);
			// With no project in the message, the popup belongs to the sender's own project and
			// app type. A project the portal does not have leaves the app type null, and the
			// request is ignored below.
			if (projCd == null) {
				projCd = iVO.getPrjCd();
				appType = iVO.getAppType();
				// Looked up again for the sender's own project, so the unknown-project check below
				// applies to that code too.
				ppVO = JudPortalUtil.getPortalProjectVO(projCd);
			} else if (ppVO != null) {
				appType = AppType.matchValueOf(ppVO.getAppType());
			}
			LogUtil.portalLogTrace("JudPortletMsgHandler.processPortalOpenWindowEvent(): " +
					"[uid=" + uid + ", appType=" + appType + ", pageCd=" + pageCd + ", prjCd=" + projCd + ", winOpenType=" + winOpenType +
					", eventCd=" + eventCd + ", url=" + url + ", fid=" + fCode + ", winName=" + winName +
					", winWidth=" + winWidth + ", winHeight=" + winHeight + "]");
			// The url takes part in the name here, while the close handler builds its name with a
			// null url.
			String uniqueWinName = JudIFrameUtil.genUniqueWinName(pageCd, projCd, url, fCode, winName);
			// a project the portal does not have is ignored; uniqueWinName should be different to uid,
			// otherwise popup under same window is forbidden
			if (ppVO == null) {
				LogUtil.portalLogAll("JudPortletMsgHandler.processPortalOpenWindowEvent(): Request Ignored: ProjCd not defined [projCd=" + projCd + "]");
				intLog = LogUtil.appendLog(intLog, "Request Ignored: ProjCd not defined [projCd=" + projCd + "]");
			} else if (!uid.equals(uniqueWinName)) {
				JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.getIssuer(this);
				JudPortalOpenWindowEvent portalEvent = new JudPortalOpenWindowEvent(issuer, uid, uniqueWinName,
						appType, pageCd, projCd, eventCd, winOpenType, url, fCode, winName, winWidth, winHeight);
				GWTEventUtil.firePortalEvent(portalEvent);
				LogUtil.portalLogAll("JudPortletMsgHandler.processPortalOpenWindowEvent(): Fired JudPortalOpenWindowEvent: " +
						"[uniqueWinName=" + uniqueWinName + "]");
				intLog = LogUtil.appendLog(intLog, "Validation Passed: Portal will process the request");
				intLog = LogUtil.appendLog(intLog, "[projCd=" + projCd + ", fid=" + fCode + ", url=" + url + ", winName=" + winName + "]");
			} else {
				LogUtil.portalLogAll("JudPortletMsgHandler.processPortalOpenWindowEvent(): Do nothing, " +
						"uniqueWinName is same as the caller uid " + uid);
				intLog = LogUtil.appendLog(intLog, "Request Ignored: PopUp window is not allowed to open itself (PopUp window is already opened)");
			}
		} else {
			LogUtil.portalLogAll("JudPortletMsgHandler.processPortalOpenWindowEvent(): uid=" + event.getUid());
			intLog = LogUtil.appendLog(intLog, "Request Ignored: uid=" + event.getUid());
		}
		LogUtil.serverRemoteLog(intLogTitle, intLog.toString());
	}

	/**
	 * Closing a popup needs a project code. The window is located by the name genUniqueWinName
	 * builds from the page, project, fid and window name. It must exist in the iframe registry,
	 * and only that window itself or a frame for which isUidInParentNode holds may close it.
	 */
	protected void processPortalCloseWindowEvent(final JudPortletMsgEvent event) {
		String intLogTitle = "Received Close PopUp Win Request ";
		StringBuffer intLog = null;
		if (event.getUid() != null && !event.getUid().isEmpty()) {
			String uid = event.getUid();
			String jMsg = event.getMsg();
			String projCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey());
			intLogTitle += "[" + projCd + "]";
			LogUtil.portalLogTrace("JudPortletMsgHandler.processPortalCloseWindowEvent(): " +
					"[uid=" + uid + ", projCd=" + projCd + "]");
			if (projCd != null && !projCd.isEmpty()) {
				// Stays null when the project is not registered, as for the popup it opened.
				AppType appType = null;
				PortalProjectVO ppVO = JudPortalUtil.getPortalProjectVO(projCd);
				if (ppVO != null) {
					appType = AppType.matchValueOf(ppVO.getAppType());
				}
				String fCode = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.FID.getEventMsgKey());
				String winName = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.WIN_NAME.getEventMsgKey());
				IFrameVO iVO = JudIFrameUtil.findIFrameVO(uid);
				String pageCd = iVO.getPortalPageCd();
				LogUtil.portalLogTrace("JudPortletMsgHandler.processPortalCloseWindowEvent(): " +
						"[uid=" + uid + ", appType=" + appType + ", pageCd=" + pageCd + ", prjCd=" + projCd +
						", fid=" + fCode + ", winName=" + winName + "]");
				// The url is passed as null, unlike the open path, so the name depends only on
				// page, project, fid and window name.
				String uniqueWinName = JudIFrameUtil.genUniqueWinName(pageCd, projCd, null, fCode, winName);

				// The existence check comes first, so a missing popup is reported as not found
				// before any permission check.
				if (JudIFrameUtil.findIFrameVO(uniqueWinName) != null) {
					// For example, a popup asking to close itself passes because uid equals
					// uniqueWinName. A sibling frame on the same page that is not a parent node is
					// refused.
					if (uid.equals(uniqueWinName) || JudIFrameUtil.isUidInParentNode(uid, uniqueWinName)) {
						JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.getIssuer(this);
						JudPortalCloseWindowEvent portalEvent = new JudPortalCloseWindowEvent(issuer, uid, uniqueWinName,
								appType, pageCd, projCd);
						GWTEventUtil.firePortalEvent(portalEvent);
						LogUtil.portalLogAll("JudPortletMsgHandler.processPortalCloseWindowEvent(): Fired JudPortalCloseWindowEvent: " +
								"[uniqueWinName=" + uniqueWinName + "]");
						intLog = LogUtil.appendLog(intLog, "Validation Passed: Portal will process the request");
						intLog = LogUtil.appendLog(intLog, "[projCd=" + projCd + ", fid=" + fCode + ", winName=" + winName + "]");
					} else {
						LogUtil.portalLogAll("JudPortletMsgHandler.processPortalCloseWindowEvent(): PopUp window is not allowed to be closed: " +
								"[uniqueWinName=" + uniqueWinName + "]");
						intLog = LogUtil.appendLog(intLog, "Request Ignored: PopUp window can only be closed by caller application.");
						intLog = LogUtil.appendLog(intLog, "[projCd=" + projCd + ", fid=" + fCode + ", winName=" + winName + "]");
					}
				} else {
					LogUtil.portalLogAll("JudPortletMsgHandler.processPortalCloseWindowEvent(): PopUp window not found: " +
							"[uniqueWinName=" + uniqueWinName + "]");
					intLog = LogUtil.appendLog(intLog, "Request Ignored: PopUp window not found:");
					intLog = LogUtil.appendLog(intLog, "[projCd=" + projCd + ", fid=" + fCode + ", winName=" + winName + "]");
				}
			} else {
				intLog = LogUtil.appendLog(intLog, "Request Ignored: ProjCd not defined [projCd=" + projCd + "]");
			}
		} else {
			LogUtil.portalLogAll("JudPortletMsgHandler.processPortalCloseWindowEvent(): uid=" + event.getUid());
			intLog = LogUtil.appendLog(intLog, "Request Ignored: uid=" + event.getUid());
		}
		LogUtil.serverRemoteLog(intLogTitle, intLog.toString());
	}

	/**
	 * Tells the portal that the sender's own window has closed. App type, project and page come
	 * from its registered IFrameVO, and no message fields are read. No remote log is sent for this
	 * event.
	 */
	protected void processPortletWindowClosedEvent(final JudPortletMsgEvent event) {
		if (event.getUid() != null && !event.getUid().isEmpty()) {
			String uid = event.getUid();
			IFrameVO iVO = JudIFrameUtil.findIFrameVO(uid);
			AppType appType = iVO.getAppType();
			String projCd = iVO.getPrjCd();
			String pageCd = iVO.getPortalPageCd();
			LogUtil.portalLogTrace("JudPortletMsgHandler.processPortletWindowClosedEvent(): " +
					"[uid=" + uid + ", appType=" + appType + ", pageCd=" + pageCd + ", projCd=" + projCd + "]");
			JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.getIssuer(this);
			JudPortalClosedWindowEvent portalEvent = new JudPortalClosedWindowEvent(issuer, uid, appType, pageCd, projCd);
			GWTEventUtil.firePortalEvent(portalEvent);
			LogUtil.portalLogAll("JudPortletMsgHandler.processPortletWindowClosedEvent(): Fired JudPortalClosedWindowEvent");
		} else {
			LogUtil.portalLogAll("JudPortletMsgHandler.processPortletWindowClosedEvent(): uid=" + event.getUid());
		}
	}

	/**
	 * Relays an event code from the sender to a target frame found by present type, the sender's
	 * page, project, fid and window name. The forwarded message is rebuilt so the target sees the
	 * sender's identity. For example, a sender in project A sending projCd=B, fid=F2 and sender
	 * fid F1 makes the target in B receive projCd=A, fid=F1 and receiver fid F2.
	 */
	protected void processPortletEventDataPassingMsgEvent(final JudPortletMsgEvent event) {
		String intLogTitle = "Received Event Data Passing Request ";
		StringBuffer intLog = null;
		if (event.getUid() != null && !event.getUid().isEmpty()) {
			String uid = event.getUid();
			String jMsg = event.getMsg();
			String projCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey());
			intLogTitle += "[" + projCd + "]";
			LogUtil.portalLogTrace("JudPortletMsgHandler.processPortletEventDataPassingMsgEvent(): " +
					"[uid=" + uid + ", projCd=" + projCd + "]");
			if (projCd != null && !projCd.isEmpty()) {
				String eventCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey());
				PresentType presentType = PresentType.matchValueOf(JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PRESENT_TYPE.getEventMsgKey()));
				String fCode = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.FID.getEventMsgKey());
				String senderFCode = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PORTLET_EDP_MSG_SENDER_FID.getEventMsgKey());
				String winName = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.WIN_NAME.getEventMsgKey());

				// The page code comes from the sender's frame, so the target is searched for on
				// the same portal page.
				IFrameVO iVO = JudIFrameUtil.findIFrameVO(uid);
				String pageCd = iVO.getPortalPageCd();
				LogUtil.portalLogTrace("JudPortletMsgHandler.processPortletEventDataPassingMsgEvent(): " +
						"[uid=" + uid + ", pageCd=" + pageCd + ", projCd=" + projCd + ", presentType=" + presentType + ", eventCd=" + eventCd +
						", fid=" + fCode + ", senderFCode=" + senderFCode + ", winName=" + winName + "]");
				Map<String, String> keyValueMap = new HashMap<String, String>();
				keyValueMap.put(JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey(),
						eventCd);
				// The sender's IFrameVO must have a present type, because getType() is called on
				// it directly.
				keyValueMap.put(JudPortletEvent.EventMsgKey.PRESENT_TYPE.getEventMsgKey(),
						iVO.getPresentType().getType());
				keyValueMap.put(JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey(),
						iVO.getPrjCd());
				keyValueMap.put(JudPortletEvent.EventMsgKey.FID.getEventMsgKey(),
						senderFCode);
				keyValueMap.put(JudPortletEvent.EventMsgKey.PORTLET_EDP_MSG_RECEIVER_FID.getEventMsgKey(),
						fCode);
				// Without a present type no target is found below, and the request is ignored.
				keyValueMap.put(JudPortletEvent.EventMsgKey.PORTLET_EDP_MSG_RECEIVER_PRESENT_TYPE.getEventMsgKey(),
						presentType != null ? presentType.getType() : null);

				// The JSON is built before the target lookup, so it is built even when no target
				// is found.
				String jsonStr = JsonUtil.toJsonMsgFromMap(keyValueMap);
				IFrameVO targetVO = JudIFrameUtil.findIFrameVO(presentType, pageCd, projCd, fCode, winName);
				if (targetVO != null) {
					// Sent to the target frame's uid under PORTLET_EVENT_DATA_PASSING_MSG, not
					// back to the sender.
					JudPortalUtil.fireToUid(
							targetVO.getUid(),
							JudPortletEvent.Event.PORTLET_EVENT_DATA_PASSING_MSG.getEventKey(),
							jsonStr);
					LogUtil.portalLogAll("JudPortletMsgHandler.processPortletEventDataPassingMsgEvent(): JudPortalUtil.fireToUid(): " +
							"[uid=" + targetVO.getUid() + "]");
					intLog = LogUtil.appendLog(intLog, "Validation Passed: Portal is passing the request to target application:");
					intLog = LogUtil.appendLog(intLog, "[projCd=" + projCd + ", presentType=" + presentType + ", fid=" + fCode + ", winName=" + winName);
				} else {
					LogUtil.portalLogAll("JudPortletMsgHandler.processPortletEventDataPassingMsgEvent(): Target application not found");
					intLog = LogUtil.appendLog(intLog, "Request Ignored: Target application not found:");
					intLog = LogUtil.appendLog(intLog, "[projCd=" + projCd + ", presentType=" + presentType + ", fid=" + fCode + ", winName=" + winName);
				}
			} else {
				intLog = LogUtil.appendLog(intLog, "Request Ignored: ProjCd not defined [projCd=" + projCd + "]");
			}
		} else {
			LogUtil.portalLogAll("JudPortletMsgHandler.processPortletEventDataPassingMsgEvent(): uid=" + event.getUid());
			intLog = LogUtil.appendLog(intLog, "Request Ignored: uid=" + event.getUid());
		}
		LogUtil.serverRemoteLog(intLogTitle, intLog.toString());
	}

	/**
	 * Reached without a uid check. Only the key code is required, and the modifier flags and key
	 * value are copied through even when null. The target is the currently focused tab, whatever
	 * frame sent the keypress.
	 */
	protected void processPortletKeypressTrigger(final JudPortletMsgEvent event) {
		String intLogTitle = "Received Portlet Keypress Trigger ";
		StringBuffer intLog = null;
		String jMsg = event.getMsg();
		String isCtrl = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PORTLET_KEYPRESS_TRIGGER_IS_CTRL.getEventMsgKey());
		String isAlt = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PORTLET_KEYPRESS_TRIGGER_IS_ALT.getEventMsgKey());
		String isShift = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PORTLET_KEYPRESS_TRIGGER_IS_SHIFT.getEventMsgKey());
		String keyCode = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PORTLET_KEYPRESS_TRIGGER_KEY_CODE.getEventMsgKey());
		String keyValue = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PORTLET_KEYPRESS_TRIGGER_KEY.getEventMsgKey());
		intLogTitle += "(keyValue[" + keyValue + "], keyCode[" + keyCode + "], isCtrl[" + isCtrl + "], isAlt[" + isAlt + "], isShift[" + isShift + "])";
		LogUtil.portalLogTrace("JudPortletMsgHandler.processPortletKeypressTrigger(): " +
				"(keyValue[" + keyValue + "], keyCode[" + keyCode + "], isCtrl[" + isCtrl + "], isAlt[" + isAlt + "], isShift[" + isShift + "])");
		if (keyCode != null) {
			// The focused tab is cast to JudTab to reach its IFrameVO.
			JudTab currentTab = (JudTab) JudPortalUtil.getFocusTab();
			// A focused tab whose app type is APP_GWT is treated the same as having no focused
			// tab, and the request is ignored.
			if (currentTab != null && currentTab.getIframeVO().getAppType() != AppType.APP_GWT) {
				IFrameVO iVO = currentTab.getIframeVO();

				LogUtil.portalLogTrace("JudPortletMsgHandler.processPortletKeypressTrigger(): " +
						"found focus tab [uid=" + iVO.getUid() + ", pageCd=" + iVO.getPortalPageCd() + ", projCd=" + iVO.getPrjCd() + "]");
				Map<String, String> keyValueMap = new HashMap<String, String>();
				keyValueMap.put(JudPortletEvent.EventMsgKey.PORTLET_KEYPRESS_TRIGGER_IS_CTRL.getEventMsgKey(), isCtrl);
				keyValueMap.put(JudPortletEvent.EventMsgKey.PORTLET_KEYPRESS_TRIGGER_IS_ALT.getEventMsgKey(), isAlt);
				keyValueMap.put(JudPortletEvent.EventMsgKey.PORTLET_KEYPRESS_TRIGGER_IS_SHIFT.getEventMsgKey(), isShift);
				keyValueMap.put(JudPortletEvent.EventMsgKey.PORTLET_KEYPRESS_TRIGGER_KEY_CODE.getEventMsgKey(), keyCode);
				keyValueMap.put(JudPortletEvent.EventMsgKey.PORTLET_KEYPRESS_TRIGGER_KEY.getEventMsgKey(), keyValue);

				// Only these five keys are rebuilt into the forwarded message; any other field of
				// the incoming message is dropped.
				String jsonStr = JsonUtil.toJsonMsgFromMap(keyValueMap);
				JudPortalUtil.fireToUid(iVO.getUid(), JudPortletEvent.Event.PORTLET_KEYPRESS_TRIGGER.getEventKey(), jsonStr);
				LogUtil.portalLogAll("JudPortletMsgHandler.processPortletKeypressTrigger(): " +
						"JudPortalUtil.fireToUid(): [uid=" + iVO.getUid() + "]");
				intLog = LogUtil.appendLog(intLog, "Validation Passed: Portal is passing the request to target application:");
				intLog = LogUtil.appendLog(intLog, "[uid=" + iVO.getUid() + ", presentType=" + iVO.getPresentType() + ", fid=" +
						iVO.getfCode() + ", winName=" + iVO.getWinName());
			} else {
				intLog = LogUtil.appendLog(intLog, "Request Ignored [keyCode=" + keyCode + "]: Target application not found.");
				LogUtil.portalLogAll("JudPortletMsgHandler.processPortletKeypressTrigger(): Request Ignored" +
						" [keyValue[" + keyValue + "],keyCode=" + keyCode + "]: Target application not found.");
			}
		} else {
			intLog = LogUtil.appendLog(intLog, "Request Ignored: keyCode not defined [keyValue[" + keyValue + "],keyCode=" + keyCode + "]");
			LogUtil.portalLogAll("JudPortletMsgHandler.processPortletKeypressTrigger(): Request Ignored" +
					": keyCode not defined [keyValue[" + keyValue + "],keyCode=" + keyCode + "]");
		}
		LogUtil.serverRemoteLog(intLogTitle, intLog.toString());
	}

	/**
	 * Needs a project code and a present type. If a target frame already exists, the tab focus is
	 * adjusted and the data-passing handler relays the event. If not, a site code in the message
	 * triggers an RPC that builds the start URL and then opens a tab or popup. Without a site
	 * code, the tab or popup opens straight from the message.
	 */
	protected void processPortletEventDataPassingMsgEventAdv(final JudPortletMsgEvent event) {
		String intLogTitle = "Received Advanced Event Data Passing Request ";
		StringBuffer intLog = null;
		if (event.getUid() != null && !event.getUid().isEmpty()) {
			String uid = event.getUid();
			final String jMsg = event.getMsg();
			// The event object is later changed with setMsg inside the callback, so any later
			// reader of this same event sees the rewritten message.
			final JudPortletMsgEvent finalEevent = event; // declare a final var, for use in anonymous class
			String projCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey());
			intLogTitle += "[" + projCd + "]";
			LogUtil.portalLogTrace("JudPortletMsgHandler.processPortletEventDataPassingMsgEventAdv(): " +
					"[uid=" + uid + ", projCd=" + projCd + "]");
			if (projCd != null && !projCd.isEmpty()) {
				PresentType presentType = PresentType.matchValueOf(JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PRESENT_TYPE.getEventMsgKey()));
				String fCode = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.FID.getEventMsgKey());
				String winName = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.WIN_NAME.getEventMsgKey());
				String siteCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.SITE_CD.getEventMsgKey());
				IFrameVO iVO = JudIFrameUtil.findIFrameVO(uid);
				String pageCd = iVO.getPortalPageCd();
				LogUtil.portalLogTrace("JudPortletMsgHandler.processPortletEventDataPassingMsgEventAdv(): " +
						"[uid=" + uid + ", pageCd=" + pageCd + ", projCd=" + projCd + ", presentType=" +
						presentType + ", fid=" + fCode + ", winName=" + winName + "]");
				// A null present type means neither an existing target nor a way to open one can
				// be chosen.
				if (presentType != null) {
					IFrameVO targetVO = JudIFrameUtil.findIFrameVO(presentType, pageCd, projCd, fCode, winName);
					if (targetVO == null) {
						if (siteCd != null) {
							// Recorded as passed before the RPC answers. The GWT callback runs
							// after this method has returned, so the remote log at the end never
							// reflects the RPC result.
							intLog = LogUtil.appendLog(intLog, "Validation Passed: Portal will process the request > Open Portal Site Project");
							intLog = LogUtil.appendLog(intLog, "[presentType=" + presentType + ", projCd=" + projCd + ", siteCd=" +
									siteCd + ", winName=" + winName + "]");
							JudPortalUtil.getPortalService().getPortalSiteProject(siteCd, projCd, new AsyncCallback<PortalSiteProjectVO>() {
								@Override
								public void onFailure(Throwable caught) {
									LogUtil.portalLogError("JudPortalUtil.processPortletEventDataPassingMsgEventAdv()" +
											"getPortalSiteProject(): Call RPC got failure: " + caught.getMessage());
								}

								@Override
								public void onSuccess(PortalSiteProjectVO result) {
									// Read again from the captured original message only to fill
									// the error log in the else branch.
									String pCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey());
									String sCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.SITE_CD.getEventMsgKey());
									// All three values must be present; otherwise only an error is
									// logged and nothing opens.
									if (result != null && result.getContxtUrl() != null && result.getMainPage() != null) {
										// Plain concatenation with no separator added, so a
										// context url of "/app/" and a main page of "main.jsp"
										// give "/app/main.jsp".
										String finalUrl = result.getContxtUrl() + result.getMainPage();
										// The URL key is set from the site project, and the open
										// type is then forced to the URL type, so the popup
										// handler opens that address.
										String overriedJMsg = JsonUtil.addJsonStringValMap(
												jMsg,
												JudPortletEvent.EventMsgKey.URL.getEventMsgKey(),
												finalUrl);
										overriedJMsg = JsonUtil.addJsonStringValMap(
												overriedJMsg,
												JudPortletEvent.EventMsgKey.WINDOW_OPEN_TYPE.getEventMsgKey(),
												JudPortalOpenWindowEvent.WinOpenType.URL.getTypeName());
										// The open-tab and open-window handlers read
										// event.getMsg(), so storing the rewritten message is what
										// makes them use the new URL.
										finalEevent.setMsg(overriedJMsg);
										LogUtil.portalLogTrace("JudPortletMsgHandler.processPortletEventDataPassingMsgEventAdv()" +
												"getPortalSiteProject() overriedJMsg:" + overriedJMsg);

										// Parsed from the original message, which holds the same
										// PRESENT_TYPE value as the outer presentType.
										PresentType pType = PresentType.matchValueOf(JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PRESENT_TYPE.getEventMsgKey()));
										LogUtil.portalLogTrace("JudPortletMsgHandler.processPortletEventDataPassingMsgEventAdv()" +
												"getPortalSiteProject() pType:" + pType);
										if (PresentType.TAB == pType ) {
											// The open-tab handler still requires the project code
											// to be registered and sends its own remote log.
											processPortalOpenTabEvent(finalEevent);
											LogUtil.portalLogAll("JudPortletMsgHandler.processPortletEventDataPassingMsgEventAdv()" +
												"getPortalSiteProject(): Called processPortalOpenTabEvent()");
										} else if (PresentType.POPUP == pType) {
											processPortalOpenWindowEvent(finalEevent);
											LogUtil.portalLogAll("JudPortletMsgHandler.processPortletEventDataPassingMsgEventAdv()" +
													"getPortalSiteProject(): Called processPortalOpenWindowEvent()");
										} else {
											LogUtil.portalLogAll("JudPortletMsgHandler.processPortletEventDataPassingMsgEventAdv()" +
													"getPortalSiteProject(): Target application presentType undefined: [pType=" + pType + "]");
										}
									} else {
										LogUtil.portalLogError("JudPortalUtil.processPortletEventDataPassingMsgEventAdv()" +
												"getPortalSiteProject(): Call RPC onSuccess() but return NULL, with siteCd[" + sCd +
												"],projCd[" + pCd + "].");
									}
								}
							});
						} else {
							// Without a site code the message is used exactly as received, so any
							// URL must already be in it.
							if (PresentType.TAB == presentType) {
								processPortalOpenTabEvent(event);
								LogUtil.portalLogAll("JudPortletMsgHandler.processPortletEventDataPassingMsgEventAdv(): " +
									"Called processPortalOpenTabEvent()");
								intLog = LogUtil.appendLog(intLog, "Validation Passed: Portal will process the request > Open Portal Tab");
								intLog = LogUtil.appendLog(intLog, "[presentType=" + presentType + ", projCd=" + projCd + ", fid=" +
										fCode + ", winName=" + winName + "]");
							} else if (PresentType.POPUP == presentType) {
								processPortalOpenWindowEvent(event);
								LogUtil.portalLogAll("JudPortletMsgHandler.processPortletEventDataPassingMsgEventAdv(): " +
										"Called processPortalOpenWindowEvent()");
								intLog = LogUtil.appendLog(intLog, "Validation Passed: Portal will process the request > Open PopUp Window");
								intLog = LogUtil.appendLog(intLog, "[presentType=" + presentType + ", projCd=" + projCd + ", fid=" +
										fCode + ", winName=" + winName + "]");
							} else {
								LogUtil.portalLogAll("JudPortletMsgHandler.processPortletEventDataPassingMsgEventAdv(): " +
									"Target application presentType undefined: [presentType=" + presentType + "]");
								intLog = LogUtil.appendLog(intLog, "Request Ignored: Target application presentType undefined:");
								intLog = LogUtil.appendLog(intLog, "[presentType=" + presentType + ", projCd=" + projCd + ", fid=" +
										fCode + ", winName=" + winName + "]");
							}
						}
					} else {
						String tabOpt = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.TAB_OPT.getEventMsgKey());
						// a missing tab option is handled like the default
						switch (tabOpt == null ? "" : tabOpt) {
							case "1":
							case "2":
								// Focuses the tab for the sender's page and the message's project
								// code. "1", "2" and the default case behave the same.
								JudPortalUtil.focusTab(pageCd, projCd);
								break;
							case "3":
							case "4":
								// keep the current tab focus
								break;
							default:
								// Switch to the target tab
								JudPortalUtil.focusTab(pageCd, projCd);
								break;
						}
						// The original event is passed on. The data-passing handler looks up the
						// target again and sends its own remote log besides the one below.
						processPortletEventDataPassingMsgEvent(event);
						LogUtil.portalLogAll("JudPortletMsgHandler.processPortletEventDataPassingMsgEventAdv(): " +
								"Called processPortletEventDataPassingMsgEvent()");
						intLog = LogUtil.appendLog(intLog, "Validation Passed: Portal will process the request > Passing Event Code");
						intLog = LogUtil.appendLog(intLog, "[presentType=" + presentType + ", projCd=" + projCd + ", fid=" + fCode
								+ ", winName=" + winName + "]");
					}
				} else {
					intLog = LogUtil.appendLog(intLog, "Request Ignored: Target application presentType=null");
				}
			} else {
				intLog = LogUtil.appendLog(intLog, "Request Ignored: ProjCd not defined [projCd=" + projCd + "]");
			}
		} else {
			LogUtil.portalLogAll("JudPortletMsgHandler.processPortletEventDataPassingMsgEventAdv(): uid=" + event.getUid());
			intLog = LogUtil.appendLog(intLog, "Request Ignored: uid=" + event.getUid());
		}
		LogUtil.serverRemoteLog(intLogTitle, intLog.toString());
	}

	/**
	 * Any non-empty project code resets the portal session timer; the code is not checked against
	 * registered projects. intLog starts as an empty buffer, so a successful request sends the
	 * title with an empty body.
	 */
	protected void processPortalKeepAliveEvent(final JudPortletMsgEvent event) {
		String intLogTitle = "Received processPortalKeepAliveEvent Request ";
		StringBuffer intLog = new StringBuffer();
		if (event.getUid() != null && !event.getUid().isEmpty()) {
			String uid = event.getUid();
			String jMsg = event.getMsg();
			String projCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey());
			intLogTitle += "[" + projCd + "]";
			LogUtil.portalLogTrace("JudPortletMsgHandler.processPortalKeepAliveEvent(): " +
					"[uid=" + uid + ", projCd=" + projCd + "]");

			if (projCd != null && !projCd.isEmpty()) {
				// The pending timeout dialog is cancelled before a new timeout is scheduled, so
				// the reset starts a new countdown with no dialog showing.
				JudPortalUtil.cancelTimeoutDialog();
				JudPortalUtil.scheduleSessionTimeout();
			} else {
				intLog = LogUtil.appendLog(intLog, "Request Ignored: ProjCd not defined [projCd=" + projCd + "]");
			}
		} else {
			LogUtil.portalLogAll("JudPortletMsgHandler.processPortalKeepAliveEvent(): uid=" + event.getUid());
			intLog = LogUtil.appendLog(intLog, "Request Ignored: uid=" + event.getUid());
		}
		LogUtil.serverRemoteLog(intLogTitle, intLog.toString());
	}

	/**
	 * A reload request for the registered APP_GWT project "MSGBOX" becomes an inbox reload event
	 * for the logged-in user. Every other project gets a PORTLET_RELOAD_EVENT_NOTIFY message sent
	 * back to the sender.
	 */
	protected void processRequestPortletReloadEvent(final JudPortletMsgEvent event) {
		String intLogTitle = "Received processRequestPortletReloadEvent Request ";
		StringBuffer intLog = new StringBuffer();
		if (event.getUid() != null && !event.getUid().isEmpty()) {
			String uid = event.getUid();
			String jMsg = event.getMsg();
			String projCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey());
			intLogTitle += "[" + projCd + "]";
			LogUtil.portalLogTrace("JudPortletMsgHandler.processRequestPortletReloadEvent(): " +
					"[uid=" + uid + ", projCd=" + projCd + "]");
			if (projCd != null && !projCd.isEmpty()) {
				PortalProjectVO pVO = JudPortalUtil.getPortalProjectVO(projCd);
				// All three conditions must hold. A project code of "MSGBOX" that is unregistered
				// or not APP_GWT falls to the echo branch.
				if (pVO != null && AppType.matchValueOf(pVO.getAppType()) == AppType.APP_GWT && "MSGBOX".equals(projCd)) {
					JudPortalEvent.Issuer issuer = JudPortalEvent.Issuer.getIssuer(this);
					PortalUserVO pUsrVO = JudPortalUtil.getPortalUserVO();
					if (pUsrVO != null) {
						// The event names app type APP_GWT, page "HOME" and project "MSGBOX", with
						// the user's login name, a null argument and 0. Its action is then set to
						// RELOAD_MSG.
						JudPortalInboxMessageEvent portalEvent = new JudPortalInboxMessageEvent(issuer, uid,
								AppType.APP_GWT, "HOME", "MSGBOX", pUsrVO.getLoginName(), null, 0);
						portalEvent.setInboxAction(JudPortalInboxMessageEvent.InboxAction.RELOAD_MSG);
						GWTEventUtil.firePortalEvent(portalEvent);
					} else {
						LogUtil.portalLogDebug("JudPortletMsgHandler.processRequestPortletReloadEvent(): " +
								"Unable to obtain user");
					}
				} else {
					Map<String, String> keyValueMap = new HashMap<String, String>();
					keyValueMap.put(JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey(),
							JudPortletEvent.Event.PORTLET_RELOAD_EVENT_NOTIFY.getEventKey());
					keyValueMap.put(JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey(),
							projCd);
					String convertedEventMsg = JsonUtil.toJsonMsgFromMap(keyValueMap);
					// Sent back to the requesting frame itself, with the event key doubling as the
					// EVENT_CODE value inside the message.
					JudPortalUtil.fireToUid(uid, JudPortletEvent.Event.PORTLET_RELOAD_EVENT_NOTIFY.getEventKey(), convertedEventMsg);
				}
				// Written whichever branch ran, including when no user could be obtained.
				intLog = LogUtil.appendLog(intLog, "Request completed: uid=" + event.getUid());
			} else {
				intLog = LogUtil.appendLog(intLog, "Request Ignored: ProjCd not defined [projCd=" + projCd + "]");
			}
		} else {
			LogUtil.portalLogAll("JudPortletMsgHandler.processRequestPortletReloadEvent(): uid=" + event.getUid());
			intLog = LogUtil.appendLog(intLog, "Request Ignored: uid=" + event.getUid());
		}
		LogUtil.serverRemoteLog(intLogTitle, intLog.toString());
	}

	/**
	 * Answers the sender with a different event, PORTLET_INFO_PORTAL_SCREEN_SIZE, that carries
	 * PortalPrefUtil.getResolution() and echoes the project code. A null or empty project code
	 * means no reply is sent.
	 */
	protected void processRequestPortalScreenSizeEvent(final JudPortletMsgEvent event) {
		String intLogTitle = "Received processRequestPortalScreenSizeEvent Request ";
		StringBuffer intLog = new StringBuffer();
		if (event.getUid() != null && !event.getUid().isEmpty()) {
			String uid = event.getUid();
			String jMsg = event.getMsg();
			String projCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey());
			intLogTitle += "[" + projCd + "]";
			LogUtil.portalLogTrace("JudPortletMsgHandler.processRequestPortalScreenSizeEvent(): " +
					"[uid=" + uid + ", projCd=" + projCd + "]");
			if (projCd != null && !projCd.isEmpty()) {
				Map<String, String> keyValueMap = new HashMap<String, String>();
				keyValueMap.put(JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey(),
						JudPortletEvent.Event.PORTLET_INFO_PORTAL_SCREEN_SIZE.getEventKey());
				keyValueMap.put(JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey(),
						projCd);
				keyValueMap.put(JudPortletEvent.EventMsgKey.PORTLET_RPSS_SCREEN_SIZE.getEventMsgKey(),
						PortalPrefUtil.getResolution());
				String convertedEventMsg = JsonUtil.toJsonMsgFromMap(keyValueMap);
				JudPortalUtil.fireToUid(uid, JudPortletEvent.Event.PORTLET_INFO_PORTAL_SCREEN_SIZE.getEventKey(), convertedEventMsg);

			} else {
				intLog = LogUtil.appendLog(intLog, "Request Ignored: ProjCd not defined [projCd=" + projCd + "]");
			}
		} else {
			LogUtil.portalLogAll("JudPortletMsgHandler.processRequestPortalScreenSizeEvent(): uid=" + event.getUid());
			intLog = LogUtil.appendLog(intLog, "Request Ignored: uid=" + event.getUid());
		}
		LogUtil.serverRemoteLog(intLogTitle, intLog.toString());
	}

	/**
	 * Sends PORTLET_RELOAD_EVENT_NOTIFY back to the sender with the event code and project code.
	 * It has no "MSGBOX" inbox case, so every project is answered the same way.
	 */
	protected void processRequestReloadEvent(final JudPortletMsgEvent event) {
		String intLogTitle = "Received processRequestReloadEvent Request ";
		StringBuffer intLog = new StringBuffer();
		if (event.getUid() != null && !event.getUid().isEmpty()) {
			String uid = event.getUid();
			String jMsg = event.getMsg();
			String projCd = JsonUtil.getStringFromJson(jMsg, JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey());
			intLogTitle += "[" + projCd + "]";
			LogUtil.portalLogTrace("JudPortletMsgHandler.processRequestReloadEvent(): " +
					"[uid=" + uid + ", projCd=" + projCd + "]");
			// Only the presence of a project code is checked; the code is not looked up among
			// registered projects.
			if (projCd != null && !projCd.isEmpty()) {
				Map<String, String> keyValueMap = new HashMap<String, String>();
				keyValueMap.put(JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey(),
						JudPortletEvent.Event.PORTLET_RELOAD_EVENT_NOTIFY.getEventKey());
				keyValueMap.put(JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey(),
						projCd);
				String convertedEventMsg = JsonUtil.toJsonMsgFromMap(keyValueMap);
				JudPortalUtil.fireToUid(uid, JudPortletEvent.Event.PORTLET_RELOAD_EVENT_NOTIFY.getEventKey(), convertedEventMsg);

			} else {
				intLog = LogUtil.appendLog(intLog, "Request Ignored: ProjCd not defined [projCd=" + projCd + "]");
			}
		} else {
			LogUtil.portalLogAll("JudPortletMsgHandler.processRequestReloadEvent(): uid=" + event.getUid());
			intLog = LogUtil.appendLog(intLog, "Request Ignored: uid=" + event.getUid());
		}
		LogUtil.serverRemoteLog(intLogTitle, intLog.toString());
	}


}
