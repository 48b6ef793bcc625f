/*
 * Routes a document payload to a printer for a named print alias. The alias is resolved to printer
 * queue types through a static mapping list and matched against the current user's workstation
 * printers. The printer is then picked automatically or offered in a selection dialog. Once a
 * queue is chosen, a workstation preference is created and saved if none exists. Then two JSON
 * event messages are built: an init event fired to the print-job portlet at once, and a print
 * event held in a static map under a random print id until doPrintByPrintId fires it or a timer
 * drops it. setPrintQueueMappingList must run before any alias lookup, which otherwise finds
 * nothing.
 */
package hk.dalmevo.portal.view.client.util;

import com.google.gwt.user.client.Timer;
import com.google.gwt.user.client.rpc.AsyncCallback;
import com.smartgwt.client.widgets.events.ClickEvent;
import com.smartgwt.client.widgets.events.ClickHandler;

import hk.dalmevo.portal.view.client.vo.BusinessMessageVO;
import hk.dalmevo.portal.view.client.vo.IFrameVO;
import hk.dalmevo.portal.view.client.vo.PortalPrintAliasMappingVO;
import hk.dalmevo.portal.view.client.vo.PortalUserVO;
import hk.dalmevo.portal.view.client.vo.PortalWorkStationPrefVO;
import hk.dalmevo.portal.view.client.vo.PrintQueueVO;
import hk.dalmevo.portal.view.client.vo.WorkstationVO;
import hk.dalmevo.portal.view.client.widget.dialog.JudDecisionDialog;
import hk.dalmevo.portal.view.client.widget.dialog.JudDialog;
import hk.dalmevo.portal.view.client.widget.dialog.JudErrorDialog;
import hk.dalmevo.portal.view.client.widget.dialog.JudWarningDialog;
import hk.dalmevo.portal.view.shared.event.JudPortletEvent;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Helper Class for handling Print functions
 */
public class PrintUtil {
	public static final String PRINT_QUEUE_ALIAS_TOKEN_SEPARATOR = "-";
	/**
	 * Joins queue type and queue name in the selection dialog's option keys; the click handler
	 * splits each key at the first occurrence of this separator.
	 */
	public static final String PRINT_QUEUE_ALIAS_SELECTION_SEPARATOR = "|";
	public static final int PRINT_QUEUE_ALIAS_TOKENS_COUNT = 3;
	/**
	 * Max count stored in a newly created workstation preference, both in the local list and
	 * through savePrintPref.
	 */
	public static final int DEFAULT_PRINT_MAX_COUNT = 10;

	/**
	 * Alias-to-queue-type mappings set by setPrintQueueMappingList; while null, every lookup below
	 * finds no mapping.
	 */
	private static List<PortalPrintAliasMappingVO> portalPrintAliasMappingVOList;
	/**
	 * Distinct non-null print types gathered across calls to setPrintQueueMappingList; only
	 * cleanOutAllData resets it, to null.
	 */
	private static List<String> avaliablePrintTypeList;
	
	/**
	 * Print id to JSON print-event message awaiting doPrintByPrintId; created on the first put.
	 */
	private static Map<String, String> printQueue;
	/**
	 * Seconds a held print message is kept; triggerPrint turns this into milliseconds, so 5
	 * becomes 5000.
	 */
	private static long printInitTimeOutInSec = 5;

	/**
	 * Returns null when there is no user, no workstation or an empty queue list, so an empty list
	 * is never returned.
	 */
	private static List<PrintQueueVO> findUserAvailablePrinters() {
		List<PrintQueueVO> printQueueVOList = null;
		PortalUserVO userVO = JudPortalUtil.getPortalUserVO();

		if (userVO != null && userVO.getWorkstationVO() != null) {
			WorkstationVO workstationVO = userVO.getWorkstationVO();

			if (workstationVO.getPrintQueueVOList() != null && workstationVO.getPrintQueueVOList().size() > 0) {
				printQueueVOList = workstationVO.getPrintQueueVOList();
			}
		}

		return printQueueVOList;
	}

