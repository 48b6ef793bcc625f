/*
 * Carries a message code with a main text and a supplementary text in each of English, Traditional
 * Chinese and Simplified Chinese, and picks the text for a page language. The two ByLanguage
 * methods map a LanguageUtil.PageLanguage onto one of the three getters, with English as the
 * fallback. Implementing IsSerializable lets GWT RPC pass the object between server and client.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import hk.dalmevo.portal.view.client.util.LanguageUtil;

import java.io.Serializable;

public class BusinessMessageVO implements Serializable, IsSerializable {
    private static final long serialVersionUID = 1L;

    private String messageCode;
    private String mainMsgEnglish;
    private String suppMsgEnglish;
    private String mainMsgChinese;
    private String suppMsgChinese;
    private String mainMsgSimpleChinese;
    private String suppMsgSimpleChinese;

    public String getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(String messageCode) {
        this.messageCode = messageCode;
    }

    public String getMainMsgEnglish() {
        return mainMsgEnglish;
    }

    public void setMainMsgEnglish(String mainMsgEnglish) {
        this.mainMsgEnglish = mainMsgEnglish;
    }

    public String getSuppMsgEnglish() {
        return suppMsgEnglish;
    }

    public void setSuppMsgEnglish(String suppMsgEnglish) {
        this.suppMsgEnglish = suppMsgEnglish;
    }

    public String getMainMsgChinese() {
        return mainMsgChinese;
    }

    public void setMainMsgChinese(String mainMsgChinese) {
        this.mainMsgChinese = mainMsgChinese;
    }

    public String getSuppMsgChinese() {
        return suppMsgChinese;
    }

    public void setSuppMsgChinese(String suppMsgChinese) {
        this.suppMsgChinese = suppMsgChinese;
    }
    public String getMainMsgSimpleChinese() {
        return mainMsgSimpleChinese;
    }

    public void setMainMsgSimpleChinese(String mainMsgSimpleChinese) {
        this.mainMsgSimpleChinese = mainMsgSimpleChinese;
    }

    public String getSuppMsgSimpleChinese() {
        return suppMsgSimpleChinese;
    }

    public void setSuppMsgSimpleChinese(String suppMsgSimpleChinese) {
        this.suppMsgSimpleChinese = suppMsgSimpleChinese;
    }

    /**
     * Returns the main text for the given language, which is null if that variant was never set.
     * The switch throws NullPointerException when pageLan is null. Any enum constant other than
     * the three listed gets getMainMsgEnglish().
     */
    public String getMainMsgByLanguage(LanguageUtil.PageLanguage pageLan){
        String returnStr = "";
        switch(pageLan){
            case TRADITIONAL_CHINESE:
                returnStr = getMainMsgChinese();
                break;                
            case SIMPLIFIED_CHINESE:
                returnStr = getMainMsgSimpleChinese();
                break;
            case ENGLISH:
                returnStr = getMainMsgEnglish();
                break;    
            default:
                returnStr = getMainMsgEnglish();
                break;
        }
        return returnStr;
    }
    /**
     * Uses the same mapping as getMainMsgByLanguage, but over the supplementary texts. The two
     * switches must stay in step when a language case is added or changed.
     */
    public String getSuppMsgByLanguage(LanguageUtil.PageLanguage pageLan){
        String returnStr = "";
        switch(pageLan){
            case TRADITIONAL_CHINESE:
                returnStr = getSuppMsgChinese();
                break;               
            case SIMPLIFIED_CHINESE:
                returnStr = getSuppMsgSimpleChinese();
                break;                 
            case ENGLISH:
                returnStr = getSuppMsgEnglish();
                break;
            default:
                returnStr = getSuppMsgEnglish();
                break;
                
        }
        return returnStr;
    }
    
    /**
     * Lists the code and all six texts for logging. Unset fields print as the word null through
     * string concatenation.
     */
    @Override
    public String toString() {
        return "BusniessMessageVO [messageCode=" + messageCode
                + ", mainMsgEnglish=" + mainMsgEnglish + ", suppMsgEnglish="
                + suppMsgEnglish + ", mainMsgChinese=" + mainMsgChinese
                + ", suppMsgChinese=" + suppMsgChinese
                + ", mainMsgSimpleChinese=" + mainMsgSimpleChinese
                + ", suppMsgSimpleChinese=" + suppMsgSimpleChinese + "]";
    }


}
