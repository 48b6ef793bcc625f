/*
 * Holds one court record as a numeric id, a code and a description, with plain getters and
 * setters; IsSerializable lets GWT RPC send it. No field is checked or defaulted, so each one
 * starts as null.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

public class CompsCourtVO implements Serializable, IsSerializable{
    private static final long serialVersionUID = 1L;
    /**
     * An Integer rather than an int, so an unset id stays null instead of reading as 0.
     */
    private Integer compsCourtId;
    private String compsCourtCd;
    private String compsCourtDesc;

    public Integer getCompsCourtId() {
        return compsCourtId;
    }
    public void setCompsCourtId(Integer compsCourtId) {
        this.compsCourtId = compsCourtId;
    }
    public String getCompsCourtCd() {
        return compsCourtCd;
    }
    public void setCompsCourtCd(String compsCourtCd) {
        this.compsCourtCd = compsCourtCd;
    }
    public String getCompsCourtDesc() {
        return compsCourtDesc;
    }
    public void setCompsCourtDesc(String compsCourtDesc) {
        this.compsCourtDesc = compsCourtDesc;
    }
}