	/**
	 * Outcomes in order: an alias with no mapping shows an error, no printers shows a warning, and
	 * exactly one printer is used directly. With several printers, the list is filtered by the
	 * alias's queue types: one match prints, several matches show a dialog of those matches, and
	 * no match shows a dialog of all printers. Example: printers A (LASER) and B (LABEL) with an
	 * alias mapped only to LABEL prints on B without a dialog.
	 */
	public static void doPrintingByAliasSelection(final String printAlias, final int printCount, final String payload) {
		LogUtil.portalLogTrace("PrintUtil.doPrintingByAliasSelection(): [printAlias=" + printAlias + ", printCount=" + printCount + "]");

		List<String> matchedPrintQueueTypeList = getPrintQueueTypeByPrintAlias(printAlias);
		if (matchedPrintQueueTypeList == null || matchedPrintQueueTypeList.size() == 0) {
			String eMsg = "Print Alias not found.";
			String eDetail = "Print Alias [" + printAlias + "] is not defined in system, please contact IT supports";
			JudErrorDialog jdd = new JudErrorDialog("Error", null, eMsg, eDetail);
			jdd.show();
		} else {

			List<PrintQueueVO> printerVOList = findUserAvailablePrinters();
			if (printerVOList == null || printerVOList.size() == 0) {
				String wMsg = "Printer not found.";
				String wDetail = "No available printer for current user.";
				JudWarningDialog jdd = new JudWarningDialog("Warning", null, wMsg, wDetail);
				jdd.show();
			} else {
				// only one printer, use default config to print
				if (printerVOList.size() == 1) {
					PrintQueueVO selectedPrintQueue = printerVOList.get(0);
					doPrintingPrefAndPrint(selectedPrintQueue.getPrintQueueType(), selectedPrintQueue.getPrintQueue(),
							printAlias, printCount, payload);

					LogUtil.portalLogDebug(
							"Only one printer available, do auto selection: [printQueue=" + selectedPrintQueue.getPrintQueue()
									+ "]");

					// more than one printer
				} else {
					// The alias is non-null here, because a null alias yields null queue types and
					// takes the error branch above.
					if (printAlias != null) { // use the preference of alias
												// printer to do auto job
						try {
							List<PrintQueueVO> matchedPrintQueue = findMatchedPrintQueueByPrintAlias(printAlias, printerVOList);
							if (matchedPrintQueue != null && matchedPrintQueue.size() > 0) {
								if (matchedPrintQueue.size() == 1) { // only one
																		// match
									PrintQueueVO selectedPrintQueueVO = matchedPrintQueue.get(0);
									doPrintingPrefAndPrint(selectedPrintQueueVO.getPrintQueueType(),
											selectedPrintQueueVO.getPrintQueue(), printAlias, printCount, payload);
									LogUtil.portalLogDebug("Only one printer matched, do auto selection: [printQueue="
											+ selectedPrintQueueVO.getPrintQueue() + "]");

								} else {
									// more than one match and cannot select
									// this to print the document, popup a
									// printer selection dialog
									doPopUpPrintSelection(matchedPrintQueue, printAlias, printCount, payload);
								}

							} else {
								// no matches found, popup a printer selection
								// dialog
								doPopUpPrintSelection(printerVOList, printAlias, printCount, payload);
							}

						} catch (Exception e) {
							// Failures while matching or opening the dialog are only logged; no
							// dialog is shown to the user.
							LogUtil.portalLogError("PrintUtil.doPrintingByAliasSelection(): Exception: " + e.toString());
						}
					}
				}
			}
		}
	}

