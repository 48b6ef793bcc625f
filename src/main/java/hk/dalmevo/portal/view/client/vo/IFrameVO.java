/*
 * Bundles the settings for one frame or window entry: identifiers such as uid and fromUid, project
 * and function codes, a url, present and app types, window name and size, a group name, flags and
 * an added time. It is a plain bean with no logic beyond the field defaults and toString. Every
 * value is set and read through its accessors, and IsSerializable lets GWT RPC carry it.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import hk.dalmevo.portal.view.client.constant.AppType;
import hk.dalmevo.portal.view.client.constant.PresentType;

import java.io.Serializable;
import java.util.Date;

public class IFrameVO implements Serializable, IsSerializable{
    private static final long serialVersionUID = 1L;

    private String fromUid;   
    private PresentType presentType;
    
    private AppType appType;
    private String uid;
    private String portalEventCode;
    private String portalPageCd;
    private String prjCd;
    private String prjName;
    private String url;
    private String fCode;
    private String eventCode;
    
    private String winName;
    /**
     * These three boolean flags, like isConnectable, start as false in a newly built object.
     */
    private boolean withPid;
    private boolean isSecureChannel;
    private boolean isUnderMaintenance;
    
    /**
     * Window size defaults to 900 by 700 until set. The setters accept any int, including zero or
     * negative values, without checking.
     */
    private int winWidth = 900;
    private int winHeight = 700;
    
    private String groupName;
    private boolean isConnectable;
    
    /**
     * Stored by reference, so changing the passed Date object after setAddDatetime also changes
     * the value this object reports.
     */
    private Date addDatetime;
    
    public String getFromUid() {
        return fromUid;
    }
    public void setFromUid(String fromUid) {
        this.fromUid = fromUid;
    }
    public PresentType getPresentType() {
        return presentType;
    }
    public void setPresentType(PresentType presentType) {
        this.presentType = presentType;
    }
    public AppType getAppType() {
        return appType;
    }
    public void setAppType(AppType appType) {
        this.appType = appType;
    }
    public String getUid() {
        return uid;
    }
    public void setUid(String uid) {
        this.uid = uid;
    }
    public String getPortalPageCd() {
        return portalPageCd;
    }
    public void setPortalPageCd(String portalPageCd) {
        this.portalPageCd = portalPageCd;
    }
    public String getPrjCd() {
        return prjCd;
    }
    public void setPrjCd(String prjCd) {
        this.prjCd = prjCd;
    }
    public String getPrjName() {
        return prjName;
    }
    public void setPrjName(String prjName) {
        this.prjName = prjName;
    }
    public String getUrl() {
        return url;
    }
    public void setUrl(String url) {
        this.url = url;
    }
    /**
     * The lower-case f after get and set matches the field name fCode exactly.
     */
    public String getfCode() {
        return fCode;
    }
    public void setfCode(String fCode) {
        this.fCode = fCode;
    }
    public String getWinName() {
        return winName;
    }
    public void setWinName(String winName) {
        this.winName = winName;
    }
    public boolean isWithPid() {
        return withPid;
    }
    public void setWithPid(boolean withPid) {
        this.withPid = withPid;
    }
    public String getGroupName() {
        return groupName;
    }
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }
    public boolean isConnectable() {
        return isConnectable;
    }
    public void setConnectable(boolean isConnectable) {
        this.isConnectable = isConnectable;
    }
    public Date getAddDatetime() {
        return addDatetime;
    }
    public void setAddDatetime(Date addDatetime) {
        this.addDatetime = addDatetime;
    }
    public String getEventCode() {
        return eventCode;
    }
    public void setEventCode(String eventCode) {
        this.eventCode = eventCode;
    }
    public boolean isSecureChannel() {
        return isSecureChannel;
    }
    public void setSecureChannel(boolean isSecureChannel) {
        this.isSecureChannel = isSecureChannel;
    }
    /**
     * Prints fields for logging. It leaves out portalEventCode, winWidth, winHeight and
     * isUnderMaintenance, so those values do not appear in the output.
     */
    @Override
    public String toString() {
        return "IFrameVO [fromUid=" + fromUid + ", presentType="
                + presentType + ", appType=" + appType + ", uid=" + uid
                + ", portalPageCd=" + portalPageCd + ", prjCd="
                + prjCd + ", prjName=" + prjName + ", url=" + url + ", fCode="
                + fCode + ", eventCode=" + eventCode + ", winName=" + winName
                + ", withPid=" + withPid + ", isSecureChannel="
                + isSecureChannel + ", groupName=" + groupName
                + ", isConnectable=" + isConnectable +", addDatetime="+addDatetime+"]";
    }
    public int getWinWidth() {
        return winWidth;
    }
    public void setWinWidth(int winWidth) {
        this.winWidth = winWidth;
    }
    public int getWinHeight() {
        return winHeight;
    }
    public void setWinHeight(int winHeight) {
        this.winHeight = winHeight;
    }
    public boolean isUnderMaintenance() {
        return isUnderMaintenance;
    }
    public void setUnderMaintenance(boolean isUnderMaintenance) {
        this.isUnderMaintenance = isUnderMaintenance;
    }
    /**
     * portalEventCode is a separate field from eventCode. Each has its own accessors, and neither
     * is derived from the other.
     */
    public String getPortalEventCode() {
        return portalEventCode;
    }
    public void setPortalEventCode(String portalEventCode) {
        this.portalEventCode = portalEventCode;
    }
}
