/*
 * Describes one inbox attachment: its type, a repository code, a file id, a file name, a size kept
 * as a string and a sequence number. The only logic is compareTo, which orders attachments by
 * sequence number alone, largest first, with unsequenced ones last. toString lists every field,
 * and IsSerializable lets GWT RPC carry the object.
 */
package hk.dalmevo.portal.view.client.vo;

import com.google.gwt.user.client.rpc.IsSerializable;

import java.io.Serializable;

public class PortalInboxAttachmentVO  implements Serializable, IsSerializable, Comparable<PortalInboxAttachmentVO>{

    private static final long serialVersionUID = 1L;
    
    private String attachmentType;
    private String attachmentRepoCd;
    private String attachmentFileId;
    private String attachmentFileName;
    /**
     * The size is held as text; this class applies no parsing and no unit to it.
     */
    private String attachmentFileSize;
    /**
     * An Integer so that an attachment can have no sequence; compareTo handles the null case.
     */
    private Integer attachmentSeq;

    public String getAttachmentType() {
        return attachmentType;
    }
    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }
    public String getAttachmentRepoCd() {
        return attachmentRepoCd;
    }
    public void setAttachmentRepoCd(String attachmentRepoCd) {
        this.attachmentRepoCd = attachmentRepoCd;
    }
    public String getAttachmentFileId() {
        return attachmentFileId;
    }
    public void setAttachmentFileId(String attachmentFileId) {
        this.attachmentFileId = attachmentFileId;
    }
    public String getAttachmentFileName() {
        return attachmentFileName;
    }
    public void setAttachmentFileName(String attachmentFileName) {
        this.attachmentFileName = attachmentFileName;
    }
    public String getAttachmentFileSize() {
        return attachmentFileSize;
    }
    public void setAttachmentFileSize(String attachmentFileSize) {
        this.attachmentFileSize = attachmentFileSize;
    }
    public Integer getAttachmentSeq() {
        return attachmentSeq;
    }
    public void setAttachmentSeq(Integer attachmentSeq) {
        this.attachmentSeq = attachmentSeq;
    }
    @Override
    public String toString() {
        return "PortalInboxAttachmentVO [attachmentType=" + attachmentType
                + ", attachmentRepoCd=" + attachmentRepoCd
                + ", attachmentFileId=" + attachmentFileId
                + ", attachmentFileName=" + attachmentFileName
                + ", attachmentFileSize=" + attachmentFileSize
                + ", attachmentSeq=" + attachmentSeq + "]";
    }
    /**
     * Only attachmentSeq is compared, so two attachments with the same sequence compare as 0
     * whatever their names or files. Sorting with this ordering puts higher sequences first.
     */
    @Override
    public int compareTo(PortalInboxAttachmentVO other) {
        // Items without a sequence sort last: -1 when only the other item has none, 0 when
        // neither has one.
        int returnVal = (attachmentSeq != null) ? -1 : 0;
        // A null other argument throws NullPointerException here.
        if (other.getAttachmentSeq() != null){
            if (attachmentSeq != null){
                // Sorts in descending order. With this sequence 2 and the other sequence 5,
                // 5.compareTo(2) gives a positive result, so this item goes after the other.
                returnVal = other.getAttachmentSeq().compareTo(attachmentSeq);
            }
            else{
                // Result is 1 when only this item lacks a sequence.
                returnVal = 1;
            }
        }
        return returnVal;
    }
    
    
}