	/**
	 * Builds options keyed "type|queue" that display the queue name; the LinkedHashMap keeps list
	 * order, and identical type and queue pairs collapse into one option.
	 */
	private static void doPopUpPrintSelection(List<PrintQueueVO> matchedPrintQueue, final String printAlias, final int printCount,
			final String payload) {

		LinkedHashMap<String, String> optionsMap = new LinkedHashMap<String, String>();
		if (matchedPrintQueue != null) {
			for (PrintQueueVO eachVo : matchedPrintQueue) {

				optionsMap.put(eachVo.getPrintQueueType() + PRINT_QUEUE_ALIAS_SELECTION_SEPARATOR + eachVo.getPrintQueue(),
						eachVo.getPrintQueue());
			}
		}

		// The dialog text comes from the alias-not-found business message with the alias filled
		// in; if that message is missing, the dialog shows empty text.
		BusinessMessageVO msgVO = MessageUtil.getBusinessMessageVOByMessageCode(MessageUtil.FMK_MSG_KEY_PRINT_ALIAS_NOT_FOUND);
		String tittle = JudDialog.DIALONG_TITLE_DECISION;
		String message = "";
		String messageDetail = "";
		if (msgVO != null) {
			message = msgVO.getMainMsgByLanguage(LanguageUtil.getPageLanguage());
			messageDetail = msgVO.getSuppMsgByLanguage(LanguageUtil.getPageLanguage());
			message = MessageUtil.getFormatedMessage(message, new String[] { printAlias });
			messageDetail = MessageUtil.getFormatedMessage(messageDetail, new String[] { printAlias });

		}

		final JudDecisionDialog jdd = new JudDecisionDialog(tittle, null, message, messageDetail, optionsMap, null);

		jdd.getSelectBtn().addClickHandler(new ClickHandler() {

			@Override
			public void onClick(ClickEvent event) {
				// Example: key "LABEL|PRN01" gives type "LABEL", and the queue name comes from the
				// selected value. Printing starts before the dialog's own select handling runs.
				String printQueueType = jdd.getSelectedKey()
						.substring(0, jdd.getSelectedKey().indexOf(PRINT_QUEUE_ALIAS_SELECTION_SEPARATOR));
				String printQueue = jdd.getSelectedValue();

				doPrintingPrefAndPrint(printQueueType, printQueue, printAlias, printCount, payload);

				jdd.onSelectClick(event);

			}
		});

		jdd.show();

	}

	/**
	 * Printing needs a mapping for this alias and queue type; without one, an error dialog is
	 * shown and nothing is printed. When no stored preference exists, one is built and also saved
	 * asynchronously. Printing does not wait for that save: success reloads the preference list,
	 * and failure is only logged.
	 */
	private static void doPrintingPrefAndPrint(final String printQueueType, final String printQueue, final String printAlias,
			final int printCt, final String payload) {
		PortalPrintAliasMappingVO aliasVO = getPrintAliasMappingByPrintAliasPrintQueueType(printAlias, printQueueType);

		if (aliasVO != null) {

			// first try to get config
			PortalWorkStationPrefVO prefVO = PortalPrefUtil.getPortalWorkStationPrefVOByAlias(printAlias);

			// The stored preference only decides whether a new one is created; the print below
			// uses printQueue and printCt as passed in.
			if (prefVO == null) {
				// No default setting
				prefVO = new PortalWorkStationPrefVO();

				prefVO.setPrintType(aliasVO.getPrintType());
				prefVO.setPrintAlias(aliasVO.getPrintAlias());
				prefVO.setPrinterName(printQueue);
				// Requires a portal user VO to be present, as does the error detail below.
				prefVO.setWsName(JudPortalUtil.getPortalUserVO().getWorkstationName());
				prefVO.setPrintMaxCount(DEFAULT_PRINT_MAX_COUNT);
				prefVO.setVersion(new Date(System.currentTimeMillis()));

				List<PortalWorkStationPrefVO> currentVOList = PortalPrefUtil.getPortalWorkStationPrefVOList();
				if (currentVOList == null) {
					currentVOList = new ArrayList<PortalWorkStationPrefVO>();
				}
				currentVOList.add(prefVO);

				// save it through the portal service too
				JudPortalUtil.getPortalService().savePrintPref(aliasVO.getPptmId(),
						JudPortalUtil.getPortalUserVO().getWorkstationName(), printQueue, DEFAULT_PRINT_MAX_COUNT,
						new AsyncCallback<Boolean>() {

							@Override
							public void onFailure(Throwable caught) {
								LogUtil.portalLogError("savePrintPref error: " + caught.getMessage());
							}

							@Override
							public void onSuccess(Boolean result) {
								PortalPrefUtil.reloadPortalWorkStationPrefVOList();

								LogUtil.portalLogDebug("savePrintPref sucessful.");

							}
						});

			}

			try {
				// The random id links the init event fired now to the print message held for
				// later.
				String printId = ClientUtil.genShortRandomKey();

				String logMsg = "PrintUtil.doPrintingPrefAndPrint(): Call PrintUtil.triggerPrint(): [printType="
						+ aliasVO.getPrintType() + ", printQueue=" + printQueue + ", printCt=" + printCt;
				// payload is only logged at the most verbose log level
				if (LogUtil.getPortalLogLevel() == LogUtil.LOG_LEVEL_ALL) {
					logMsg = logMsg + ", payload=\n" + payload + "]";
				} else {
					logMsg = logMsg + "]";
				}
				LogUtil.portalLogTrace(logMsg);

				// Call Print
				
				triggerPrint(printId, aliasVO.getPrintType(), printQueue, payload, printCt);

			} catch (Exception e) {
				LogUtil.portalLogError("PrintUtil.doPrintingPrefAndPrint(): Exception: " + e.getMessage());
			}

		} else {
			String errorMsg = "Print config not found.";
			// The detail names the config as "workstation-alias".
			String errorDetail = "Unable to obtain Printing config [" + JudPortalUtil.getPortalUserVO().getWorkstationName()
					+ "-" + printAlias + "]";
			JudErrorDialog jdd = new JudErrorDialog("Error", null, errorMsg, errorDetail);
			jdd.show();
		}
	}

