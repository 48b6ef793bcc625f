/*
 * Client-side helper for the portal's GWT code that handles message work: text formatting, a
 * business-message lookup table, a secure message channel with embedded portlet frames, inbox
 * paging and actions, and user notifications. The secure channel runs both ways. Outgoing frame
 * events are rewritten into PSM-keyed JSON, encrypted by a server RPC and handed to a frame
 * through JsUtil.fire. Incoming encrypted text is decrypted by another RPC, checked against the
 * registered frame and its project code, and re-fired as a JudPortletMsgEvent. Inbox and
 * notification calls are asynchronous RPCs whose callbacks update the inbox panel, the
 * notification map and the mail icon count, all held in static state that cleanOutAllData partly
 * resets.
 */
package hk.dalmevo.portal.view.client.util;

import com.google.gwt.i18n.client.DateTimeFormat;
import com.google.gwt.i18n.client.NumberFormat;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.smartgwt.client.util.StringUtil;

import hk.dalmevo.portal.view.client.vo.BusinessMessageVO;
import hk.dalmevo.portal.view.client.vo.IFrameVO;
import hk.dalmevo.portal.view.client.vo.JudSecurePortletMsgEventVO;
import hk.dalmevo.portal.view.client.vo.PortalInboxContentVO;
import hk.dalmevo.portal.view.client.vo.PortalNotifcationContentVO;
import hk.dalmevo.portal.view.client.widget.inbox.JudInboxMessagePan;
import hk.dalmevo.portal.view.client.widget.portlet.event.JudPortletMsgEvent;
import hk.dalmevo.portal.view.shared.event.JudPortletEvent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * All members are static, so every caller in the client shares the two message maps and the inbox
 * detail field. In GWT browser code, callbacks run one at a time on the single script thread, so
 * map updates from different RPC replies never interleave.
 */
public class MessageUtil {

	/*
	 * ******************************* Inbox Message Use ************************************
	 */
	public static final int INBOX_ACCESS_STATE_INIT = 1;
	public static final int INBOX_ACCESS_STATE_READ = 3;
	
	public static final int INBOX_PRIORITY_HIGH = 1;

	/**
	 * Twelve-hour clock with an AM/PM marker: hour 14, minute 5 prints as 02:05 PM after the day,
	 * month and four-digit year.
	 */
	private static final String DD_MM_YYYY_HH_MM_AAA = "dd/MM/yyyy hh:mm aaa";

	/** Number d.0 decimal Format */
	private static final String NUMBER_DECIMAL_FORMAT = "#.0";

	/*
	 * FMK Key, Message
	 */
	public static String FMK_MSG_KEY_PRINT_ALIAS_NOT_FOUND = "PRAL001";

	/*
	 * Bussiness Message VO Map
	 */
	private static Map<String, BusinessMessageVO> bussinessMessageVOMap;
	/*
	 * User Notifcation Message Map
	 */
	private static Map<String, PortalNotifcationContentVO> notifcationMessageVOMap;

	/**
	 * Get Message Datetime Format
	 * 
	 * @param date
	 *            Date Object
	 * @return Formated DateTime String
	 */
	public static String getMsgDatetimeFormat(Date date) {
		// The pattern is resolved on every call through DateTimeFormat.getFormat rather than held
		// in a field.
		DateTimeFormat dateF = DateTimeFormat.getFormat(DD_MM_YYYY_HH_MM_AAA);
		return dateF.format(date);
	}

	/**
	 * Get Message Number Decimal Format
	 * 
	 * @param numberToFormat
	 *            Number To Be Format
	 * @return Format d.0 String of the given Object
	 */
	public static String getMsgNumberDecimalFormat(double numberToFormat) {
		// The #.0 pattern keeps exactly one fraction digit and rounds the rest, so 4.8828 becomes
		// 4.9 and 12 becomes 12.0. The inbox size display in doFindValidInboxMsgByUser relies on
		// this.
		NumberFormat df = NumberFormat.getFormat(NUMBER_DECIMAL_FORMAT);
		return df.format(numberToFormat);
	}

	/**
	 * Get formatted Message with values
	 * 
	 * @param srcMessage
	 *            Source Message String
	 * @param values
	 *            String Array presently {0}, {1}...
	 * @return Formatted Message String
	 */
	public static String getFormatedMessage(String srcMessage, String[] values) {
		// Starts from the source text so that a failure partway through still returns something
		// usable: the text with the placeholders replaced so far.
		String returnMessage = srcMessage;
		// Both arguments must be non-null for any substitution. Otherwise the message is returned
		// untouched and only a debug line is written.
		if (srcMessage != null && values != null) {
			try {
				// Index i is matched only as the exact token {i}, so {1} never touches {10}.
				// Placeholders with no matching value, such as {2} when two values are given, stay
				// in the text literally.
				for (int i = 0; i < values.length; i++) {
					// Each value fills the placeholders of its own index, as plain text: "{1} of {0}"
					// with ["a","b"] gives "b of a".
					returnMessage = returnMessage.replace("{" + i + "}", values[i]);
				}
			} catch (Exception e) {
				// A null entry in values makes String.replace throw NullPointerException. It lands
				// here, the loop stops at that index, and earlier substitutions are kept.
				LogUtil.portalLogError("MessageUtil.getFormatedMessage(): Unable to format message due to: " + e.getMessage());
			}
		} else {
			LogUtil.portalLogDebug("MessageUtil.getFormatedMessage(): Ignored due to neither message/values is NULL");
		}

		// Logged at trace on every path, including the null and failure cases, so source and
		// result can be compared.
		LogUtil.portalLogTrace("MessageUtil.getFormatedMessage(): [srcMessage=" + srcMessage + ", returnMessage=" + returnMessage + "]");
		return returnMessage;
	}

	/*
	 * Log out BussinessMessage Map
	 */
	public static void logBussinessMessageVOMap() {
		// only dump at trace log level
		if (LogUtil.getPortalLogLevel() < LogUtil.LOG_LEVEL_TRACE) {
			// Returning early avoids building the dump string at all when trace output would be
			// discarded.
			return;
		}
		StringBuffer logBuffer = new StringBuffer();
		// A null map (never set, or dropped by cleanOutAllData) and an empty one produce the same
		// single-line message.
		if (bussinessMessageVOMap != null && bussinessMessageVOMap.size() > 0) {
			logBuffer.append("\n==========Dump BussinessMessageVOMap size [" + bussinessMessageVOMap.size() + "]=======\n");
			for (String eachKey : bussinessMessageVOMap.keySet()) {
				BusinessMessageVO vo = bussinessMessageVOMap.get(eachKey);
				if (vo != null) {
					// Entries holding a null value are listed by key rather than skipped, so the
					// number of listed lines matches the size printed in the header.
					logBuffer.append("(" + eachKey + ")" + vo + "\n");
				} else {
					logBuffer.append("(" + eachKey + ") is NULL\n");
				}
			}
			logBuffer.append("=====================================================");
		} else {
			logBuffer.append("BussinessMessageVOMap is NULL or Empty");
		}
		LogUtil.portalLogTrace(logBuffer.toString());
	}

