/*
 * Holds one inbox message: an id, status, priority and sender, plus a title and a body, each with
 * simplified and traditional Chinese variants beside the plain one. It also holds a size in two
 * forms, a creation time, and lists of subject areas and attachments. The class is a plain bean;
 * every accessor reads or replaces a field directly, and nothing here fills or sorts the two
 * lists. The FIELD_ constants give the names of some of these properties as strings.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class PortalInboxContentVO implements Serializable, IsSerializable{
    
    private static final long serialVersionUID = 1L;
    
    /**
     * Each constant's value is exactly the name of a field below; for example, FIELD_MSG_FROM is
     * messageFrom and FIELD_CREATE_DT is createDt. Renaming one of those fields leaves its
     * constant holding the old name.
     */
    public static final String FIELD_PORTAL_INBOX_CONTENT_ID = "portalInboxContentId";
    public static final String FIELD_CREATE_DT = "createDt";
    public static final String FIELD_STATUS = "status";
    public static final String FIELD_PRIORITY = "priority";
    public static final String FIELD_TITLE = "title";
    public static final String FIELD_MSG_FROM = "messageFrom";
    public static final String FIELD_MSG_SIZE = "messageSize";
    
    /**
     * Both lists are stored and returned by reference and may be null. Their element types
     * implement Comparable, ordering by sequence number.
     */
    private List<PortalInboxSubjectAreaVO> inboxSubjectArea;
    private List<PortalInboxAttachmentVO> inboxAttachment;
    private String status;
    private String priority;
    /**
     * An Integer id, so it reads null until set.
     */
    private Integer portalInboxContentId;
    private String title;
    private String titleChinSimpl;
    private String titleChinTrad;
    private String content;
    private String contChinSimpl;
    private String contChinTrad;
    private String messageFrom;
    /**
     * The size is kept twice, as messageSize text and as messageSizeInLong. The two setters are
     * independent, so setting one does not update the other, and the two values can disagree.
     */
    private String messageSize;
    private Long messageSizeInLong;
    /**
     * Stored by reference, so later changes to the passed Date show through getCreateDt.
     */
    private Date createDt;

    public String getTitle() {
        return title;
    }
    public void setTitle(String title) {
        this.title = title;
    }
    public String getTitleChinSimpl() {
        return titleChinSimpl;
    }
    public void setTitleChinSimpl(String titleChinSimpl) {
        this.titleChinSimpl = titleChinSimpl;
    }
    public String getTitleChinTrad() {
        return titleChinTrad;
    }
    public void setTitleChinTrad(String titleChinTrad) {
        this.titleChinTrad = titleChinTrad;
    }
    public String getContent() {
        return content;
    }
    public void setContent(String content) {
        this.content = content;
    }
    public String getContChinSimpl() {
        return contChinSimpl;
    }
    public void setContChinSimpl(String contChinSimpl) {
        this.contChinSimpl = contChinSimpl;
    }
    public String getContChinTrad() {
        return contChinTrad;
    }
    public void setContChinTrad(String contChinTrad) {
        this.contChinTrad = contChinTrad;
    }
    public Date getCreateDt() {
        return createDt;
    }
    public void setCreateDt(Date createDt) {
        this.createDt = createDt;
    }
    public String getMessageFrom() {
        return messageFrom;
    }
    public void setMessageFrom(String messageFrom) {
        this.messageFrom = messageFrom;
    }
    public String getMessageSize() {
        return messageSize;
    }
    public void setMessageSize(String messageSize) {
        this.messageSize = messageSize;
    }
    public Integer getPortalInboxContentId() {
        return portalInboxContentId;
    }
    public void setPortalInboxContentId(Integer portalInboxContentId) {
        this.portalInboxContentId = portalInboxContentId;
    }
    public String getStatus() {
        return status;
    }
    public void setStatus(String status) {
        this.status = status;
    }
    public String getPriority() {
        return priority;
    }
    public void setPriority(String priority) {
        this.priority = priority;
    }
    /**
     * Returns the stored list itself; callers that add or remove attachments through it change
     * this message's list.
     */
    public List<PortalInboxAttachmentVO> getInboxAttachment() {
        return inboxAttachment;
    }
    public void setInboxAttachment(List<PortalInboxAttachmentVO> inboxAttachment) {
        this.inboxAttachment = inboxAttachment;
    }
    public List<PortalInboxSubjectAreaVO> getInboxSubjectArea() {
        return inboxSubjectArea;
    }
    public void setInboxSubjectArea(List<PortalInboxSubjectAreaVO> inboxSubjectArea) {
        this.inboxSubjectArea = inboxSubjectArea;
    }
    public Long getMessageSizeInLong() {
        return messageSizeInLong;
    }
    public void setMessageSizeInLong(Long messageSizeInLong) {
        this.messageSizeInLong = messageSizeInLong;
    }
    
}