	/**
	 * Returns null when the alias has no queue types or there are no printers; otherwise it
	 * returns a list that may be empty, which the caller treats like null. Matching ignores case
	 * because both sides are upper-cased.
	 */
	private static List<PrintQueueVO> findMatchedPrintQueueByPrintAlias(String printAlias, List<PrintQueueVO> printerVOList) {
		List<String> printQueueTypeList = getPrintQueueTypeByPrintAlias(printAlias);
		List<PrintQueueVO> returnList = null;
		if (printQueueTypeList != null && printQueueTypeList.size() > 0 && printerVOList != null && printerVOList.size() > 0) {
			returnList = new ArrayList<PrintQueueVO>();
			for (PrintQueueVO eachVO : printerVOList) {
				if (printQueueTypeList.contains(eachVO.getPrintQueueType().toUpperCase()) ) {
					returnList.add(eachVO);
				}
			}
		}
		return returnList;
	}

	/**
	 * When several entries share the alias and type, the last one wins. The alias is compared with
	 * case, and the queue type without case.
	 */
	public static PortalPrintAliasMappingVO getPrintAliasMappingByPrintAliasPrintQueueType(String printAlias,
			String printQueueType) {
		PortalPrintAliasMappingVO returnVo = null;
		if (printAlias != null && printQueueType != null && portalPrintAliasMappingVOList != null) {
			for (PortalPrintAliasMappingVO eachVO : portalPrintAliasMappingVOList) {
				if (printAlias.equals(eachVO.getPrintAlias())
						&& printQueueType.equalsIgnoreCase(eachVO.getPrintQueueType())) {
					returnVo = eachVO;
				}
			}
		}

		LogUtil.portalLogTrace("PrintUtil.getPrintAliasMappingByPrintAliasPrintQueueType(): Result: [printAlias=" + printAlias
				+ ", printQueueType=" + printQueueType + ", returnVo=" + (returnVo == null ? "NULL" : returnVo) + "]");

		return returnVo;
	}

	public static List<String> getPrintQueueTypeByPrintAlias(String printAlias) {
		List<String> returnList = null;
		// Returns null when the alias or the mapping list is null, and an empty list when the
		// alias has no mapping. Types are in upper case, as the printers' are compared, and
		// duplicate types are kept.
		if (printAlias != null && portalPrintAliasMappingVOList != null) {
			returnList = new ArrayList<String>();
			for (PortalPrintAliasMappingVO eachVO : portalPrintAliasMappingVOList) {
				if (printAlias.equals(eachVO.getPrintAlias())) {
					returnList.add(eachVO.getPrintQueueType().toUpperCase());
				}
			}

		}
		return returnList;
	}

	/**
	 * Uses the last entry with this alias. Traditional and simplified Chinese pick their own
	 * descriptions, while English and any other language use the English one. Returns null when
	 * the alias is not found.
	 */
	public static String getPrintAliasDescByPrintAlias(String printAlias) {
		String returnString = null;
		if (printAlias != null && portalPrintAliasMappingVOList != null) {
			for (PortalPrintAliasMappingVO eachVO : portalPrintAliasMappingVOList) {
				if (printAlias.equals(eachVO.getPrintAlias())) {
					switch (LanguageUtil.getPageLanguage()) {
					case TRADITIONAL_CHINESE:
						returnString = eachVO.getAliasDescDescInChin();
						break;
					case SIMPLIFIED_CHINESE:
						returnString = eachVO.getAliasDescDescInChinSimpl();
						break;
					case ENGLISH:
						returnString = eachVO.getAliasDescDesc();
						break;
					default:
						returnString = eachVO.getAliasDescDesc();
						break;
					}

				}
			}

		}
		return returnString;
	}

