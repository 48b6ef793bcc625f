/*
 * Carries one maintenance notice between server and GWT client: a project id, a title, message and
 * note each held in three variants (plain, Trd and Sim suffixes), a URL, and an enable window
 * given by two timestamps. It is a plain bean with no logic beyond its accessors and toString.
 * Every field starts null and any of them may be left null. Implementing both Serializable and
 * IsSerializable lets the same object travel through Java serialization and GWT RPC, which relies
 * on the implicit no-argument constructor.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;
import java.sql.Timestamp;

public class PortalMaintenanceConfigVO implements Serializable, IsSerializable {

    /**
     * Fixed at 1, so Java serialization accepts older serialized forms as compatible even after
     * the field set changes; change it only when old serialized instances must be rejected.
     */
    private static final long serialVersionUID = 1L;
    private Integer projId;
    /**
     * Title, message and note come in three parallel sets (no suffix, Trd, Sim); the setters are
     * independent, so filling one set never fills the others.
     */
    private String mantTitle;
    private String mantMsg;
    private String mantNote;
    private String mantTitleTrd;
    private String mantMsgTrd;
    private String mantNoteTrd;
    private String mantTitleSim;
    private String mantMsgSim;
    private String mantNoteSim;
    private String mantUrl;
    /**
     * This class checks neither that enableFromDt comes before enableToDt nor that either bound is
     * set, so a window with a null or reversed bound is accepted as is.
     */
    private Timestamp enableFromDt;
    private Timestamp enableToDt;

    public String getMantTitle() {
        return mantTitle;
    }

    public void setMantTitle(String mantTitle) {
        this.mantTitle = mantTitle;
    }

    public String getMantMsg() {
        return mantMsg;
    }

    public void setMantMsg(String mantMsg) {
        this.mantMsg = mantMsg;
    }

    public String getMantNote() {
        return mantNote;
    }

    public void setMantNote(String mantNote) {
        this.mantNote = mantNote;
    }
    
    public String getMantTitleTrd() {
        return mantTitleTrd;
    }

    public void setMantTitleTrd(String mantTitleTrd) {
        this.mantTitleTrd = mantTitleTrd;
    }

    public String getMantMsgTrd() {
        return mantMsgTrd;
    }

    public void setMantMsgTrd(String mantMsgTrd) {
        this.mantMsgTrd = mantMsgTrd;
    }

    public String getMantNoteTrd() {
        return mantNoteTrd;
    }

    public void setMantNoteTrd(String mantNoteTrd) {
        this.mantNoteTrd = mantNoteTrd;
    }

    public String getMantTitleSim() {
        return mantTitleSim;
    }

    public void setMantTitleSim(String mantTitleSim) {
        this.mantTitleSim = mantTitleSim;
    }

    public String getMantMsgSim() {
        return mantMsgSim;
    }

    public void setMantMsgSim(String mantMsgSim) {
        this.mantMsgSim = mantMsgSim;
    }

    public String getMantNoteSim() {
        return mantNoteSim;
    }

    public void setMantNoteSim(String mantNoteSim) {
        this.mantNoteSim = mantNoteSim;
    }

    public String getMantUrl() {
        return mantUrl;
    }

    public void setMantUrl(String mantUrl) {
        this.mantUrl = mantUrl;
    }

    public Timestamp getEnableFromDt() {
        return enableFromDt;
    }

    public void setEnableFromDt(Timestamp enableFromDt) {
        this.enableFromDt = enableFromDt;
    }

    public Timestamp getEnableToDt() {
        return enableToDt;
    }

    public void setEnableToDt(Timestamp enableToDt) {
        this.enableToDt = enableToDt;
    }

    public Integer getProjId() {
        return projId;
    }

    public void setProjId(Integer projId) {
        this.projId = projId;
    }

    /**
     * Lists all thirteen instance fields; string concatenation prints a null field as "null", so a
     * partly filled object still prints without throwing.
     */
    @Override
    public String toString() {
        return "PortalMaintenanceConfigVO [projId=" + projId + ", mantTitle=" + mantTitle + ", mantMsg=" + mantMsg
                + ", mantNote=" + mantNote + ", mantTitleTrd=" + mantTitleTrd + ", mantMsgTrd=" + mantMsgTrd
                + ", mantNoteTrd=" + mantNoteTrd + ", mantTitleSim=" + mantTitleSim + ", mantMsgSim=" + mantMsgSim
                + ", mantNoteSim=" + mantNoteSim + ", mantUrl=" + mantUrl + ", enableFromDt=" + enableFromDt
                + ", enableToDt=" + enableToDt + "]";
    }
}