	/**
	 * Returns the shared map itself, so changes a caller makes to it are seen by
	 * getBusinessMessageVOByMessageCode.
	 */
	public static Map<String, BusinessMessageVO> getBussinessMessageVOMap() {
		return bussinessMessageVOMap;
	}

	/**
	 * The given map is stored by reference and becomes the table that every lookup reads. Passing
	 * null leaves lookups without a table.
	 */
	public static void setBussinessMessageVOMap(Map<String, BusinessMessageVO> bussinessMessageVOMap) {
		MessageUtil.bussinessMessageVOMap = bussinessMessageVOMap;
	}

	/**
	 * Find BusinessMessageVO by given messageCode
	 * 
	 * @param messageCode
	 * @return
	 */
	public static BusinessMessageVO getBusinessMessageVOByMessageCode(String messageCode) {
		// Requires the table to have been set through setBussinessMessageVOMap. While the field is
		// null, including after cleanOutAllData, this get throws NullPointerException. An unknown
		// code returns null.
		BusinessMessageVO vo = bussinessMessageVOMap.get(messageCode);
		LogUtil.portalLogTrace("MessageUtil.getBusinessMessageVOByMessageCode(): BusinessMessageVO: [messageCode=" + messageCode + ", vo=" + vo + "]");
		return vo;
	}

	/**
	 * Send secure message
	 * 
	 * @param uidStr
	 *            IFrame UID in portal
	 * @param eventNameStr
	 *            Event Name
	 * @param toBeEncryptedMsg
	 *            toBeEncrypted Msg
	 */
	public static void sentSecureMessage(String uidStr, String eventNameStr, String toBeEncryptedMsg) {
		// Outbound half of the secure channel: the frame event is converted to PSM form, the
		// server encrypts it for this uid, and the ciphertext is delivered to the frame. Only
		// exceptions raised before the RPC is sent are caught here; RPC errors arrive in onFailure
		// instead.
		try {
			// Final copies let the anonymous callback read the uid and event name when the reply
			// arrives, after this method has returned.
			final String uid = uidStr;
			final String eventName = eventNameStr;
			LogUtil.portalLogTrace("MessageUtil.sentSecureMessage(): [toBeEncryptedMsg=" + toBeEncryptedMsg + "]");
			// convert message to JudSecure Msg.
			String convertedMsg = convertEventMsgToJudSecureMsg(toBeEncryptedMsg);
			// A null conversion stops here with a trace line and no RPC. This covers null input,
			// an unknown event code, or an event the switch does not handle.
			if (convertedMsg != null) {
				LogUtil.portalLogTrace("MessageUtil.sentSecureMessage(): [convertedMsg=" + convertedMsg + "]");
				// The uid travels with the plain JSON to the server. The callback then addresses
				// the frame with the captured uid and event name.
				JudPortalUtil.getPortalService().encryptedMessage(convertedMsg, uid, new AsyncCallback<String>() {
					public void onFailure(Throwable caught) {
						LogUtil.portalLogError("MessageUtil.processSecureMessage(): Call RPC got failure: " + caught.getMessage());
					}

					@Override
					public void onSuccess(String result) {
						// Process Message
						if (result != null && !result.isEmpty()) {
							if (result != null) {
								// The frame receives a single key=value string, the
								// PORTLET_PSM_ENCRYPT_MSG key followed by the encrypted text, not
								// JSON. An empty or null reply fires nothing.
								String em = JudPortletEvent.EventMsgKey.PORTLET_PSM_ENCRYPT_MSG.getEventMsgKey() + "=" + result;
								LogUtil.portalLogTrace("MessageUtil.processSecureMessage(): fire uid[" + uid + "], eventName[" + eventName + "], em[" + em + "]");
								// Delivered through JsUtil to the frame identified by uid under
								// the caller's event name.
								JsUtil.fire(uid, eventName, em);
							}
						} else {
							LogUtil.portalLogTrace("MessageUtil.processSecureMessage(): JudPortletMsgEvent NULL");
						}
					}
				});
			} else {
				LogUtil.portalLogTrace("MessageUtil.processSecureMessage(): uid[" + uid + "], eventName[" + eventName + "], toBeEncryptedMsg[" + toBeEncryptedMsg + "] Ignored.");
			}
		} catch (Exception e) {
			LogUtil.portalLogError("PortalPrefUtil.updatePortalWorkStationPrefVOList(): Exception: " + e.getMessage());
		}
	}