	/**
	 * @return the list of available print types
	 */
	public static List<String> getAvaliablePrintTypeList() {

		return avaliablePrintTypeList;
	}

	/**
	 * A null list is ignored and the previous mapping kept. The type list is appended to rather
	 * than rebuilt, so types from an earlier mapping remain.
	 */
	public static void setPrintQueueMappingList(List<PortalPrintAliasMappingVO> list) {
		if (list != null) {
			portalPrintAliasMappingVOList = list;

			if (avaliablePrintTypeList == null) {
				avaliablePrintTypeList = new ArrayList<String>();
			}

			for (PortalPrintAliasMappingVO eachVO : portalPrintAliasMappingVOList) {

				// init avaliable printType Map,
				if (eachVO.getPrintType() != null && !avaliablePrintTypeList.contains(eachVO.getPrintType())) {
					avaliablePrintTypeList.add(eachVO.getPrintType());
				}
			}
		}
	}

	/**
	 * The first workstation queue with this name decides the result; it is null when there is no
	 * user, no matching queue, or no mapping for that queue's type.
	 */
	public static String getPrintTypeByPrinterName(String printAlias, String printerName) {
		if (printerName != null && JudPortalUtil.getPortalUserVO() != null) {
			WorkstationVO ws = JudPortalUtil.getPortalUserVO().getWorkstationVO();

			if (ws != null && ws.getPrintQueueVOList() != null) {
				for (PrintQueueVO pqVO : ws.getPrintQueueVOList()) {
					if (printerName.equals(pqVO.getPrintQueue())) {

						PortalPrintAliasMappingVO aliasVO = getPrintAliasMappingByPrintAliasPrintQueueType(printAlias,
								pqVO.getPrintQueueType());
						return aliasVO == null ? null : aliasVO.getPrintType();

					}
				}

			}
		}
		return null;
	}

	/**
	 * Trigger the printJobPortlet to run PrintMethod
	 * 
	 * @param type
	 * @param printerName
	 */
	public static void triggerPrint(final String printId, final String type, final String printerName, final String base64Doc,
			final int printCount) {
		// get printVO
		IFrameVO iVO = JudIFrameUtil.findIFrameVO(JudPortalUtil.getPrintJobUid());
		// A missing print-job iframe means nothing is stored or fired, only logged.
		try {
			if (iVO != null) {

				// Build Print Init Event msg first
				Map<String, String> keyValueMap = new HashMap<String, String>();
				// The init message carries event code, project code, print id, type and printer
				// name, but no payload.
				keyValueMap.put(JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey(),
						JudPortletEvent.SecureEventCode.PORTLET_PRINT_INIT_EVENT.getEventKey());
				keyValueMap.put(JudPortletEvent.EventMsgKey.PROJ_CD.getEventMsgKey(), iVO.getPrjCd());
				keyValueMap.put(JudPortletEvent.EventMsgKey.PRINT_ID.getEventMsgKey(), printId);
				keyValueMap.put(JudPortletEvent.EventMsgKey.PRINT_TYPE.getEventMsgKey(), type);
				keyValueMap.put(JudPortletEvent.EventMsgKey.PRINT_PRINTER_NAME.getEventMsgKey(), printerName);
				String convertedInitEventMsg = JsonUtil.toJsonMsgFromMap(keyValueMap);

				// Store Print Msg First with printId
				keyValueMap.put(JudPortletEvent.EventMsgKey.EVENT_CODE.getEventMsgKey(),
						JudPortletEvent.SecureEventCode.PORTLET_PRINT_EVENT.getEventKey());
				// The same map is reused after the init JSON was built at 389: the event code is
				// overwritten and the payload and count added. The print message therefore holds
				// every init field plus these.
				keyValueMap.put(JudPortletEvent.EventMsgKey.PRINT_PAYLOAD.getEventMsgKey(), base64Doc);
				keyValueMap.put(JudPortletEvent.EventMsgKey.PRINT_COUNT.getEventMsgKey(), printCount + "");

				String convertedPrintEventMsg = JsonUtil.toJsonMsgFromMap(keyValueMap);
				
				// Storing before firing means the message is already held when the init event is
				// delivered.
				putPrintMsgByPrintId(printId, convertedPrintEventMsg);
				
				// finally, fired Init Event
				JudPortalUtil.fireToUid(JudPortalUtil.getPrintJobUid(),
						JudPortletEvent.Event.PORTLET_PRINT_INIT_EVENT.getEventKey(), convertedInitEventMsg);

				// drop the stored print msg once the init timeout has passed
				Long lto = new Long(1000 * printInitTimeOutInSec);
				// Removes the message once the timeout has passed, whether or not doPrintByPrintId
				// already ran; removing an absent id leaves the map unchanged.
				Timer printResetTimer = new Timer() {

					public void run() {
						removePrintMsgByPrintId(printId);
						
					}
				};
				printResetTimer.schedule(lto.intValue());

			} else {
				LogUtil.portalLogError("triggerPrint unable to find print VO ");
			}

		} catch (Exception e) {
			LogUtil.portalLogError("triggerPrint Error due to : " + e.getMessage());
		}

	}

