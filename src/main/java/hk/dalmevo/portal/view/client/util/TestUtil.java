/*
 * Builds sample dialogs of each kind with fixed text and shows them straight away, and sends one
 * sample print request. No method keeps state between calls. The printer decision sample is the
 * only one whose text comes from MessageUtil. It picks the language from LanguageUtil and fills
 * the message with a fixed alias argument.
 */
package hk.dalmevo.portal.view.client.util;

import hk.dalmevo.portal.view.client.vo.BusinessMessageVO;
import hk.dalmevo.portal.view.client.widget.dialog.JudConfirmDialog;
import hk.dalmevo.portal.view.client.widget.dialog.JudDecisionDialog;
import hk.dalmevo.portal.view.client.widget.dialog.JudDialog;
import hk.dalmevo.portal.view.client.widget.dialog.JudErrorDialog;
import hk.dalmevo.portal.view.client.widget.dialog.JudTimerDecisionDialog;
import hk.dalmevo.portal.view.client.widget.dialog.JudWarningDialog;

import java.util.LinkedHashMap;

/**
 * <p>
 * Judiciary Portal utility class for testing purpose only
 * </p>
 */
public class TestUtil {

    public static void popDummyWarning() {
        JudWarningDialog jdd = new JudWarningDialog(
                "Warning", 
                null, 
                "A warning popup status has been triggered.", 
                "Click button(s) below to proceed.");
        jdd.show();
    }

    public static void popDummyDecision(String defalutSelectedKey) {
        // LinkedHashMap keeps insertion order, so iterating the map yields OptA, OptB, OptC in
        // that sequence. defalutSelectedKey is passed on unchecked, so a key not in this map
        // reaches the dialog as-is.
        LinkedHashMap<String, String> optionsMap = new LinkedHashMap<String, String>();
        optionsMap.put("OptA", "Option A");
        optionsMap.put("OptB", "Option B");
        optionsMap.put("OptC", "Option C");

        JudDecisionDialog jdd = new JudDecisionDialog(
                "Decision",
                null,
                "A decision popup status has been triggered.",
                "Select an option below to proceed.",
                optionsMap,
                defalutSelectedKey);
        jdd.show();
    }
    
    public static void popDummyPrinterDecision(String defalutSelectedKey) {
        LinkedHashMap<String, String> optionsMap = new LinkedHashMap<String, String>();
        // Each pair of escaped backslashes in the literal becomes two real backslashes, giving a
        // UNC-style path. The keys skip letters, but insertion order alone fixes the sequence.
        optionsMap.put("OptA", "\\\\printhost.example\\EPSON TM-U950 Receipt");
        optionsMap.put("OptB", "\\\\printhost.example\\EPSON TM-U950 Slip");
        optionsMap.put("OptI", "Send To OneNote 2013");
        optionsMap.put("OptJ", "Microsoft XPS Document Writer");

        // If no message is found for the code, msgVO is null. Then message and messageDetail keep
        // their initial values and the dialog is still shown with the decision title.
        BusinessMessageVO msgVO = MessageUtil.getBusinessMessageVOByMessageCode(MessageUtil.FMK_MSG_KEY_PRINT_ALIAS_NOT_FOUND);

        String tittle = JudDialog.DIALONG_TITLE_DECISION;
        String message = "";
        String messageDetail = "";

        if (msgVO != null) {
            // The default branch repeats the ENGLISH one, so any other language gets the English
            // text.
            switch (LanguageUtil.getPageLanguage()) {
            case TRADITIONAL_CHINESE:
                message = msgVO.getMainMsgChinese();
                messageDetail = msgVO.getSuppMsgChinese();
                break;
            case SIMPLIFIED_CHINESE:
                message = msgVO.getMainMsgSimpleChinese();
                messageDetail = msgVO.getSuppMsgSimpleChinese();
                break;
            case ENGLISH:
                message = msgVO.getMainMsgEnglish();
                messageDetail = msgVO.getSuppMsgEnglish();
                break;
            default:
                message = msgVO.getMainMsgEnglish();
                messageDetail = msgVO.getSuppMsgEnglish();
                break;
            }

            // The main and supplementary texts are formatted with the same one-element argument
            // array.
            message = MessageUtil.getFormatedMessage(message, new String[] { "Alias_UN123" });
            messageDetail = MessageUtil.getFormatedMessage(messageDetail, new String[] { "Alias_UN123" });
        }

        JudDecisionDialog jdd = new JudDecisionDialog(
                tittle,
                null,
                message,
                messageDetail,
                optionsMap,
                defalutSelectedKey);
        jdd.show();
    }

    public static void popDummyTimerLogout() {
        // The fifth argument is passed with its {0} placeholder unfilled; this method supplies no
        // value for it.
        JudTimerDecisionDialog jdd = new JudTimerDecisionDialog(
                "Information",
                null,
                "User seesion will be expired soon.",
                "Click button below to extend the user session.",
                "Session expired in {0} seconds.");
        jdd.show();
    }

    public static void popDummyError() {
        JudErrorDialog jdd = new JudErrorDialog(
                "Error",
                null,
                "A error popup status has been triggered.",
                "Click button(s) below to proceed.");
        jdd.show();
    }

    public static void popDummyConfirm() {
        JudConfirmDialog jdd = new JudConfirmDialog(
                "Confirmation", 
                null, 
                "A confirmation popup status has been triggered.", 
                "Click button(s) below to proceed.");
        jdd.show();
    }
    
    /**
     * Sends a one-copy PDF print request with an empty document body. Any exception from
     * PrintUtil.triggerPrint reaches the caller through the throws clause.
     */
    public static void doDemoPrint() throws Exception {
		String type = "PDF";
		String printerName = "RICOH Aficio SP 3510DN PCL 6";
		int printCount = 1;
		String base64Doc = "";
		// A fresh id is generated on each call rather than reused across demo prints.
		String printId = ClientUtil.genShortRandomKey();
		PrintUtil.triggerPrint(printId, type, printerName, base64Doc, printCount);
    }
    
}
