/*
 * Base menu item holding English, Traditional Chinese and Simplified Chinese names, a sequence
 * number and a child list. Children are kept as List<Object> so that subclasses can add their own
 * typed getChildren and setChildren over the same list.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;
import java.util.List;

public class JudMenuItemVO implements Serializable, IsSerializable {
    private static final long serialVersionUID = 1L;

    private String engName;
    private String tradChiName;
    private String simpChiName;
    private int seqNo;
    /**
     * The element type is not checked here; the subclasses cast each element to their own type
     * when they read the list.
     */
    private List<Object> children;

    public String getEngName() {
        return engName;
    }

    public void setEngName(String engName) {
        this.engName = engName;
    }

    public String getTradChiName() {
        return tradChiName;
    }

    public void setTradChiName(String tradChiName) {
        this.tradChiName = tradChiName;
    }

    public String getSimpChiName() {
        return simpChiName;
    }

    public void setSimpChiName(String simpChiName) {
        this.simpChiName = simpChiName;
    }

    public int getSeqNo() {
        return seqNo;
    }

    public void setSeqNo(int seqNo) {
        this.seqNo = seqNo;
    }

    /**
     * Returns the stored list itself, or null if none was set, so changes made through the
     * returned list alter this item's children.
     */
    public List<Object> getObjChildren() {
        return children;
    }

    public void setObjChildren(List<Object> children) {
        this.children = children;
    }
}