	/**
	 * Match printId and eventMsg to fire PORTLET_PRINT_EVENT
	 * 
	 * @param printId
	 */
	public static void doPrintByPrintId(String printId) {
		// get printVO
		IFrameVO iVO = JudIFrameUtil.findIFrameVO(JudPortalUtil.getPrintJobUid());
		try {
			if (iVO != null) {

				// An id that is unknown, holds an empty string or was already dropped by the timer
				// gives null, which is then passed on as the event message.
				String printMsg = getPrintMsgByPrintId(printId);
				
				JudPortalUtil.fireToUid(JudPortalUtil.getPrintJobUid(),
						JudPortletEvent.Event.PORTLET_PRINT_EVENT.getEventKey(), printMsg);

				// Removing after firing means each held message goes out through this method at
				// most once.
				removePrintMsgByPrintId(printId);
				
			} else {
				LogUtil.portalLogError("doPrintByPrintId unable to find print VO ");
			}

		} catch (Exception e) {
			LogUtil.portalLogError("doPrintByPrintId Error due to : " + e.getMessage());
		}

	}
	
	/**
	 * to remove information in print queue with related print id
	 * 
	 * @param printId
	 */
	public static String removePrintMsgByPrintId(String printId) {
		String returnEventMsg = null;

		String removestr = "";
		if (printQueue != null) {
			printQueue.remove(printId);
			removestr = "[" + printId + "] removed";
		}

		LogUtil.portalLogTrace("PrintUtil.removePrintQueueByPrintId , " + removestr + "");

		return returnEventMsg;
	}

	
	/**
	 * to obtain the information with printId
	 * 
	 * @param printId
	 */
	public static String getPrintMsgByPrintId(String printId) {
		String returnEventMsg = null;

		if (printQueue != null) {
			String tempStr = printQueue.get(printId);
			// An empty stored string is treated the same as an absent one.
			if (tempStr != null && !tempStr.isEmpty()) {
				returnEventMsg = tempStr;
			}
		}
		return returnEventMsg;
	}

	/**
	 * to store information in print queue with related print id
	 * 
	 * @param printId
	 */
	public static void putPrintMsgByPrintId(String printId, String eventMsg) {
		if (printQueue == null) {
			printQueue = new HashMap<String, String>();
		}
		
		// Storing under an existing id replaces the earlier message.
		printQueue.put(printId, eventMsg);
		
		// The trace log holds the whole message, payload included.
		LogUtil.portalLogTrace("PrintUtil.putPrintQueueByPrintId printId[" + printId + "], eventMsg[" + eventMsg + "]");
	}

	
	/**
	 * Held print messages are kept; until the mapping is set again, alias lookups return null and
	 * the type list is null.
	 */
	public static void cleanOutAllData(){
		portalPrintAliasMappingVOList = null;
		avaliablePrintTypeList = null;
	}

}