	/**
	 * Convert Request EventMsg into JudSecureMsg Json
	 * 
	 * @param jSonMsg
	 * @return JudSecurePortletMsgEvent.Msg Json String
	 */
	protected static String convertEventMsgToJudSecureMsg(String jSonMsg) {
		// Stays null unless one of the handled event codes produces a message, so null is the only
		// failure signal the caller sees.
		String jmsg = null;
		// Convert JudPortletMsgEvent into JudSecurePortletMsgEventVO
		if (jSonMsg != null) {
			// getting EventCode
			String eventCode = JsonUtil.getStringFromJson(jSonMsg, JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey());
			// The EVENT_CODE value read from the incoming JSON picks the branch. A code that
			// matchValueOf does not recognise falls through to the warning at the end.
			JudPortletEvent.Event eCode = JudPortletEvent.Event.matchValueOf(eventCode);
			if (eCode != null) {
				String event = null;
				String convertedEventMsg = null;
				// Each handled case copies fields from the incoming plain keys into the PSM keys,
				// and every case writes the event key and the project code.
				switch (eCode) {
				// Portlet Event from Iframe
				case PORTLET_LOGOUT_EVENT_NOTIFY:
				// Logout and keep-alive notices share one branch and carry only the event key and
				// the project code.
				case PORTLET_KEEP_ALIVE_EVENT_NOTIFY:
					event = eCode.getEventKey();
					String projCd = JsonUtil.getStringFromJson(jSonMsg, JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey());
					Map<String, String> keyValueMap = new HashMap<String, String>();
					keyValueMap.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_EVENT.getEventMsgKey(), event);
					keyValueMap.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_PROJ_CD.getEventMsgKey(), projCd);
					convertedEventMsg = JsonUtil.toJsonMsgFromMap(keyValueMap);
					break;
				// Screen size is the one nested case. The size goes into its own small JSON
				// object, which is added to the outer message under PORTLET_PSM_EVENT_MSG, giving
				// two levels instead of a flat map.
				case PORTLET_INFO_PORTAL_SCREEN_SIZE:
					event = eCode.getEventKey();
					String projCdSS = JsonUtil.getStringFromJson(jSonMsg, JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey());
					// msg of screen size
					String msgScreenSize = JsonUtil.getStringFromJson(jSonMsg, JudPortletEvent.EventMsgKey.PORTLET_RPSS_SCREEN_SIZE.getEventMsgKey());
					Map<String, String> keyValueMapSS = new HashMap<String, String>();
					keyValueMapSS.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_EVENT.getEventMsgKey(), event);
					keyValueMapSS.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_PROJ_CD.getEventMsgKey(), projCdSS);
					// msgMap for screen
					Map<String, String> msgKeyValueMap = new HashMap<String, String>();
					msgKeyValueMap.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_SCREEN_SIZE.getEventMsgKey(), msgScreenSize);
					// msgKeyValues
					String msgKeyValues = JsonUtil.toJsonMsgFromMap(keyValueMapSS);
					convertedEventMsg = JsonUtil.addJsonMap(msgKeyValues, JudPortletEvent.EventMsgKey.PORTLET_PSM_EVENT_MSG.getEventMsgKey(), JsonUtil.toJsonMsgFromMap(msgKeyValueMap));
					break;
				// Print initialisation sends the print ID, type and printer name with no document.
				case PORTLET_PRINT_INIT_EVENT:
					event = eCode.getEventKey();
					String projCdPrint = JsonUtil.getStringFromJson(jSonMsg, JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey());
					String printID = JsonUtil.getStringFromJson(jSonMsg, JudPortletEvent.EventMsgKey.PRINT_ID.getEventMsgKey());
					String type = JsonUtil.getStringFromJson(jSonMsg, JudPortletEvent.EventMsgKey.PRINT_TYPE.getEventMsgKey());
					String printerName = JsonUtil.getStringFromJson(jSonMsg, JudPortletEvent.EventMsgKey.PRINT_PRINTER_NAME.getEventMsgKey());
					Map<String, String> keyValueMapPrint = new HashMap<String, String>();
					keyValueMapPrint.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_EVENT.getEventMsgKey(), event);
					keyValueMapPrint.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_PROJ_CD.getEventMsgKey(), projCdPrint);
					keyValueMapPrint.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_PRINT_ID.getEventMsgKey(), printID);
					keyValueMapPrint.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_PRINT_TYPE.getEventMsgKey(), type);
					keyValueMapPrint.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_PRINT_PRINTER_NAME.getEventMsgKey(), printerName);
					convertedEventMsg = JsonUtil.toJsonMsgFromMap(keyValueMapPrint);
					break;
				// A print request adds the PRINT_PAYLOAD value under PORTLET_PSM_PRINT_BASE64_DOC
				// and the PRINT_COUNT value under PORTLET_PSM_PRINT_COPIES. Both travel as strings
				// copied from the input.
				case PORTLET_PRINT_EVENT:
					event = eCode.getEventKey();
					String projCdPver = JsonUtil.getStringFromJson(jSonMsg, JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey());
					String printIDPver = JsonUtil.getStringFromJson(jSonMsg, JudPortletEvent.EventMsgKey.PRINT_ID.getEventMsgKey());
					String typePver = JsonUtil.getStringFromJson(jSonMsg, JudPortletEvent.EventMsgKey.PRINT_TYPE.getEventMsgKey());
					String printerNamePver = JsonUtil.getStringFromJson(jSonMsg, JudPortletEvent.EventMsgKey.PRINT_PRINTER_NAME.getEventMsgKey());
					String payload = JsonUtil.getStringFromJson(jSonMsg, JudPortletEvent.EventMsgKey.PRINT_PAYLOAD.getEventMsgKey());
					String printCount = JsonUtil.getStringFromJson(jSonMsg, JudPortletEvent.EventMsgKey.PRINT_COUNT.getEventMsgKey());
					Map<String, String> keyValueMapPver = new HashMap<String, String>();
					keyValueMapPver.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_EVENT.getEventMsgKey(), event);
					keyValueMapPver.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_PROJ_CD.getEventMsgKey(), projCdPver);
					keyValueMapPver.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_PRINT_ID.getEventMsgKey(), printIDPver);
					keyValueMapPver.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_PRINT_TYPE.getEventMsgKey(), typePver);
					keyValueMapPver.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_PRINT_PRINTER_NAME.getEventMsgKey(), printerNamePver);
					keyValueMapPver.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_PRINT_BASE64_DOC.getEventMsgKey(), payload);
					keyValueMapPver.put(JudPortletEvent.EventMsgKey.PORTLET_PSM_PRINT_COPIES.getEventMsgKey(), printCount);
					convertedEventMsg = JsonUtil.toJsonMsgFromMap(keyValueMapPver);
					break;
				// Codes that matchValueOf recognises but that have no branch here leave event null
				// and are reported below as unconvertible.
				default:
					break;
				}
				// event is set only inside a handled case. That separates a converted message from
				// a code that matched the enum but has no conversion.
				if (event != null) {
					jmsg = convertedEventMsg;
				} else {
					LogUtil.portalLogWarn("MessageUtil.convertEventMsgToJudSecureMsg():unable to convert eventCode[" + eventCode + "]");
				}
			} else {
				LogUtil.portalLogWarn("MessageUtil.convertEventMsgToJudSecureMsg(): eventCode[" + eventCode + "] not match");
			}
		} else {
			LogUtil.portalLogWarn("MessageUtil.convertEventMsgToJudSecureMsg(): Given NULL");
		}
		return jmsg;
	}

	/**
	 * Process Json encrpted Msg into JudPortletMsgEvent push onto portal
	 * 
	 * @param uidStr
	 *            Iframe UID
	 * @param encryptedMsg
	 *            Json encrypted Msg
	 */
	public static void processSecureMessage(String uidStr, String encryptedMsg) {
		// Inbound half of the secure channel: the encrypted text goes to the server with the frame
		// uid, and the decrypted JudSecurePortletMsgEventVO is converted and fired as a portal
		// event.
		try {
			// setSecureChannelIFrameVO runs before the RPC is issued, ahead of the reply being
			// checked with JudIFrameUtil.findIFrameVO in convertJudSecurePortletMsgEvent.
			final String uid = uidStr;
			// Stored IFrameVo
			JudIFrameUtil.setSecureChannelIFrameVO(uid);
			LogUtil.portalLogTrace("MessageUtil.processSecureMessage(): [encryptedMsg=" + encryptedMsg + "]");
			JudPortalUtil.getPortalService().processingSecureMessage(encryptedMsg, uid, new AsyncCallback<JudSecurePortletMsgEventVO>() {
				@Override
				public void onFailure(Throwable caught) {
					LogUtil.portalLogError("MessageUtil.processSecureMessage(): Call RPC got failure: " + caught.getMessage());
				}

				@Override
				public void onSuccess(JudSecurePortletMsgEventVO result) {
					// Process Message
					if (result != null) {
						// Conversion returns null when the frame is unknown, the project code
						// differs, or the secure event code is not handled. Those cases only log
						// and fire nothing.
						JudPortletMsgEvent jPortletMsgEvent = convertJudSecurePortletMsgEvent(result);
						if (jPortletMsgEvent != null) {
							LogUtil.portalLogTrace("MessageUtil.processSecureMessage(): JudPortletMsgEvent [" + jPortletMsgEvent.getEvent() + "]");
							// GWTEventUtil dispatches the rebuilt event to the portal side.
							GWTEventUtil.firePortletEvent(jPortletMsgEvent);
						} else {
							LogUtil.portalLogTrace("MessageUtil.processSecureMessage(): jPortletMsgEvent NULL");
						}
					} else {
						LogUtil.portalLogTrace("MessageUtil.processSecureMessage(): JudPortletMsgEvent NULL");
					}
				}
			});
		} catch (Exception e) {
			LogUtil.portalLogError("MessageUtil.processSecureMessage(): Exception: " + e.getMessage());
		}
	}

	/**
	 * Fetch non-Read nonShow Noti message by given userName
	 * 
	 * @param userName
	 */
	public static void FetchNotiMsgByUserName(String userName) {
		// The user name is turned into the acting-user XML that is sent to the prepare call.
		String actingUserXML = JudPortalUtil.getActingUserXML(userName);
		
		// The prepare RPC must reply true before notifications are read back, so
		// showNonReadUserNotifcation is chained in the success callback rather than called after
		// this statement.
		JudPortalUtil.getPortalService().preparePortalnotifcationMsgByUser(actingUserXML, new AsyncCallback<Boolean>() {
			@Override
			public void onFailure(Throwable caught) {
				LogUtil.portalLogError("MessageUtil.scheduleFetchNotiMsg(): caught: " + caught.getMessage());
			}

			@Override
			public void onSuccess(Boolean result) {
				// Only a true reply goes on to load and display notifications. False is logged and
				// the client state is left as it was.
				if (result) {
					LogUtil.portalLogDebug("MessageUtil.scheduleFetchNotiMsg(): sucessful updated");
					// sucessful updated
					// fetch non-read nonShow nofication message
					MessageUtil.showNonReadUserNotifcation();
				} else {
					LogUtil.portalLogDebug("MessageUtil.scheduleFetchNotiMsg(): failed updated");
					// failed updated
				}
			}
		});
	}

	/**
	 * Fetch non-Read Inbox message by given userName
	 * 
	 * @param userName
	 */
	public static void FetchInboxMsgByUserName(String userName) {
		// Unlike the notification fetch, success here only logs and the inbox panel is not
		// reloaded. A caller that wants fresh content must call reloadInboxMessage itself.
		String actingUserXML = JudPortalUtil.getActingUserXML(userName);
		
		JudPortalUtil.getPortalService().preparePortalInboxMsgByUser(actingUserXML, new AsyncCallback<Boolean>() {
			@Override
			public void onFailure(Throwable caught) {
				LogUtil.portalLogError("MessageUtil.FetchInboxMsgByUserName().preparePortalInboxMsgByUser(): caught: " + caught.getMessage());
			}

			@Override
			public void onSuccess(Boolean result) {
				if (result) {
					LogUtil.portalLogDebug("MessageUtil.FetchInboxMsgByUserName().preparePortalInboxMsgByUser(): sucessful updated");
				} else {
					LogUtil.portalLogDebug("MessageUtil.FetchInboxMsgByUserName().preparePortalInboxMsgByUser(): failed updated");
				}
			}
		});
	}

	/**
	 * Perform Read User Inbox Message
	 * 
	 * @param portalInboxContentIds
	 *            List of inbox content ids
	 */
	public static void readUserInboxMessage(List<Integer> portalInboxContentIds) {
		// The id list is kept for the callback so the same ids are marked read in the panel once
		// the server confirms. The list is shared, not copied, so changing it before the reply
		// changes what gets marked.
		final List<Integer> removeIds = portalInboxContentIds;
		// read inbox message
		JudPortalUtil.getPortalService().readPortalInboxMsgByUser(portalInboxContentIds, new AsyncCallback<Boolean>() {
			@Override
			public void onFailure(Throwable caught) {
				LogUtil.portalLogError("MessageUtil.readUserInboxMessage(): caught: " + caught.getMessage());
				// The panel is looked up at reply time and may be null. Buttons are re-enabled on
				// failure as well as success, so the action buttons come back whether or not the
				// server accepted the request.
				JudInboxMessagePan jInboxMsgPan = JudPortalUtil.getInBoxMessagePan();
				if (jInboxMsgPan != null) {
					// reopen
					jInboxMsgPan.enblePanActionBtns();
				}
			}

			@Override
			public void onSuccess(Boolean result) {
				LogUtil.portalLogDebug("MessageUtil.readUserInboxMessage(): " + result + ".");
				JudInboxMessagePan jInboxMsgPan = JudPortalUtil.getInBoxMessagePan();
				if (jInboxMsgPan != null) {
					// A false reply leaves the messages shown as unread, but the buttons are still
					// re-enabled.
					if (result) {
						// mark as read in presenting
						jInboxMsgPan.setReadInboxMessage(removeIds);
					}
					// reopen
					jInboxMsgPan.enblePanActionBtns();
				}
			}
		});
	}

	/**
	 * Perform Remove User Inbox Message
	 * 
	 * @param portalInboxContentIds
	 *            List of inbox content ids
	 */
	public static void removeUserInboxMessage(List<Integer> portalInboxContentIds) {
		// Same pattern as readUserInboxMessage: the ids are held for the callback, and the panel
		// view changes only on a true reply.
		final List<Integer> removeIds = portalInboxContentIds;
		// remove inbox message
		JudPortalUtil.getPortalService().removeUserInboxMsg(portalInboxContentIds, new AsyncCallback<Boolean>() {
			@Override
			public void onFailure(Throwable caught) {
				LogUtil.portalLogError("MessageUtil.removeUserInboxMessage(): caught: " + caught.getMessage());
				JudInboxMessagePan inboxPan = JudPortalUtil.getInBoxMessagePan();
				if (inboxPan != null) {
					// reopen
					inboxPan.enblePanActionBtns();
				}
			}

			@Override
			public void onSuccess(Boolean result) {
				LogUtil.portalLogDebug("MessageUtil.removeUserInboxMessage(): [" + result + "].");
				JudInboxMessagePan inboxPan = JudPortalUtil.getInBoxMessagePan();
				if (inboxPan != null) {
					// On false the rows stay in the view. The buttons are released either way.
					if (result) {
						// meant to do remove from presenting
						inboxPan.removeInboxMessageView(removeIds);
					}
					// reopen
					inboxPan.enblePanActionBtns();
				}
			}
		});
	}

	/**
	 * reload user Inbox message
	 * 
	 * @param pageNumber
	 * 
	 *            a. findValidInboxMsgCountByUser b. findValidInboxMsgByUser c.
	 *            Reset Paging Status d. Reload Message
	 */
	public static void reloadInboxMessage(final int pageNumber) {
		// Two chained RPCs: the count reply sets the paging total, then doFindValidInboxMsgByUser
		// fetches one page. Every path that finds the panel ends by re-enabling its buttons,
		// either here or in the second call.
		final int pageNo = pageNumber;
		// The count RPC must succeed first. A failure re-enables the buttons and fetches nothing.
		JudPortalUtil.getPortalService().findValidInboxMsgCountByUser(new AsyncCallback<Integer>() {
			@Override
			public void onFailure(Throwable caught) {
				LogUtil.portalLogError("MessageUtil.reloadInboxMessage()findValidInboxMsgCountByUser(): caught: " + caught.getMessage());
				JudInboxMessagePan inboxPan = JudPortalUtil.getInBoxMessagePan();
				if (inboxPan != null) {
					// enable btns
					inboxPan.enblePanActionBtns();
				}
			}

			@Override
			public void onSuccess(Integer result) {
				LogUtil.portalLogDebug("MessageUtil.reloadInboxMessage().findValidInboxMsgCountByUser(): sucessful. return size:" + (result == null ? "NULL" : result));
				JudInboxMessagePan inboxPan = JudPortalUtil.getInBoxMessagePan();
				if (inboxPan != null) {
					// step2. detect it is NULL / Not 0
					if (result != null) {
						// Zero or a negative number keeps the panel's current page, so
						// reloadInboxMessage(0) refreshes in place; a positive number jumps to
						// that page first. Example: with a count of 23, pageNumber 0 and the panel
						// on page 2, the total becomes 23 and page 2 is fetched with 10 rows.
						if (pageNo > 0) {
							// set current paging page number
							inboxPan.setPagingCurrentPage(pageNo);
						}
						// Set Total Number to fresh
						inboxPan.setPagingTotalSize(result);
						// step. reload message
						int pageNumber = inboxPan.getPagingCurrentPage();
						// The page size is fixed at 10 here rather than taken from the panel.
						int pageSize = 10;
						LogUtil.portalLogDebug("pageNumber[" + pageNumber + "],pageSize[" + pageSize + "]");
						// The buttons stay disabled until this second RPC replies, and its
						// callbacks re-enable them.
						doFindValidInboxMsgByUser(pageNumber, pageSize);
					} else {
						// nothing client side can do.
						// enable btns
						inboxPan.enblePanActionBtns();
					}
				}
			}
		});
		// RPC will be executed...
	}

	/**
	 * Perform find Valid Inbox Msg By User
	 * 
	 * @param pageNumber
	 * @param pageSize
	 */
	protected static void doFindValidInboxMsgByUser(int pageNumber, int pageSize) {
		// Fetches one page of inbox rows, formats each row's size, then hands the list to the
		// panel and rebuilds its paging index.
		JudPortalUtil.getPortalService().findValidInboxMsgByUser(pageNumber, pageSize, new AsyncCallback<List<PortalInboxContentVO>>() {
			@Override
			public void onFailure(Throwable caught) {
				LogUtil.portalLogError("MessageUtil.reloadInboxMessage().findValidInboxMsgByUser(): caught: " + caught.getMessage());
				JudInboxMessagePan inboxPan = JudPortalUtil.getInBoxMessagePan();
				if (inboxPan != null) {
					// enable btns
					inboxPan.enblePanActionBtns();
				}
			}

			@Override
			public void onSuccess(List<PortalInboxContentVO> result) {
				LogUtil.portalLogDebug("MessageUtil.reloadInboxMessage().findValidInboxMsgByUser(): sucessful. return size:" + (result == null ? "NULL" : result.size()));
				JudInboxMessagePan inboxPan = JudPortalUtil.getInBoxMessagePan();
				// If no panel is found when the reply arrives, the page is dropped entirely and no
				// sizes are formatted.
				if (inboxPan != null) {
					// An empty or null page skips the reload, so the panel keeps showing its
					// previous rows and only the buttons are re-enabled.
					if (result != null && result.size() > 0) {
						try {
							StringBuffer sb = new StringBuffer();
							for (PortalInboxContentVO eachVO : result) {
								if (eachVO != null) {
									// Each row's size text is rebuilt from getMessageSizeInLong
									// before display, replacing any value already set through
									// setMessageSize.
									String displaySize = "0";
									try {
										// getMessageSizeInLong (kilobytes) is divided by 1024 with
										// its fraction kept: 5000 gives "4.9MB". Negative results
										// are clamped to 0, and any exception leaves "0", which
										// becomes "0MB".
										double sizeVal = eachVO.getMessageSizeInLong() / 1024d;
										// The "#.0" pattern always prints one decimal place.
										displaySize = getMsgNumberDecimalFormat(sizeVal < 0d ? 0d : sizeVal);
									} catch (Exception e) {
										// ignore the exception.
									}
									displaySize = displaySize + "MB";
									// The text written back is always the formatted number with MB
									// appended. It is stored on the same row object that is then
									// passed to the panel.
									eachVO.setMessageSize(displaySize);
									sb.append("getPortalInboxContentId:" + eachVO.getPortalInboxContentId() + ", getTitle[" + eachVO.getTitle() + "]\n");
								} else {
									sb.append("PortalNotifcationContent:NULL\n");
								}
							}
							// Reload to presentation view
							inboxPan.reloadInboxMessage(result);
							// Reload paging index
							inboxPan.reloadPagingIndex();
							LogUtil.portalLogTrace("MessageUtil.reloadInboxMessage().findValidInboxMsgByUser(): " + sb.toString());
						} catch (Exception e) {
							// Log Err
							LogUtil.portalLogError("MessageUtil.reloadInboxMessage().findValidInboxMsgByUser() Error due to:" + e.getMessage());
						}
					}
					// enable btns
					inboxPan.enblePanActionBtns();
				}
			}
		});
	}

	/** Inbox Message Detail VO */
	public static PortalInboxContentVO inboxMessageDetail;

	/**
	 * Shared holder for one inbox message's details. The field is public, so it can also be
	 * written without the setter, and cleanOutAllData does not clear it.
	 */
	public static PortalInboxContentVO getInboxMessageDetail() {
		return inboxMessageDetail;
	}

	public static void setInboxMessageDetail(PortalInboxContentVO inboxMessageDetail) {
		MessageUtil.inboxMessageDetail = inboxMessageDetail;
	}

	/************************************ Private Func *************************************/

	/**
	 * Convert JudSecurePortletMsgEventVO into JudPortletMsgEvent
	 * 
	 * @param eventVO
	 *            JudSecurePortletMsgEventVO
	 * @return JudPortletMsgEvent
	 */
	protected static JudPortletMsgEvent convertJudSecurePortletMsgEvent(JudSecurePortletMsgEventVO eventVO) {
		// Stays null on every rejection path, and processSecureMessage treats null as nothing to
		// fire.
		JudPortletMsgEvent jme = null;
		if (eventVO != null) {
			// The uid comes from the server's reply, not from the argument given to
			// processSecureMessage. It is what the frame lookup and the rebuilt event use.
			String uid = eventVO.getUid();
			String jsonStr = eventVO.getMsg();
			// re-confirm the uid / prjCd are set previously
			IFrameVO iVO = JudIFrameUtil.findIFrameVO(uid);
			// Next, the project code in the decrypted message must equal the frame's getPrjCd().
			// Appending an empty string turns a missing code into the text null, so equals does
			// not throw and an absent code only matches a frame whose code is literally null.
			if (iVO != null) {
				LogUtil.portalLogTrace("MessageUtil.convertJudSecurePortletMsgEvent(): uid[" + uid + "], jsonStr[" + jsonStr + "]");
				// unwrap the secure msg
				String eventCode = JsonUtil.getStringFromJson(jsonStr, JudPortletEvent.EventMsgKey.PORTLET_PSM_EVENT.getEventMsgKey());
				String projCd = JsonUtil.getStringFromJson(jsonStr, JudPortletEvent.EventMsgKey.PORTLET_PSM_PROJ_CD.getEventMsgKey());
				JsonUtil.getStringFromJson(jsonStr, JudPortletEvent.EventMsgKey.PORTLET_PSM_EVENT_MSG.getEventMsgKey());
				// confirm the prjCd match
				if (iVO.getPrjCd().equals(projCd + "")) {
					// re-form the event
					Map<String, String> keyMap = new HashMap<String, String>();
					keyMap.put(JudPortletEvent.EventMsgKey.PORTLET_EDP_MSG_SENDER_PROJ_CD.getEventMsgKey(), projCd);
					JsonUtil.toJsonMsgFromMap(keyMap);
					// create JudPortletMsgEvent
					JudPortletEvent.SecureEventCode sEcode = JudPortletEvent.SecureEventCode.matchValueOf(eventCode);
					// An unrecognised secure code stops here. A recognised one is rewritten into
					// the matching portal Event key with EVENT_CODE and PROJ_CD set.
					if (sEcode != null) {
						String event = null;
						String convertedEventMsg = null;
						Map<String, String> keyValueMap = null;
						switch (sEcode) {
						// The tab option is fixed to
						// JudPortalUtil.POPTAL_TAB_OPT_FOCUS_ALLOW_CLOSE, and nothing in the
						// incoming message can change it.
						case PORTAL_OPEN_TAB:
							event = JudPortletEvent.Event.PORTAL_OPEN_TAB.getEventKey();
							keyValueMap = new HashMap<String, String>();
							keyValueMap.put(JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey(), event);
							keyValueMap.put(JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey(), projCd);
							keyValueMap.put(JudPortletEvent.EventMsgKey.TAB_OPT.getEventMsgKey(), JudPortalUtil.POPTAL_TAB_OPT_FOCUS_ALLOW_CLOSE);
							convertedEventMsg = JsonUtil.toJsonMsgFromMap(keyValueMap);
							break;
						case PORTAL_KEEP_ALIVE_EVENT_NOTIFY:
							event = JudPortletEvent.Event.PORTAL_KEEP_ALIVE_EVENT_NOTIFY.getEventKey();
							keyValueMap = new HashMap<String, String>();
							keyValueMap.put(JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey(), event);
							keyValueMap.put(JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey(), projCd);
							convertedEventMsg = JsonUtil.toJsonMsgFromMap(keyValueMap);
							break;
						// The names differ in this case: secure code PORTAL_REQUEST_SCREEN_SIZE
						// becomes Event.PORTAL_REQUEST_PORTAL_SCREEN_SIZE.
						case PORTAL_REQUEST_SCREEN_SIZE:
							event = JudPortletEvent.Event.PORTAL_REQUEST_PORTAL_SCREEN_SIZE.getEventKey();
							keyValueMap = new HashMap<String, String>();
							keyValueMap.put(JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey(), event);
							keyValueMap.put(JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey(), projCd);
							convertedEventMsg = JsonUtil.toJsonMsgFromMap(keyValueMap);
							break;
						// Both print replies copy the print ID, error code and error message from
						// PSM keys back to the plain PRINT_ID, ERROR_CODE and ERROR_MESSAGE keys,
						// next to EVENT_CODE and PROJ_CD.
						case PORTAL_PRINT_RESPONSE:
							event = JudPortletEvent.Event.PORTAL_PRINT_RESPONSE.getEventKey();
							String printId = JsonUtil.getStringFromJson(jsonStr, JudPortletEvent.EventMsgKey.PORTLET_PSM_PRINT_ID.getEventMsgKey());
							String errorCd = JsonUtil.getStringFromJson(jsonStr, JudPortletEvent.EventMsgKey.PORTLET_PSM_ERROR_CODE.getEventMsgKey());
							String errorMsg = JsonUtil.getStringFromJson(jsonStr, JudPortletEvent.EventMsgKey.PORTLET_PSM_ERROR_MSG.getEventMsgKey());
							keyValueMap = new HashMap<String, String>();
							keyValueMap.put(JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey(), event);
							keyValueMap.put(JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey(), projCd);
							keyValueMap.put(JudPortletEvent.EventMsgKey.PRINT_ID.getEventMsgKey(), printId);
							keyValueMap.put(JudPortletEvent.EventMsgKey.ERROR_CODE.getEventMsgKey(), errorCd);
							keyValueMap.put(JudPortletEvent.EventMsgKey.ERROR_MESSAGE.getEventMsgKey(), errorMsg);
							convertedEventMsg = JsonUtil.toJsonMsgFromMap(keyValueMap);
							break;
						case PORTAL_PRINT_INIT_RESPONSE:
							event = JudPortletEvent.Event.PORTAL_PRINT_INIT_RESPONSE.getEventKey();
							String printIdInit = JsonUtil.getStringFromJson(jsonStr, JudPortletEvent.EventMsgKey.PORTLET_PSM_PRINT_ID.getEventMsgKey());
							String errorCdInit = JsonUtil.getStringFromJson(jsonStr, JudPortletEvent.EventMsgKey.PORTLET_PSM_ERROR_CODE.getEventMsgKey());
							String errorMsgInit = JsonUtil.getStringFromJson(jsonStr, JudPortletEvent.EventMsgKey.PORTLET_PSM_ERROR_MSG.getEventMsgKey());
							keyValueMap = new HashMap<String, String>();
							keyValueMap.put(JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey(), event);
							keyValueMap.put(JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey(), projCd);
							keyValueMap.put(JudPortletEvent.EventMsgKey.PRINT_ID.getEventMsgKey(), printIdInit);
							keyValueMap.put(JudPortletEvent.EventMsgKey.ERROR_CODE.getEventMsgKey(), errorCdInit);
							keyValueMap.put(JudPortletEvent.EventMsgKey.ERROR_MESSAGE.getEventMsgKey(), errorMsgInit);
							convertedEventMsg = JsonUtil.toJsonMsgFromMap(keyValueMap);
							break;
						default:
							break;
						}
						// The resolved event key, the reply's uid and the built JSON together form
						// the event that processSecureMessage fires.
						if (event != null) {
							jme = new JudPortletMsgEvent(event, uid, convertedEventMsg);
						} else {
							LogUtil.portalLogWarn("MessageUtil.convertJudSecurePortletMsgEvent():unable to convert sEcode[" + sEcode + "]");
						}
					} else {
						LogUtil.portalLogWarn("MessageUtil.convertJudSecurePortletMsgEvent(): eventCode[" + eventCode + "] secureEventCode not match");
					}
				} else {
					LogUtil.portalLogWarn("MessageUtil.convertJudSecurePortletMsgEvent(): uid[" + uid + "] iVO.prjCd[" + iVO.getPrjCd() + "] given.prjCd[" + projCd + "] not match");
				}
			} else {
				LogUtil.portalLogWarn("MessageUtil.convertJudSecurePortletMsgEvent(): uid[" + uid + "] iVO not match");
			}
		} else {
			LogUtil.portalLogWarn("MessageUtil.convertJudSecurePortletMsgEvent(): Given NULL");
		}
		return jme;
	}

	/************************************ Notifcation Message Use ************************************/

	/**
	 * Retrieve all Notification message and show to user via Portal
	 */
	public static void showNonReadUserNotifcation() {
		// retieve view users message behind.
		doReloadNonReadUserNotifcation();
		// check non-Read AND nonShow & showed
		doNonShowUserNotifcation();
	}

	/** Show not yet shown notification messages on the user screen */
	private static void doNonShowUserNotifcation() {
		// Runs alongside doReloadNonReadUserNotifcation from showNonReadUserNotifcation. The two
		// RPCs are independent, so their replies may arrive in either order, and this one never
		// touches the local map or the mail count.
		JudPortalUtil.getPortalService().findNonShowPortalnotifcationMsgByUser(new AsyncCallback<List<PortalNotifcationContentVO>>() {
			@Override
			public void onFailure(Throwable caught) {
				LogUtil.portalLogError("MessageUtil.findNonShowPortalnotifcationMsgByUser(): caught: " + caught.getMessage());
			}

			@Override
			public void onSuccess(List<PortalNotifcationContentVO> result) {
				LogUtil.portalLogDebug("MessageUtil.findNonShowPortalnotifcationMsgByUser(): sucessful. return size:" + (result == null ? "NULL" : result.size()));
				// Each returned row is popped up through JudPortalUtil.createNotiMsg with its id
				// and content. Null rows are only noted in the trace log.
				if (result != null && result.size() > 0) {
					try {
						StringBuffer sb = new StringBuffer();
						for (PortalNotifcationContentVO eachVO : result) {
							if (eachVO != null) {
								sb.append("PortalNotifcationContentId:" + eachVO.getPortalNotifcationContentId() + ", Content[" + eachVO.getContent() + "]\n");
								// show a message to user screen
								JudPortalUtil.createNotiMsg(eachVO.getPortalNotifcationContentId(), eachVO.getContent());
							} else {
								sb.append("PortalNotifcationContent:NULL\n");
							}
						}
						LogUtil.portalLogTrace("MessageUtil.findNonShowPortalnotifcationMsgByUser(): " + sb.toString());
					} catch (Exception e) {
						// Log Err
						LogUtil.portalLogError("MessageUtil.findNonShowPortalnotifcationMsgByUser() Error due to:" + e.getMessage());
					}
				}
			}
		});
	}

	/** Reload non-read notification messages into the local map */
	private static void doReloadNonReadUserNotifcation() {
		// Fills the local notification map from the server's unread list. Each row goes through
		// addUserNotifcation, keyed by its id turned into a string, which also refreshes the mail
		// icon count.
		JudPortalUtil.getPortalService().findNonReadPortalnotifcationMsgByUser(new AsyncCallback<List<PortalNotifcationContentVO>>() {
			@Override
			public void onFailure(Throwable caught) {
				LogUtil.portalLogError("MessageUtil.showNonReadUserNotifcation(): caught: " + caught.getMessage());
			}

			@Override
			public void onSuccess(List<PortalNotifcationContentVO> result) {
				LogUtil.portalLogDebug("MessageUtil.showNonReadUserNotifcation(): sucessful. return size:" + (result == null ? "NULL" : result.size()));
				// An empty or null reply adds nothing and also removes nothing. Rows already in
				// the map stay, so this path can only grow the count.
				if (result != null && result.size() > 0) {
					try {
						StringBuffer sb = new StringBuffer();
						for (PortalNotifcationContentVO eachVO : result) {
							if (eachVO != null) {
								sb.append("PortalNotifcationContentId:" + eachVO.getPortalNotifcationContentId() + ", Content[" + eachVO.getContent() + "]\n");
								// store the record into view user notification message.
								MessageUtil.addUserNotifcation(eachVO.getPortalNotifcationContentId() + "", eachVO);
							} else {
								sb.append("PortalNotifcationContent:NULL\n");
							}
						}
						LogUtil.portalLogTrace("MessageUtil.findNonReadPortalnotifcationMsgByUser(): " + sb.toString());
					} catch (Exception e) {
						// Log Err
						LogUtil.portalLogError("MessageUtil.showNonReadUserNotifcation() Error due to:" + e.getMessage());
					}
				}
			}
		});
	}

	/**
	 * Add User Notifcation VO Message
	 * 
	 * @param portalNotifcationContentId
	 *            PortalNotificationContentVO Id
	 * @param vo
	 *            PortalNotificationContentVO
	 */
	public static void addUserNotifcation(String portalNotifcationContentId, PortalNotifcationContentVO vo) {
		// The map is created on first use, so adding works both before any load and after
		// cleanOutAllData.
		if (notifcationMessageVOMap == null) {
			notifcationMessageVOMap = new HashMap<String, PortalNotifcationContentVO>();
		}
		// Keys are unique, so adding an id that is already present replaces its row and leaves the
		// count unchanged: ids 7, 9, then 7 again give a count of 2.
		notifcationMessageVOMap.put(portalNotifcationContentId, vo);
		// update set mail count
		JudPortalUtil.setMailIconCount(notifcationMessageVOMap.size());
	}

	/**
	 * Clean up All user notifcation message
	 */
	public static void readAllUserNotifcation() {
		// read noti message
		JudPortalUtil.getPortalService().readAllPortalnotifcationMsgByUser(new AsyncCallback<Boolean>() {
			@Override
			public void onFailure(Throwable caught) {
				LogUtil.portalLogError("MessageUtil.readAllUserNotifcation(): caught: " + caught.getMessage());
			}

			@Override
			public void onSuccess(Boolean result) {
				LogUtil.portalLogDebug("MessageUtil.readAllUserNotifcation(): [" + result + "].");
				// The local map is cleared and the icon set to 0 only after the server confirms;
				// on false or failure both stay as they were. If the map was never created, the
				// icon is not reset.
				if (result) {
					if (notifcationMessageVOMap != null) {
						notifcationMessageVOMap.clear();
						JudPortalUtil.setMailIconCount(0);
					}
				}
			}
		});
	}

	/**
	 * Clean Up User Notifcation message
	 * 
	 * @param portalNotifcationContentId
	 *            PortalNotificationContent map key
	 */
	public static void readUserNotifcation(Integer portalNotifcationContentId) {
		// toString runs before the RPC, so a null id throws here and no request is sent. The
		// string must match a key stored by addUserNotifcation for the local row to be removed.
		final String removeKey = portalNotifcationContentId.toString();
		// read noti message
		JudPortalUtil.getPortalService().readPortalnotifcationMsgByUser(portalNotifcationContentId, new AsyncCallback<Boolean>() {
			@Override
			public void onFailure(Throwable caught) {
				LogUtil.portalLogError("MessageUtil.readUserNotifcation(): caught: " + caught.getMessage());
			}

			@Override
			public void onSuccess(Boolean result) {
				LogUtil.portalLogDebug("MessageUtil.readUserNotifcation(): " + result + ".");
				if (result) {
					// Removing a key that is not in the map changes nothing, and the count is
					// reset to the same size.
					if (notifcationMessageVOMap != null) {
						// remove record
						notifcationMessageVOMap.remove(removeKey);
						// update set mail count
						JudPortalUtil.setMailIconCount(notifcationMessageVOMap.size());
					}
				}
			}
		});
	}

	/**
	 * Set User Notifcation has been showed message
	 * 
	 * @param portalNotifcationContentId
	 *            PortalNotificationContent map key
	 */
	public static void showedUserNotifcation(Integer portalNotifcationContentId) {
		// read noti message
		JudPortalUtil.getPortalService().showedPortalnotifcationMsgByUser(portalNotifcationContentId, new AsyncCallback<Boolean>() {
			@Override
			public void onFailure(Throwable caught) {
				LogUtil.portalLogError("MessageUtil.showedUserNotifcation(): caught: " + caught.getMessage());
			}

			@Override
			public void onSuccess(Boolean result) {
				// Only the server record changes. The local map and the mail count are left alone.
				LogUtil.portalLogDebug("MessageUtil.showedUserNotifcation(): " + result + ".");
				// no action require
			}
		});
	}

	/**
	 * Get User Notifcation Vo (Locally hold)
	 * 
	 * @return List<PortalNotifcationContentVO> or NULL
	 */
	public static List<PortalNotifcationContentVO> getUserNotifcationVO() {
		// Returns null rather than an empty list when the map is missing or empty, so callers must
		// check for null.
		List<PortalNotifcationContentVO> returnVOs = null;
		if (notifcationMessageVOMap != null) {
			if (notifcationMessageVOMap.size() > 0) {
				returnVOs = new ArrayList<PortalNotifcationContentVO>();
				for (PortalNotifcationContentVO eachVO : notifcationMessageVOMap.values()) {
					returnVOs.add(eachVO);
				}
				// The list is the map's values in reverse iteration order. HashMap iteration
				// follows neither insertion order nor id order, so this order follows the map's
				// internal layout.
				Collections.reverse(returnVOs);
			}
		}
		return returnVOs;
	}

	/**
	 * Clean Out All Data
	 */
	public static void cleanOutAllData() {
		// After this, getBusinessMessageVOByMessageCode throws until a new table is set, while
		// addUserNotifcation recreates its map on demand. inboxMessageDetail and the mail icon
		// count are not touched.
		bussinessMessageVOMap = null;
		notifcationMessageVOMap = null;
	}

	/**
	 * Obtains the HTML Safe String
	 * 
	 * @param inputStr
	 *            Input String
	 * @return HTML Safe String
	 */
	public static String getHTMLSafeStr(String inputStr) {
		// Null in gives null out. An exception from StringUtil.asHTML also yields null after an
		// error log, so callers get null in both cases.
		String returnStr = null;
		try {
			if (inputStr != null) {
				returnStr = StringUtil.asHTML(inputStr);
			}
		} catch (Exception e) {
			LogUtil.portalLogError("MessageUtil.getHTMLSafeStr() unable to get HTML Safe from Str[" + inputStr + "]: e: " + e.getMessage());
		}
		return returnStr;
	}

}
